/*
 * Shows the logged-in user's profile from the server and lets the user change the profile picture,
 * open the KYC and bank update screens, or log out. onCreate finds the views and sets the click
 * handlers, then calls getProfile. A successful load fills the text views and image and, while
 * isKycMessage is true, calls getKycMessage, which shows the server's KYC text in a dialog.
 * Choosing a photo opens the crop screen. Its result arrives in onActivityResult, which previews
 * the image and uploads it, and a successful upload reloads the profile. An OK result from the
 * bank screen also reloads it.
 */
package com.dranolio.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dranolio.app.R;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.KycMessage;
import com.dranolio.app.model.Profile;
import com.dranolio.app.model.ProfileData;
import com.dranolio.app.model.SimpleResponse;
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

public class ProfileActivity extends AppCompatActivity {

    /**
     * Request code that tells the bank screen's result apart from the crop screen's in
     * onActivityResult, so it must not equal CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private static final int UPDATE_BANK_CODE = 2;
    private ImageView profileImageView, backImageView, logoutImageView;
    private TextView topNameTextView, mobileNoTextView, emailIdTextView,
            btnUpdateBank, btnUpdateKycTextview, panCardTextView, gstNoTextView, addressTextView,
            aadharCardTextView, companyNameTextView, cappingAmtTextView;
    /**
     * Holds the last successfully loaded profile and stays null until getProfile succeeds. The
     * bank button passes it as an extra, so a tap before the first load sends null.
     */
    private ProfileData profileData;

    private PrefManager prefManager;
    private ApiInterface apiInterface;
    private Helper helper;
    private RelativeLayout mainContainerLayout, btnPickPhoto;
    /**
     * Both cropUri and filePath are set in onActivityResult after a successful crop, and
     * updateProfilePicture reads filePath, so the crop must finish before the upload runs.
     */
    private Uri cropUri;
    private String filePath;

