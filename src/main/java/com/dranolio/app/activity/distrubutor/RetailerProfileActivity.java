/*
 * Shows one downline user's profile from the object passed in the launching intent, and lets the
 * viewer replace that user's picture. onCreate fills the text views and loads the current picture.
 * A tap on the picture opens the cropper, whose result arrives in onActivityResult; that method
 * previews the cropped file and hands it to updatePicture. updatePicture uploads the file as a
 * multipart request with the stored login and the user's id, then reports the outcome in a dialog.
 */
package com.dranolio.app.activity.distrubutor;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dranolio.app.R;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.SimpleResponse;
import com.dranolio.app.model.distributor.RetailerList;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The details of the user in the "data" extra; tapping the picture replaces it.
 */
public class RetailerProfileActivity extends AppCompatActivity {
    /**
     * Set once in onCreate from the intent; its id later goes into the upload.
     */
    private RetailerList.RetailerData retailerData;
    private ImageView profileImageView;
    private Helper helper;
    private PrefManager prefManager;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_profile);

        // This extra must be present, since the text views below and the later upload all read
        // from this object.
        retailerData = (RetailerList.RetailerData) getIntent().getSerializableExtra("data");

        getSupportActionBar().setTitle("Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        helper = new Helper(this);
        prefManager = new PrefManager(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        profileImageView = findViewById(R.id.retailer_profile_image_view);
        ((TextView) findViewById(R.id.retailer_profile_name_text_view)).setText(retailerData.getFullName());
        ((TextView) findViewById(R.id.retailer_profile_company_text_view)).setText(retailerData.getCompanyName() + " (" + retailerData.getCompanyType() + ")");
        ((TextView) findViewById(R.id.retailer_profile_mobile_text_view)).setText(retailerData.getMobileNo());
        ((TextView) findViewById(R.id.retailer_profile_email_text_view)).setText(retailerData.getEmailId());
        ((TextView) findViewById(R.id.retailer_profile_address_text_view)).setText(retailerData.getAddress());
        ((TextView) findViewById(R.id.retailer_profile_aadhar_text_view)).setText(retailerData.getAadharNo());
        ((TextView) findViewById(R.id.retailer_profile_pan_text_view)).setText(retailerData.getPanNo());
        ((TextView) findViewById(R.id.retailer_profile_gst_text_view)).setText(retailerData.getGstNo());
        ((TextView) findViewById(R.id.retailer_profile_status_text_view)).setText(retailerData.getAccountStatus() + " since " + retailerData.getAccountCreationDate());

        // Loads the stored picture cropped to a circle; if loading fails, the default profile
        // drawable is shown instead.
        Glide.with(this).load(retailerData.getProfilePicture()).apply(RequestOptions.circleCropTransform())
                .error(R.drawable.default_profile).into(profileImageView);
        // Starts the crop screen with this activity as the caller, so its result comes back
        // through onActivityResult.
        profileImageView.setOnClickListener(v -> CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished crop is handled; a cancelled crop or another request code leaves the
        // picture as it was.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            File file = new File(CropImage.getActivityResult(data).getUri().getPath());
            // Shows the cropped file at once, before the server has answered.
            Glide.with(this).load(file.getPath()).apply(RequestOptions.circleCropTransform()).into(profileImageView);
            updatePicture(file);
        }
    }

    private void updatePicture(File file) {
        // The photo goes in the part named profile_img under its own file name; the login and the
        // user's id follow as plain-text parts.
        MultipartBody.Part photoPart = MultipartBody.Part.createFormData("profile_img", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"), prefManager.getLoginMobile());
        RequestBody password = RequestBody.create(MediaType.parse("text/plain"), prefManager.getLoginPassword());
        RequestBody id = RequestBody.create(MediaType.parse("text/plain"), retailerData.getId());
        // Both callbacks dismiss this progress dialog.
        helper.showProgress("Update Profile...");
        Call<SimpleResponse> call = apiInterface.updateRetailerPicture(photoPart, mobile, password, id);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                // A reply without a parsed body goes through onFailure, so the progress is
                // dismissed and the generic error dialog is shown in one place.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                // A status code of 1 counts as success and gets an Ok button; any other code shows
                // the server's message with Retry.
                if (response.body().getStatusCode() == 1) {
                    helper.showDialog(response.body().getMessage(), "Update Profile Image", "cancel", "Ok");
                } else {
                    helper.showDialog(response.body().getMessage(), "Update Profile Image", "cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong! try again.", "Update Profile Image", "cancel", "Retry");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
