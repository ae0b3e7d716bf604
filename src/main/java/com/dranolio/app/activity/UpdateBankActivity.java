package com.dranolio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dranolio.app.R;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.ProfileData;
import com.dranolio.app.model.SimpleResponse;
import com.dranolio.app.model.UpdateBank;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the user's bank account (extra profile_detail: the profile it starts from), with a
 * photo of the passbook; RESULT_OK tells ProfileActivity to reload the profile.
 */
public class UpdateBankActivity extends AppCompatActivity {
    private TextView selectBankTextView;
    private EditText inputHolderName, inputAccountNo, inputIfscCode;
    private ImageView passbookImageView;
    private String passbookPath;
    private Helper helper;
    private PrefManager prefManager;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_bank);

        getSupportActionBar().setTitle("Update Bank");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        helper = new Helper(this);
        prefManager = new PrefManager(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        selectBankTextView = findViewById(R.id.update_bank_select_bank_text_view);
        inputHolderName = findViewById(R.id.input_update_bank_holder_name);
        inputAccountNo = findViewById(R.id.input_update_bank_account_no);
        inputIfscCode = findViewById(R.id.input_update_bank_ifsc_code);
        passbookImageView = findViewById(R.id.update_bank_passbook_image_view);
        Button btnUpdate = findViewById(R.id.btn_update_bank);

        ProfileData profileData = (ProfileData) getIntent().getSerializableExtra("profile_detail");
        if (profileData != null) {
            selectBankTextView.setText(profileData.getBankName());
            inputHolderName.setText(profileData.getAccountHolderName());
            inputAccountNo.setText(profileData.getAccountNo());
            inputIfscCode.setText(profileData.getIfscCode());
        }

        selectBankTextView.setOnClickListener(v -> showBankDialog());
        passbookImageView.setOnClickListener(v -> CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this));
        btnUpdate.setOnClickListener(v -> updateBank());
    }

    private void showBankDialog() {
        helper.showProgress("Loading...");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Bank");
        final List<UpdateBank.UpdateBankResponse.UpdateBankData> banks = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        Call<UpdateBank> call = apiInterface.getBankList();
        call.enqueue(new Callback<UpdateBank>() {
            @Override
            public void onResponse(Call<UpdateBank> call, Response<UpdateBank> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                if (response.body().getResponse().getStatusCode().equalsIgnoreCase("1")) {
                    for (UpdateBank.UpdateBankResponse.UpdateBankData bank : response.body().getResponse().getBankLists()) {
                        banks.add(bank);
                        adapter.add(bank.getBankName());
                    }
                } else {
                    helper.showDialog(response.body().getResponse().getDesc(), "Banks", "cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<UpdateBank> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong!", "Banks", "cancel", "Retry");
            }
        });
        builder.setAdapter(adapter, (dialog, which) -> {
            selectBankTextView.setText(banks.get(which).getBankName());
            inputIfscCode.setText(banks.get(which).getIfscCode());
            dialog.dismiss();
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            passbookPath = new File(CropImage.getActivityResult(data).getUri().getPath()).getPath();
            Glide.with(this).load(passbookPath).into(passbookImageView);
        }
    }

    private void updateBank() {
        String bankName = selectBankTextView.getText().toString();
        String holderName = inputHolderName.getText().toString();
        String accountNo = inputAccountNo.getText().toString();
        String ifscCode = inputIfscCode.getText().toString();
        if (bankName.isEmpty()) {
            helper.message("Select Bank");
            return;
        }
        if (holderName.isEmpty()) {
            inputHolderName.setError("Enter account holder name");
            return;
        }
        if (accountNo.isEmpty()) {
            inputAccountNo.setError("Enter account number");
            return;
        }
        if (ifscCode.isEmpty()) {
            inputIfscCode.setError("Enter IFSC code");
            return;
        }
        if (passbookPath == null) {
            helper.message("Select passbook image");
            return;
        }
        RequestBody image = RequestBody.create(MediaType.parse("image/*"), new File(passbookPath));
        MultipartBody.Part passbookPart = MultipartBody.Part.createFormData("passbook_img", new File(passbookPath).getName(), image);
        helper.showProgress("Update bank...");
        Call<SimpleResponse> call = apiInterface.updateBankDetail(passbookPart, text(prefManager.getLoginMobile()), text(prefManager.getLoginPassword()),
                text(bankName), text(holderName), text(accountNo), text(ifscCode));
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                if (response.body().getStatusCode() == 1) {
                    setResult(RESULT_OK);
                    helper.showDialog(response.body().getMessage(), "Update Bank", "back", "Ok");
                } else {
                    helper.showDialog(response.body().getMessage(), "Update Bank", "cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong!", "Update Bank", "cancel", "Retry");
            }
        });
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