    // boolean to check for kyc message
    private boolean isKycMessage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        prefManager = new PrefManager(this);
        helper = new Helper(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // find view by id
        backImageView = findViewById(R.id.my_profile_back_image_view);
        profileImageView = findViewById(R.id.my_profile_image_view);
        logoutImageView = findViewById(R.id.my_profile_logout_image_view);
        topNameTextView = findViewById(R.id.my_profile_top_name_text_view);
        mobileNoTextView = findViewById(R.id.my_profile_mobile_no_text_view);
        emailIdTextView = findViewById(R.id.my_profile_email_id_text_view);
        addressTextView = findViewById(R.id.my_profile_communication_add_text_view);
        companyNameTextView = findViewById(R.id.my_profile_company_name_text_view);
        cappingAmtTextView = findViewById(R.id.my_profile_capping_amount_text_view);
        aadharCardTextView = findViewById(R.id.my_profile_aadhar_card_text_view);
        panCardTextView = findViewById(R.id.my_profile_pan_card_text_view);
        gstNoTextView = findViewById(R.id.my_profile_gst_no_text_view);
        btnUpdateKycTextview = findViewById(R.id.btn_update_kyc_text_view);
        btnUpdateBank = findViewById(R.id.btn_update_bank_details_text_view);
        // The main container is made visible only once a profile response arrives.
        mainContainerLayout = findViewById(R.id.my_profile_main_container_layout);
        btnPickPhoto = findViewById(R.id.profile_pick_container_layout);

        // set onClickListener
        btnPickPhoto.setOnClickListener(v -> selectOrCaptureImage());
        backImageView.setOnClickListener(v -> finish());
        btnUpdateKycTextview.setOnClickListener(v -> startActivity(new Intent(this, UpdateKYCActivity.class)));
        // This screen is started for a result so that an OK result with UPDATE_BANK_CODE makes
        // onActivityResult reload the profile.
        btnUpdateBank.setOnClickListener(v -> startActivityForResult(new Intent(this, UpdateBankActivity.class)
                .putExtra("profile_detail", profileData), UPDATE_BANK_CODE));
        logoutImageView.setOnClickListener(v -> {
            helper.logout();
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK removes this screen and the rest of the back
            // stack, so pressing back on the login screen does not return to the profile.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });

        getProfile();
    }

    private void getProfile() {
        // Every path dismisses this progress dialog: success and server errors in onResponse, and
        // null bodies and network errors through onFailure.
        helper.showProgress("Profile fetch...");
        Call<Profile> profileCall = apiInterface.getProfile(prefManager.getLoginMobile(), prefManager.getLoginPassword());
        profileCall.enqueue(new Callback<Profile>() {
            @Override
            public void onResponse(Call<Profile> call, Response<Profile> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                Log.e("TAG", "onResponse " + response.body().getMessage());
                helper.dismissProgress();
                // The container is shown even when the status is not 1, so the dialog appears over
                // a layout that has not been filled.
                mainContainerLayout.setVisibility(View.VISIBLE);
                if (response.body().getStatusCode() == 1) {
                    profileData = response.body().getData();
                    topNameTextView.setText(profileData.getFullName());
                    companyNameTextView.setText(profileData.getCompanyName());
                    emailIdTextView.setText(profileData.getEmail());
                    mobileNoTextView.setText(profileData.getMobileNo());
                    // Address, district, state and pin code are joined into two lines. For example
                    // "12 Main Rd", "North", "State" and "560001" give "12 Main Rd, North" then
                    // "State-560001". A null field appears as the text "null".
                    addressTextView.setText(profileData.getAddress() + ", " + profileData.getDistrict() + "\n"
                            + profileData.getState() + "-" + profileData.getPinCode());
                    cappingAmtTextView.setText(" ₹" + profileData.getCappingAmount());
                    aadharCardTextView.setText(profileData.getAadharNo());
                    panCardTextView.setText(profileData.getPanNo());
                    gstNoTextView.setText(profileData.getGstNo());
                    // Glide loads the image URL with a circular crop and shows default_profile if
                    // loading fails.
                    Glide.with(ProfileActivity.this).load(profileData.getProfileImg())
                            .apply(RequestOptions.circleCropTransform()).error(R.drawable.default_profile).into(profileImageView);

                    // isKycMessage starts true and getKycMessage sets it to true again, so every
                    // successful profile load asks for the KYC message. That includes reloads
                    // after a picture upload or a bank update.
                    if (isKycMessage) {
                        getKycMessage();
                    }
                } else {
                    helper.showDialog(response.body().getMessage(), "Profile",
                            "back", "Retry");
                }
            }

            @Override
            public void onFailure(Call<Profile> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong!", "Profile",
                        "back", "Retry");
            }
        });
    }

    /**
     * Sends an asynchronous request for the KYC notice with the stored login mobile and password,
     * and shows the returned message and heading in a dialog.
     */
    private void getKycMessage() {
        isKycMessage = true;
        helper.showProgress("Checking KYC...");
        Call<KycMessage> kycMessageCall = apiInterface.getKycMessage(prefManager.getLoginMobile(),
                prefManager.getLoginPassword());
        kycMessageCall.enqueue(new Callback<KycMessage>() {
            @Override
            public void onResponse(Call<KycMessage> call, Response<KycMessage> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                if (response.body().getStatusCode().equalsIgnoreCase("1")) {
                    helper.showDialog(response.body().getMessage(), response.body().getHeading(), "cancel", "OK");
                } else {
                    helper.showDialog(response.body().getMessage(), response.body().getHeading(), "cancel", "OK");
                }
            }

            @Override
            public void onFailure(Call<KycMessage> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong!", "KYC Message", "cancel", "Retry");
            }
        });
    }

    /**
     * Opens the cropper screen with guidelines and multi-touch enabled. Its result comes back to
     * onActivityResult under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void selectOrCaptureImage() {
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(ProfileActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // A cancelled or failed crop leaves the current picture unchanged and starts no
            // upload.
            if (resultCode == RESULT_OK) {
                cropUri = result.getUri();
                // The Uri's path is used directly as a local file path, so this expects a
                // file-scheme Uri.
                File file = new File(cropUri.getPath());
                filePath = file.getPath();
                // The cropped file is shown right away as a circular preview, before the server
                // confirms the upload.
                Glide.with(this).load(file.getPath()).apply(RequestOptions.circleCropTransform())
                        .into(profileImageView);
                // Must run after filePath is assigned above, because the upload builds its request
                // from that path.
                updateProfilePicture();
            }
        } else if (requestCode == UPDATE_BANK_CODE && resultCode == RESULT_OK) {
            getProfile();
        }
    }

    /**
     * Builds a multipart request. The image is sent as the "profile_img" part under its file name,
     * and the stored mobile and password are sent as plain-text parts.
     */
    private void updateProfilePicture() {
        // image
        RequestBody requestBodyProfilePic = RequestBody.create(MediaType.parse("image/*"), new File(filePath));
        MultipartBody.Part photoPart = MultipartBody.Part.createFormData("profile_img", new File(filePath).getName(), requestBodyProfilePic);
        // another details
        RequestBody body_mobile = RequestBody.create(MediaType.parse("text/plain"), prefManager.getLoginMobile());
        RequestBody body_password = RequestBody.create(MediaType.parse("text/plain"), prefManager.getLoginPassword());

        helper.showProgress("Update Profile...");
        Call<SimpleResponse> updateProfileCall = apiInterface.updateProfilePicture(photoPart, body_mobile, body_password);
        updateProfileCall.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                if (response.body().getStatusCode() == 1) {
                    helper.showDialog(response.body().getMessage(), "Update Profile Image",
                            "cancel", "Ok");
                    // After a successful upload the profile is fetched again so the image and
                    // fields match the server. That fetch shows its own progress dialog and may be
                    // followed by the KYC dialog.
                    getProfile();
                } else {
                    helper.showDialog(response.body().getMessage(), "Update Profile Image",
                            "Cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong! try again.", "Update Profile Image",
                        "Cancel", "Retry");
            }
        });
    }
}
