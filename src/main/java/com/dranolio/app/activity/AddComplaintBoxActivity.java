/*
 * Lets the user file a complaint with a subject, a description and an optional cropped image
 * attachment. Tapping the attachment area starts the crop library's picker. onActivityResult then
 * stores the cropped file's path in filePath and shows a preview. submitComplaintBox validates the
 * two text fields and builds a multipart request from the stored login credentials and the entered
 * text. It adds the image part only when filePath is set, and shows the server's reply in a Helper
 * dialog.
 */
package com.dranolio.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dranolio.app.R;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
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

public class AddComplaintBoxActivity extends AppCompatActivity {

    private PrefManager prefManager;
    private EditText inputSubject, inputComplaint;
    private LinearLayout selectAttachmentContainer;
    private ImageView attachmentImageView;
    private Button btnSubmit;
    /**
     * Uri of the last successful crop; filePath is derived from it, and filePath is what
     * submission uses.
     */
    private Uri cropUri;
    /**
     * Null until a crop succeeds; a later crop that is cancelled keeps the earlier path.
     */
    private String filePath;
    private Helper helper;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_complaint_box);
        helper = new Helper(this);
        prefManager = new PrefManager(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Raise Complaint");

        inputSubject = findViewById(R.id.input_subject_complaint_box);
        inputComplaint = findViewById(R.id.input_complaint_description);
        selectAttachmentContainer = findViewById(R.id.select_complaint_box_slip_lin_layout);
        attachmentImageView = findViewById(R.id.complaint_box_slip_image_view);
        btnSubmit = findViewById(R.id.btn_proceed_complaint_box);

        selectAttachmentContainer.setOnClickListener(v -> selectOrCaptureImage());

        btnSubmit.setOnClickListener(v -> submitComplaintBox());

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
    }

    private void selectOrCaptureImage() {
        // Guidelines and multi-touch only affect the crop screen; its result comes back to
        // onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the superclass call above.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Any other result code, such as a cancelled crop, leaves filePath and the preview as
            // they were.
            if (resultCode == RESULT_OK) {
                this.cropUri = result.getUri();
                // The cropped image is read back from the Uri's path as a local file, and that
                // same path is uploaded on submit.
                File file = new File(cropUri.getPath());
                filePath = file.getPath();
                Glide.with(this).load(file.getPath()).into(attachmentImageView);
            }
        }
    }

    private void submitComplaintBox() {
        String subject = inputSubject.getText().toString();
        String description = inputComplaint.getText().toString();

        // Subject is checked before description, and the first empty field stops submission with
        // an inline error.
        if (subject.isEmpty()) {
            inputSubject.setError("Enter subject");
            return;
        }
        if (description.isEmpty()) {
            inputComplaint.setError("Enter complaint");
            return;
        }

        MultipartBody.Part body = null;
        if (filePath != null) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), new File(filePath));
            body = MultipartBody.Part.createFormData("attachment", new File(filePath).getName(), requestFile);
        }

        // Each value becomes its own text/plain part in the multipart request.
        RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"), prefManager.getLoginMobile());
        RequestBody password = RequestBody.create(MediaType.parse("text/plain"), prefManager.getLoginPassword());
        RequestBody subjectBody = RequestBody.create(MediaType.parse("text/plain"), subject);
        RequestBody descriptionBody = RequestBody.create(MediaType.parse("text/plain"), description);

        Call<SimpleResponse> call;
        // With no file chosen, null is passed in place of the attachment part; the other four
        // parts are sent the same way in both branches.
        if (filePath == null) {
            call = apiInterface.raiseComplaintBox(null,
                    mobile, password, subjectBody, descriptionBody);

        } else {
            call = apiInterface.raiseComplaintBox(body,
                    mobile, password, subjectBody, descriptionBody);
        }

        // Progress shows only after validation, so an empty field never opens it.
        helper.showProgress("Raise complaint....");
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                // A null body goes through onFailure, so one place dismisses progress and offers a
                // retry.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                // Status 1 shows the message with Back and Ok buttons; any other status shows it
                // with Cancel and Retry.
                if (response.body().getStatusCode() == 1) {
                    helper.showDialog(response.body().getMessage(), "Raise Complaint",
                            "Back", "Ok");

                } else {
                    helper.showDialog(response.body().getMessage(), "Raise Complaint",
                            "Cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong! try again.", "Raise Complaint",
                        "Cancel", "Retry");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without sending anything.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
