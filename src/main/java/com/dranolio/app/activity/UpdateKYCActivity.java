/*
 * Lets a signed-in user see the status of each KYC document and upload documents to the server. On
 * creation it fetches the status list with the stored mobile and password and shows it in a
 * RecyclerView. Tapping upload on a row opens either a two-image Aadhar dialog or a
 * single-document dialog, chosen by the row's document name. Picks go through an image-crop screen
 * or the system file chooser, and onActivityResult stores each chosen path in a per-document field
 * selected by the shared docsType string. Each upload method sends one multipart request and, on
 * success, calls refresh to reload the list.
 */
package com.dranolio.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.adapter.UpdateKycAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PermissionHelper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.KycStatus;
import com.dranolio.app.model.SimpleResponse;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import droidninja.filepicker.utils.ContentUriUtils;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the adapter's listener, so upload taps on a row arrive in onUploadClicked.
 */
public class UpdateKYCActivity extends AppCompatActivity implements UpdateKycAdapter.UpdateKycListener {
    private RecyclerView recyclerView;
    private UpdateKycAdapter kycAdapter;
    /**
     * Backing list shared with the adapter, which is built over this same instance. Clearing or
     * filling it here and then notifying the adapter changes what the list shows.
     */
    private List<KycStatus.KycStatusData> kycStatusDataList;
    private ProgressBar progressBar;
    private PrefManager prefManager;
    private Helper helper;
    private ApiInterface apiInterface;

