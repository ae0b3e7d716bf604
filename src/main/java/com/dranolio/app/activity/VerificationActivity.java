/*
 * Drives the code confirmation screen for the account whose mobile number and password arrive in
 * the launching intent. On creation it asks the server which channel is still pending and stores
 * "mobile" or "email" in verificationType. The verify button and the resend link both route by
 * that field to the matching endpoint. The PIN view's listener keeps the last entered code in otp,
 * which the verify methods require to be four characters before sending and which is cleared after
 * any server reply that has a body. A successful verification re-queries the status, so a second
 * pending channel is picked up for the next tap.
 */
package com.dranolio.app.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.dranolio.app.R;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.SimpleResponse;
import com.dranolio.app.model.VerificationStatus;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificationActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView verificationTypeTextView, resendOtpTextView;
    private PinEntryEditText inputOtp;
    private Button btnVerify;

    /**
     * verificationType stays null until a status reply with code 1 reports a pending channel, and
     * onClick treats null as "channel not known yet".
     */
    private String mobileNo, password, verificationType;
    /**
     * Holds the most recently entered pin; null until the listener first fires and reset to null
     * after each verification reply that has a body.
     */
    private String otp;

    private Helper helper;
    private PrefManager prefManager;
    private ApiInterface apiInterface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);

        // Both extras are sent unchanged as identifiers with every request below, and are null if
        // the intent lacks them.
        mobileNo = getIntent().getStringExtra("mobile");
        password = getIntent().getStringExtra("password");

        helper = new Helper(this);
        prefManager = new PrefManager(this);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Verification");

        verificationTypeTextView = findViewById(R.id.verification_type_text_view);
        resendOtpTextView = findViewById(R.id.verification_resend_otp_text_view);
        btnVerify = findViewById(R.id.btn_otp_verification);

        // The underline spans the whole label, from 0 to length(), so the resend text reads as a
        // link.
        SpannableString content = new SpannableString(getString(R.string.resend_otp));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        resendOtpTextView.setText(content);


        inputOtp = findViewById(R.id.input_verification_otp_edit_text);
        // The listener is attached only if the view exists; without it otp stays null and every
        // verify tap just shows the four-digit prompt.
        if (inputOtp != null)
            inputOtp.setOnPinEnteredListener(pin -> {
                otp = pin.toString();
                Log.e("TAG", "OTP entered");
            });

        resendOtpTextView.setOnClickListener(this);
        btnVerify.setOnClickListener(this);

        // Runs before the user can tap anything useful, so verificationType can be set before
        // onClick needs it.
        checkVerificationStatus();

    }

    /**
     * Shows progress and then maps the reply. Code 1 picks the channel, with mobile tested before
     * email so mobile wins when both are pending. Code 2 shows a dialog whose positive label is
     * "Login Now", and any other code shows a "Retry" dialog. If code 1 arrives but neither status
     * is "pending", verificationType and the label keep their previous values.
     */
    private void checkVerificationStatus() {
        helper.showProgress("Checking status...");
        Call<VerificationStatus> call = apiInterface.verificationStatus(mobileNo, password);
        call.enqueue(new Callback<VerificationStatus>() {
            @Override
            public void onResponse(Call<VerificationStatus> call, Response<VerificationStatus> response) {
                // A reply without a body, such as an HTTP error status, is passed to onFailure so
                // the progress is dismissed and the generic dialog is shown.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                if (response.body().getStatusCode() == 1) {
                    if (response.body().getMobileStatus().equalsIgnoreCase("pending")) {
                        verificationType = "mobile";
                        verificationTypeTextView.setText(response.body().getMessage());
                    } else if (response.body().getEmailStatus().equalsIgnoreCase("pending")) {
                        verificationType = "email";
                        verificationTypeTextView.setText(response.body().getMessage());
                    }


                } else if (response.body().getStatusCode() == 2) {
                    helper.showDialog(response.body().getMessage(), "Verification", "back", "Login Now");
                } else {
                    helper.showDialog(response.body().getMessage(), "Verification", "back", "Retry");
                }
            }

            @Override
            public void onFailure(Call<VerificationStatus> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong!", "Verification", "back", "Retry");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Until the status says which channel is pending, a tap asks for it again.
        if (verificationType == null) {
            checkVerificationStatus();
            return;
        }

        // Any type other than "mobile" is treated as email, for both the verify path and the
        // resend path.
        if (id == R.id.btn_otp_verification) {
            if (verificationType.equalsIgnoreCase("mobile")) {
                mobileNoVerification();
            } else {
                emailIdVerification();
            }
        } else if (id == R.id.verification_resend_otp_text_view) {
            if (verificationType.equalsIgnoreCase("mobile")) {
                resendMobileOtp();
            } else {
                resendEmailIdOtp();
            }
        }
    }

    /**
     * Guards against no entry and against a wrong length; for example "123" (length 3) or "12345"
     * (length 5) shows the prompt and sends nothing.
     */
    private void mobileNoVerification() {

        if (otp == null) {
            helper.message("Enter 4 digit OTP");
            return;
        }

        if (otp.length() != 4) {
            helper.message("Enter 4 digit OTP");
            return;
        }


        helper.showProgress("Mobile no. verification...");
        Call<SimpleResponse> call = apiInterface.verificationMobile(mobileNo, password, otp);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                // Clearing both the stored code and the field after every reply with a body forces
                // fresh entry for the next attempt, even after a rejected code.
                otp = null;
                inputOtp.setText("");
                if (response.body().getStatusCode() == 1) {
                    helper.showDialog(response.body().getMessage(), "Mobile Verification", "cancel", "Done");
                    // The follow-up status check can move verificationType from "mobile" to
                    // "email" when the email channel is still pending.
                    checkVerificationStatus();
                } else {
                    helper.showDialog(response.body().getMessage(), "Mobile Verification", "cancel", "Retry");
                }

            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong!", "Mobile Verification", "cancel", "Retry");
            }
        });

    }

    /**
     * Mirrors mobileNoVerification with the same four-character checks, but posts to the email
     * endpoint while still identifying the account by mobileNo and password.
     */
    private void emailIdVerification() {

        if (otp == null) {
            helper.message("Enter 4 digit OTP");
            return;
        }

        if (otp.length() != 4) {
            helper.message("Enter 4 digit OTP");
            return;
        }


        helper.showProgress("Email id. verification...");
        Call<SimpleResponse> call = apiInterface.verificationEmail(mobileNo, password, otp);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                otp = null;
                inputOtp.setText("");
                if (response.body().getStatusCode() == 1) {
                    helper.showDialog(response.body().getMessage(), "Email Verification", "cancel", "Done");
                    checkVerificationStatus();
                } else {
                    helper.showDialog(response.body().getMessage(), "Email Verification", "cancel", "Retry");
                }

            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong!", "Email Verification", "cancel", "Retry");
            }
        });

    }

    /**
     * Resend changes neither otp nor verificationType; code 1 shows an "Ok" dialog and any other
     * code a "Retry" dialog.
     */
    private void resendMobileOtp() {
        helper.showProgress("Resend OTP...");
        Call<SimpleResponse> call = apiInterface.resendMobileOtp(mobileNo, password);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                if (response.body().getStatusCode() == 1) {
                    helper.showDialog(response.body().getMessage(), "Resend OTP", "cancel", "Ok");
                } else {
                    helper.showDialog(response.body().getMessage(), "Resend OTP", "cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong!", "Resend OTP", "cancel", "Retry");
            }
        });
    }

    /**
     * Same flow as resendMobileOtp, aimed at the email endpoint.
     */
    private void resendEmailIdOtp() {
        helper.showProgress("Resend OTP...");
        Call<SimpleResponse> call = apiInterface.resendEmailOtp(mobileNo, password);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                if (response.body().getStatusCode() == 1) {
                    helper.showDialog(response.body().getMessage(), "Resend OTP", "cancel", "Ok");
                } else {
                    helper.showDialog(response.body().getMessage(), "Resend OTP", "cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong!", "Resend OTP", "cancel", "Retry");
            }
        });
    }
}
