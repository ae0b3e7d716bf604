/*
 * Verifies the one-time code for the mobile number and password passed in by the previous screen,
 * and can ask the server to send a new code. verifyOtp sends all three values. On status 1 it
 * stores the user type and KYC status, then either saves the credentials, marks the user logged in
 * and opens ProfileActivity when KYC is "pending", or hands the credentials to Helper.getProfile.
 * resendOtp reports the server's message in a dialog, and every request's progress indicator is
 * dismissed in both callbacks.
 */
package com.dranolio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranolio.app.R;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.Login;
import com.dranolio.app.model.Otp;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = OtpActivity.class.getSimpleName();
    private EditText inputOtp;
    private Button btnVerify;
    private TextView resendTextView;

    /**
     * Taken from the "mobile_no" and "password" extras, and sent with every verify and resend
     * call. This class stores them in PrefManager only on the pending-KYC path.
     */
    private String mobileNo;
    private String password;

    private Helper helper;
    private PrefManager prefManager;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        helper = new Helper(this);
        prefManager = new PrefManager(this);

        mobileNo = getIntent().getStringExtra("mobile_no");
        password = getIntent().getStringExtra("password");

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        inputOtp = findViewById(R.id.input_login_otp_no);
        btnVerify = findViewById(R.id.btn_verify_otp);
        btnVerify.setOnClickListener(this);
        resendTextView = findViewById(R.id.resend_otp_text_view);
        resendTextView.setOnClickListener(this);

        // Underlines the entire resend label by spanning from index 0 to its length.
        SpannableString content = new SpannableString(getString(R.string.resend_otp));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        resendTextView.setText(content);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_verify_otp) {
            verifyOtp();
        } else if (v.getId() == R.id.resend_otp_text_view) {
            resendOtp();
        }
    }

    /**
     * Verify otp after enter otp
     */
    private void verifyOtp() {
        String otp = inputOtp.getText().toString();
        // Only emptiness is checked before sending; length and digit rules are left to the server.
        if (otp.isEmpty()) {
            inputOtp.setError("Enter OTP");
            return;
        }

        helper.showProgress("Verify OTP....");
        Call<Otp> call = apiInterface.verifyOtp(mobileNo, password, otp);
        call.enqueue(new Callback<Otp>() {
            @Override
            public void onResponse(Call<Otp> call, Response<Otp> response) {
                // A null body is routed to onFailure, which dismisses the progress and shows the
                // generic error dialog.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                Log.e(TAG, "status code " + response.body().getStatusCode());
                // Status 0 shows the server's message with a Retry option. Status 1 continues. Any
                // other code only dismisses the progress and shows nothing.
                if (response.body().getStatusCode() == 0) {
                    helper.showDialog(response.body().getMessage(), "Verify OTP",
                            "cancel", "Retry");
                } else if (response.body().getStatusCode() == 1) {
                    prefManager.setUserType(response.body().getData().getUserType());
                    prefManager.setKycVerified(response.body().getData().getKycStatus());
                    // The KYC status is compared case-insensitively with "pending", and it must
                    // not be null because equalsIgnoreCase is called on it directly.
                    if (response.body().getData().getKycStatus().equalsIgnoreCase("pending")) {
                        prefManager.setLoginMobile(mobileNo);
                        prefManager.setLoginPassword(password);
                        prefManager.setIsLoggedIn(true);
                        startActivity(new Intent(OtpActivity.this, ProfileActivity.class));
                    } else {
                        // For any KYC status other than pending, the credentials go to
                        // Helper.getProfile and are not saved by this class.
                        helper.getProfile(mobileNo, password);
                    }
                }

            }

            @Override
            public void onFailure(Call<Otp> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong!", "Error!",
                        "cancel", "Retry");
            }
        });
    }

    /**
     * Resend otp
     */
    private void resendOtp() {

        // Sends only the mobile number and password; the typed code is not used here.
        helper.showProgress("Resend Otp...");
        Call<Login> call = apiInterface.resendOtp(mobileNo, password);
        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                // Status 1 shows the server's message with an "Ok" button, and any other status
                // shows it with "Retry".
                if (response.body().getStatusCode() == 1) {
                    helper.showDialog(response.body().getMessage(),
                            "Resend OTP", "cancel", "Ok");
                } else {
                    helper.showDialog(response.body().getMessage(),
                            "Resend OTP", "cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong! try again.",
                        "Error!", "cancel", "Retry");
            }
        });
    }

}