    /**
     * Both dialogs are rebuilt each time they open. These fields hold the latest instance so the
     * upload callbacks can dismiss it after a success.
     */
    private AlertDialog aadharDialog, otherDocsDialog;
    /**
     * Point at the views of the most recently built dialog. onActivityResult puts a done icon on
     * them once a document has been picked.
     */
    private TextView btnFrontImage, btnBackImage, btnOtherDocs, btnOtherFileDocs;
    private Uri cropUri;
    /**
     * Names the document the next pick result belongs to. It is set just before the cropper or
     * file chooser is launched and read in onActivityResult, so its values must match the strings
     * compared there, such as "Aadhar Front" or "Pan Card".
     */
    private String docsType;
    /**
     * Local file paths of picked documents, null until something is picked. The upload buttons
     * refuse to send while the matching path is null. A path stays set after a successful upload,
     * so a later upload of the same type passes the null check without a new pick.
     */
    private String frontAadharPath, backAadharPath, panCardPath, gstPath, shopActPath, agreementPath, incorporatePath;
    private PermissionHelper permissionHelper;
    private ArrayList<Uri> docPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_k_y_c);

        // Shows the Up arrow, which onOptionsItemSelected handles by finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Update KYC");


        prefManager = new PrefManager(this);
        helper = new Helper(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        permissionHelper = new PermissionHelper(this);

        progressBar = findViewById(R.id.update_kyc_progress_bar);
        recyclerView = findViewById(R.id.update_kyc_recycler_view);
        kycStatusDataList = new ArrayList<>();
        // The cast holds because kycStatusDataList was created as an ArrayList on the line above.
        // The adapter receives this activity both as its context and as its UpdateKycListener.
        kycAdapter = new UpdateKycAdapter(this, (ArrayList<KycStatus.KycStatusData>) kycStatusDataList, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(kycAdapter);

        // Loads the rows once at start; later reloads go through refresh after an upload succeeds.
        getKycStatus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow enabled in onCreate, and finishing returns to the
        // previous screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks the server for the per-document status with the stored login credentials, replaces the
     * list contents and redraws the list. A response with no body is passed into onFailure, so
     * both paths hide the progress bar and show the same dialog.
     */
    private void getKycStatus() {
        progressBar.setVisibility(View.VISIBLE);
        Call<KycStatus> call = apiInterface.getKycStatus(prefManager.getLoginMobile(), prefManager.getLoginPassword());
        call.enqueue(new Callback<KycStatus>() {
            @Override
            public void onResponse(Call<KycStatus> call, Response<KycStatus> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // The list is cleared before the status code is checked, so a non-success code
                // leaves the list empty behind the dialog.
                kycStatusDataList.clear();
                if (response.body().getStatusCode() == 1) {
                    // notifyDataSetChanged runs inside the loop, once per row. With three rows the
                    // adapter is told to redraw three times, and the last call shows the full
                    // list.
                    for (KycStatus.KycStatusData data : response.body().getData()) {
                        kycStatusDataList.add(data);
                        kycAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Only statusCode 1 counts as success; any other code shows the server's own
                    // message.
                    helper.showDialog(response.body().getMessage(), "Update KYC", "back", "Retry");
                }
            }

            @Override
            public void onFailure(Call<KycStatus> call, Throwable t) {
                // Hides the progress bar on every failure path, including body-less responses
                // forwarded from onResponse.
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong", "Update KYC", "back", "Retry");
            }
        });
    }

    @Override
    public void onUploadClicked(int position, KycStatus.KycStatusData data) {
        Log.e("TAG", "DATA: " + data.getUploadStatus());
        if (data.getDocumentName().equalsIgnoreCase("Aadhar Card")) {
            showAadharDialog();
        } else {
            showOtherDocsDialog(data.getDocumentName());
        }
    }

    /**
     * Builds and shows the Aadhar dialog with separate front and back pickers. Each picker sets
     * docsType before it starts the cropper, so the result lands in frontAadharPath or
     * backAadharPath.
     */
    private void showAadharDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_update_kyc_docs_layout, null);

        ImageView closeImageView = view.findViewById(R.id.dialog_update_kyc_docs_cancel_image_view);
        btnFrontImage = view.findViewById(R.id.dialog_update_kyc_docs_select_front_aadhar_text_view);
        btnBackImage = view.findViewById(R.id.dialog_update_kyc_docs_select_back_aadhar_text_view);
        Button btnUpload = view.findViewById(R.id.dialog_update_kyc_docs_btn_upload);

        btnBackImage.setOnClickListener(v -> {
            docsType = "Aadhar Back";
            selectOrCaptureImage();
        });

        btnFrontImage.setOnClickListener(v -> {
            docsType = "Aadhar Front";
            selectOrCaptureImage();
        });

        builder.setView(view);
        aadharDialog = builder.create();
        builder.setCancelable(false);
        // The built dialog is non-cancelable, so back presses and outside taps leave it open. Only
        // the close icon or a successful upload closes it.
        aadharDialog.setCancelable(false);

        btnUpload.setOnClickListener(v -> {
            Log.e("TAG", "Front: " + frontAadharPath + ", BAck " + backAadharPath);
            // Both sides are required, because uploadAadharCard builds a File from each path.
            if (frontAadharPath == null) {
                helper.message("Select Aadhar Image");
            } else if (backAadharPath == null) {
                helper.message("Select Aadhar Image");
            } else {
                uploadAadharCard();
            }
        });

        // Cancelling keeps any picked paths, since they are activity fields, so reopening the
        // dialog does not require picking again.
        closeImageView.setOnClickListener(view1 -> {
            aadharDialog.cancel();
        });

        aadharDialog.show();
    }

    /**
     * Builds the single-document dialog for the given document name. It offers an image pick
     * through the cropper or a file pick through the system chooser. The name is captured by the
     * listeners and copied into docsType on each pick, and the upload button dispatches on it to
     * one of five upload methods.
     */
    private void showOtherDocsDialog(String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_update_kyc_other_docs_layout, null);

        ImageView closeImageView = view.findViewById(R.id.dialog_update_kyc_other_docs_cancel_image_view);
        btnOtherDocs = view.findViewById(R.id.dialog_update_kyc_other_docs_select_text_view);
        btnOtherFileDocs = view.findViewById(R.id.dialog_update_kyc_other_docs_select_pdf_text_view);
        Button btnUpload = view.findViewById(R.id.dialog_update_kyc_other_docs_btn_upload);

        btnOtherDocs.setText("Select " + type + " Image");
        btnOtherFileDocs.setText("Select " + type + " File (PDF,DOC");

        btnOtherDocs.setOnClickListener(v -> {
            docsType = type;
            selectOrCaptureImage();
        });

        btnOtherFileDocs.setOnClickListener(v -> {
            // The file chooser opens only when checkStoragePermission returns true; otherwise this
            // tap does nothing more here.
            if (permissionHelper.checkStoragePermission()) {
                docsType = type;
                selectFile();
            }
        });

        builder.setView(view);
        otherDocsDialog = builder.create();
        builder.setCancelable(false);
        otherDocsDialog.setCancelable(false);

        // Names are compared ignoring case. A name that matches none of the five branches makes
        // the upload button do nothing.
        btnUpload.setOnClickListener(v -> {
            if (type.equalsIgnoreCase("Pan Card")) {
                if (panCardPath == null) {
                    helper.message("Select Pan Card");
                } else {
                    uploadPanCard();
                }
            } else if (type.equalsIgnoreCase("GST Certificate")) {
                if (gstPath == null) {
                    helper.message("Select GST Certificate");
                } else {
                    uploadGst();
                }
            } else if (type.equalsIgnoreCase("Shop Act Certificate")) {
                if (shopActPath == null) {
                    helper.message("Select Shop Act Certificate");
                } else {
                    uploadShopAct();
                }
            } else if (type.equalsIgnoreCase("Incorporation Certificate")) {
                if (incorporatePath == null) {
                    helper.message("Select Incorporation Certificate");
                } else {
                    uploadIncorporationFile();
                }
            } else if (type.equalsIgnoreCase("Service Agreement")) {
                if (agreementPath == null) {
                    helper.message("Select Service Agreement");
                } else {
                    uploadServiceAgreement();
                }
            }
        });

        closeImageView.setOnClickListener(view1 -> {
            otherDocsDialog.cancel();
        });

        otherDocsDialog.show();

    }

    /**
     * Starts the crop screen with guidelines and multi-touch. The library returns the cropped
     * image to onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void selectOrCaptureImage() {
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    /**
     * Opens the system content chooser for any MIME type. The result comes back under request code
     * 1212, which must match the check in onActivityResult.
     */
    private void selectFile() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, 1212);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                cropUri = result.getUri();
                // The URI's path is taken as a local file path, which the upload methods later
                // open with new File.
                File file = new File(cropUri.getPath());
                Log.e("TAG", "CropUri " + cropUri + "\nImage URI " + file.getPath());
                // Each Aadhar side marks its own button. The five other types all mark
                // btnOtherDocs, the image button of the single-document dialog.
                if (docsType.equalsIgnoreCase("Aadhar Front")) {
                    frontAadharPath = file.getPath();
                    btnFrontImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_done_outline_24, 0);
                } else if (docsType.equalsIgnoreCase("Aadhar Back")) {
                    backAadharPath = file.getPath();
                    btnBackImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_done_outline_24, 0);
                } else if (docsType.equalsIgnoreCase("Pan Card")) {
                    panCardPath = file.getPath();
                    btnOtherDocs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_done_outline_24, 0);
                } else if (docsType.equalsIgnoreCase("GST Certificate")) {
                    gstPath = file.getPath();
                    btnOtherDocs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_done_outline_24, 0);
                } else if (docsType.equalsIgnoreCase("Shop Act Certificate")) {
                    shopActPath = file.getPath();
                    btnOtherDocs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_done_outline_24, 0);
                } else if (docsType.equalsIgnoreCase("Incorporation Certificate")) {
                    incorporatePath = file.getPath();
                    btnOtherDocs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_done_outline_24, 0);
                } else if (docsType.equalsIgnoreCase("Service Agreement")) {
                    agreementPath = file.getPath();
                    btnOtherDocs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_done_outline_24, 0);
                }
            }
        } else if (requestCode == 1212 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            uri.toString();
            if (uri != null) {
                try {
                    // Turns the content URI into a filesystem path. A null result means the item
                    // has no local path, so the pick is rejected and no path field is set.
                    String path = ContentUriUtils.INSTANCE.getFilePath(this, uri);
                    if (path == null) {
                        helper.message("Select a file stored on the device");
                        return;
                    }
                    File file = new File(path);

                    // Uses the same type dispatch as the crop branch, but the done icon goes on
                    // the file button. If the user picks an image and then a file for one type,
                    // only the later path is kept.
                    if (docsType.equalsIgnoreCase("Pan Card")) {
                        panCardPath = file.getPath();
                        btnOtherFileDocs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_done_outline_24, 0);
                    } else
                    if (docsType.equalsIgnoreCase("GST Certificate")) {
                        gstPath = file.getPath();
                        btnOtherFileDocs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_done_outline_24, 0);
                    } else if (docsType.equalsIgnoreCase("Shop Act Certificate")) {
                        shopActPath = file.getPath();
                        btnOtherFileDocs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_done_outline_24, 0);
                    } else if (docsType.equalsIgnoreCase("Incorporation Certificate")) {
                        incorporatePath = file.getPath();
                        btnOtherFileDocs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_done_outline_24, 0);
                    } else if (docsType.equalsIgnoreCase("Service Agreement")) {
                        agreementPath = file.getPath();
                        btnOtherFileDocs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_done_outline_24, 0);
                    }

                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Sends both Aadhar images in one multipart request, as the parts aadhar_front and aadhar_back
     * named after their files, plus the mobile and password as text parts. The progress dialog is
     * shown first and dismissed on every outcome.
     */
    private void uploadAadharCard() {
        helper.showProgress("Uploading...");
        RequestBody frontBody = RequestBody.create(MediaType.parse("image/*"), new File(frontAadharPath));
        MultipartBody.Part frontAadharPart = MultipartBody.Part.createFormData("aadhar_front", new File(frontAadharPath).getName(), frontBody);

        RequestBody backBody = RequestBody.create(MediaType.parse("image/*"), new File(backAadharPath));
        MultipartBody.Part backAadharPart = MultipartBody.Part.createFormData("aadhar_back", new File(backAadharPath).getName(), backBody);

        // The login mobile and password go as text/plain multipart fields alongside the file.
        RequestBody mobileBody = RequestBody.create(MediaType.parse("text/plain"), prefManager.getLoginMobile());
        RequestBody passwordBody = RequestBody.create(MediaType.parse("text/plain"), prefManager.getLoginPassword());

        Call<SimpleResponse> call = apiInterface.uploadAadharCard(frontAadharPart, backAadharPart, mobileBody, passwordBody);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                // A null body is turned into a failure, so progress is dismissed and the retry
                // dialog is shown in one place.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                if (response.body().getStatusCode() == 1) {
                    // Only a success closes the Aadhar dialog. If the server rejects the upload,
                    // the dialog stays open so the user can try again with the same picks.
                    aadharDialog.dismiss();
                    helper.showDialog(response.body().getMessage(), "Aadhar Card", "cancel", "Done");
                    // Reloads the status list so the uploaded document's row shows its new state.
                    refresh();
                } else {
                    helper.showDialog(response.body().getMessage(), "Aadhar Card", "cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                t.printStackTrace();
                helper.dismissProgress();
                helper.showDialog("Something went wrong", "Aadhar Card", "cancel", "Retry");
            }
        });

    }

    /**
     * Sends the Pan Card path as the form part pancard_file along with the stored credentials. The
     * GST, incorporation, shop act and service agreement uploads follow the same shape. They
     * differ only in path field, part name, endpoint and dialog title.
     */
    private void uploadPanCard() {
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), new File(panCardPath));
        MultipartBody.Part part = MultipartBody.Part.createFormData("pancard_file", new File(panCardPath).getName(), fileBody);

        RequestBody mobileBody = RequestBody.create(MediaType.parse("text/plain"), prefManager.getLoginMobile());
        RequestBody passwordBody = RequestBody.create(MediaType.parse("text/plain"), prefManager.getLoginPassword());

        helper.showProgress("Uploading...Pan Card");

        Call<SimpleResponse> call = apiInterface.uploadPanCard(part, mobileBody, passwordBody);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                if (response.body().getStatusCode() == 1) {
                    otherDocsDialog.dismiss();
                    helper.showDialog(response.body().getMessage(), "Pan Card", "cancel", "Done");
                    // Puts the add-photo icon back on the image button, which the crop branch of
                    // onActivityResult had switched to done.
                    btnOtherDocs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_add_a_photo_24, 0);
                    refresh();
                } else {
                    helper.showDialog(response.body().getMessage(), "Pan Card", "cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                t.printStackTrace();
                helper.dismissProgress();
                helper.showDialog("Something went wrong", "Pan Card", "cancel", "Retry");
            }
        });


    }

    /**
     * Same flow as uploadPanCard, with gstPath sent as the part gst_file.
     */
    private void uploadGst() {
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), new File(gstPath));
        MultipartBody.Part part = MultipartBody.Part.createFormData("gst_file", new File(gstPath).getName(), fileBody);

        RequestBody mobileBody = RequestBody.create(MediaType.parse("text/plain"), prefManager.getLoginMobile());
        RequestBody passwordBody = RequestBody.create(MediaType.parse("text/plain"), prefManager.getLoginPassword());

        helper.showProgress("Uploading...GST");

        Call<SimpleResponse> call = apiInterface.uploadGstFile(part, mobileBody, passwordBody);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                if (response.body().getStatusCode() == 1) {
                    otherDocsDialog.dismiss();
                    helper.showDialog(response.body().getMessage(), "GST", "cancel", "Done");
                    btnOtherDocs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_add_a_photo_24, 0);
                    refresh();
                } else {
                    helper.showDialog(response.body().getMessage(), "GST", "cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                t.printStackTrace();
                helper.dismissProgress();
                helper.showDialog("Something went wrong", "GST", "cancel", "Retry");
            }
        });
    }

    /**
     * Same flow as uploadPanCard, with incorporatePath sent as the part coi_file.
     */
    private void uploadIncorporationFile() {
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), new File(incorporatePath));
        MultipartBody.Part part = MultipartBody.Part.createFormData("coi_file", new File(incorporatePath).getName(), fileBody);

        RequestBody mobileBody = RequestBody.create(MediaType.parse("text/plain"), prefManager.getLoginMobile());
        RequestBody passwordBody = RequestBody.create(MediaType.parse("text/plain"), prefManager.getLoginPassword());

        helper.showProgress("Uploading...Incorporation");

        Call<SimpleResponse> call = apiInterface.uploadIncorporationFile(part, mobileBody, passwordBody);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                if (response.body().getStatusCode() == 1) {
                    otherDocsDialog.dismiss();
                    helper.showDialog(response.body().getMessage(), "Incorporation Certificate", "cancel", "Done");
                    btnOtherDocs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_add_a_photo_24, 0);
                    refresh();
                } else {
                    helper.showDialog(response.body().getMessage(), "Incorporation Certificate", "cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                t.printStackTrace();
                helper.dismissProgress();
                helper.showDialog("Something went wrong", "Incorporation Certificate", "cancel", "Retry");
            }
        });
    }

    /**
     * Same flow as uploadPanCard, with shopActPath sent as the part shopact_file.
     */
    private void uploadShopAct() {
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), new File(shopActPath));
        MultipartBody.Part part = MultipartBody.Part.createFormData("shopact_file", new File(shopActPath).getName(), fileBody);

        RequestBody mobileBody = RequestBody.create(MediaType.parse("text/plain"), prefManager.getLoginMobile());
        RequestBody passwordBody = RequestBody.create(MediaType.parse("text/plain"), prefManager.getLoginPassword());

        helper.showProgress("Uploading...Shop Act");

        Call<SimpleResponse> call = apiInterface.uploadShopAct(part, mobileBody, passwordBody);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                if (response.body().getStatusCode() == 1) {
                    otherDocsDialog.dismiss();
                    helper.showDialog(response.body().getMessage(), "Shop Act", "cancel", "Done");
                    btnOtherDocs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_add_a_photo_24, 0);
                    refresh();
                } else {
                    helper.showDialog(response.body().getMessage(), "Shop Act", "cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                t.printStackTrace();
                helper.dismissProgress();
                helper.showDialog("Something went wrong", "Shop Act", "cancel", "Retry");
            }
        });

    }

    /**
     * Same flow as uploadPanCard, with agreementPath sent as the part agreement_file.
     */
    private void uploadServiceAgreement() {
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), new File(agreementPath));
        MultipartBody.Part part = MultipartBody.Part.createFormData("agreement_file", new File(agreementPath).getName(), fileBody);

        RequestBody mobileBody = RequestBody.create(MediaType.parse("text/plain"), prefManager.getLoginMobile());
        RequestBody passwordBody = RequestBody.create(MediaType.parse("text/plain"), prefManager.getLoginPassword());

        helper.showProgress("Uploading...Service agreement");

        Call<SimpleResponse> call = apiInterface.uploadServiceAgreement(part, mobileBody, passwordBody);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                if (response.body().getStatusCode() == 1) {
                    otherDocsDialog.dismiss();
                    helper.showDialog(response.body().getMessage(), "Service Agreement", "cancel", "Done");
                    btnOtherDocs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_add_a_photo_24, 0);
                    refresh();
                } else {
                    helper.showDialog(response.body().getMessage(), "Service Agreement", "cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                t.printStackTrace();
                helper.dismissProgress();
                helper.showDialog("Something went wrong", "Service Agreement", "cancel", "Retry");
            }
        });
    }

    /**
     * Empties the list and redraws it before fetching again, so old rows disappear while the
     * request runs. getKycStatus then fills the list again or shows its retry dialog.
     */
    private void refresh() {
        kycStatusDataList.clear();
        kycAdapter.notifyDataSetChanged();
        getKycStatus();
    }

}
