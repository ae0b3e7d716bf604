/*
 * Sign-in screen: it wires the login, sign-up and forgot-password controls, sends a user already
 * marked as logged in on to MainActivity, checks connectivity, shows a time-of-day greeting and
 * requests permissions. A login tap must pass two gates before login() runs: the permission result
 * delivered to onAllPermissionAllow, and the terms checkbox. login() validates the fields and
 * calls the login API. The response's status code and the account's OTP, verification and KYC
 * fields then decide which screen opens next and what is written to PrefManager.
 */
package com.dranolio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dranolio.app.R;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PermissionHelper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.Login;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, PermissionHelper.AllPermissionListener {
    private static final String TAG = LoginActivity.class.getSimpleName();
    private RelativeLayout btnSignUp, btnLogin;
    private EditText inputMobile, inputPassword;
    private ApiInterface apiInterface;
    private TextView forgotPasswordTextView, messageTextView;
    /**
     * isAllPermissionAllow starts false and changes only through onAllPermissionAllow, so login
     * stays blocked until the permission helper reports back. isConnected is written by
     * checkNetworkConnection and read by its retry handler.
     */
    private boolean isAllPermissionAllow = false, isConnected;
    private PrefManager prefManager;
    private PermissionHelper permissionHelper;
    private CheckBox termsCheckBox;
    private Helper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        helper = new Helper(this);
        prefManager = new PrefManager(this);
        permissionHelper = new PermissionHelper(this);
        btnLogin = findViewById(R.id.btn_login_rel_layout);
        btnLogin.setOnClickListener(this);
        termsCheckBox = findViewById(R.id.login_terms_conditon_check_box);
        String text = "<p>By tapping on LOGIN, you agree to the <a href=\"https://walletservice.example/Home/Term_Condition\"> Term of Services</a> &  <a href=\"https://walletservice.example/Home/Privacy_Policy\"> Privacy Policy</a></p>";
        // Html.fromHtml renders the anchors into the checkbox label, and LinkMovementMethod is
        // what makes those rendered links respond to taps.
        termsCheckBox.setText(Html.fromHtml(text));
        termsCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        btnSignUp = findViewById(R.id.btn_sign_up_relative_layout);
        btnSignUp.setOnClickListener(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        inputMobile = findViewById(R.id.input_login_mobile_no);
        inputPassword = findViewById(R.id.input_login_password);
        forgotPasswordTextView = findViewById(R.id.login_forgot_password_text_view);
        forgotPasswordTextView.setOnClickListener(this);
        SpannableString content = new SpannableString(getString(R.string.forgot_password));
        // The underline span covers the whole string, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        forgotPasswordTextView.setText(content);
        messageTextView = findViewById(R.id.login_message_text_view);
        // finish() does not end onCreate, so the network check, greeting and permission request
        // below still run for a user who is already logged in.
        if (prefManager.isLoggedIn()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        checkNetworkConnection();
        setMessage();
        permissionHelper.requestAllPermission(this);
    }

    /**
     * Picks the greeting by comparing the device's current hour and minute with 12:00 and 17:00.
     * At 14:05 the built string is "14:5", which parses as 14:05; that is not before 12:00 but is
     * before 17:00, so "Good After Noon" is shown. Because before() is strict, exactly 12:00
     * counts as afternoon and exactly 17:00 as evening.
     */
    private void setMessage() {
        Calendar cal = Calendar.getInstance();
        // below calender class gets the
        // instance of current time of the device.
        int nowHour = cal.get(Calendar.HOUR_OF_DAY);
        int nowMin = cal.get(Calendar.MINUTE);

        try {
            Date afterDate = new SimpleDateFormat("HH:mm").parse("12:00");
            Date eveDate = new SimpleDateFormat("HH:mm").parse("17:00");

            String currentTime = nowHour + ":" + nowMin;
            Date cDate = new SimpleDateFormat("HH:mm").parse(currentTime);

            if (cDate.before(afterDate)) {
                messageTextView.setText("Good Morning");
            } else if (cDate.before(eveDate)) {
                messageTextView.setText("Good After Noon");
            } else {
                messageTextView.setText("Good Evening");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        Log.e("TAG", "Now Hour " + nowHour + " : " + nowMin);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_login_rel_layout) {
            // Without granted permissions the tap only asks again. The flag is updated later by
            // onAllPermissionAllow, so another tap is needed to log in.
            if (!isAllPermissionAllow) {
                permissionHelper.requestAllPermission(this);
            } else {
                if (!termsCheckBox.isChecked()) {
                    Toast.makeText(this, "Please accept terms of service and privacy policy", Toast.LENGTH_LONG).show();
                } else {
                    login();
                }
            }
        } else if (view.getId() == R.id.login_forgot_password_text_view) {
            startActivity(new Intent(this, ForgotPasswordActivity.class));
        } else if (view.getId() == R.id.btn_sign_up_relative_layout) {
            startActivity(new Intent(this, RegistrationActivity.class));
        }
    }

    /**
     * Validates locally, then sends the entered mobile and password. The mobile check is on length
     * only: any text of exactly 10 characters passes and reaches the server.
     */
    private void login() {
        String mobile = inputMobile.getText().toString();
        String password = inputPassword.getText().toString();
        if (mobile.length() != 10) {
            inputMobile.setError("Enter 10 digit mobile no.");
        } else if (password.isEmpty()) {
            inputPassword.setError("Enter password");
        } else {
            Call<Login> call = apiInterface.login(mobile, password);
            // The progress shown here is dismissed on every path through the callbacks, either
            // directly or through onFailure.
            helper.showProgress("Login...");
            call.enqueue(new Callback<Login>() {
                @Override
                public void onResponse(Call<Login> call, Response<Login> response) {
                    // A missing body, as Retrofit gives for a non-2xx reply, is treated as a
                    // failure, so the progress dismissal and the generic error dialog are handled
                    // in one place.
                    if (response.body() == null) {
                        onFailure(call, new Throwable(response.message()));
                        return;
                    }
                    helper.dismissProgress();
                    // Status 0 shows the server's message in a dialog. A status other than 0 or 1
                    // only closes the progress and changes nothing else.
                    if (response.body().getStatusCode() == 0) {
                            helper.showDialog(response.body().getMessage(), "Login", "Cancel", "Retry");
                    } else if (response.body().getStatusCode() == 1) {
                        // An active OTP status routes to OtpActivity with the mobile and password
                        // taken from the response data, not from the input fields.
                        if (response.body().getData().getOtpStatus().equalsIgnoreCase("Active")) {
                            startActivity(new Intent(LoginActivity.this, OtpActivity.class).putExtra("mobile_no", response.body().getData().getMobileNo())
                                    .putExtra("password", response.body().getData().getPassword()));
                        } else {
                            String emailStatus = response.body().getData().getEmailStatus();
                            // Verification is required only when both mobile and email are
                            // unverified; one verified channel is enough to continue.
                            if (!response.body().getData().getMobileStatus().equalsIgnoreCase("Verified") && !emailStatus.equalsIgnoreCase("Verified")) {
                                startActivity(new Intent(LoginActivity.this, VerificationActivity.class).putExtra("mobile", mobile)
                                        .putExtra("password", password));
                            } else {
                                // With KYC verified, the user type and KYC status are saved and
                                // the typed credentials go to helper.getProfile. This branch does
                                // not itself save the credentials or the logged-in flag, nor does
                                // it finish this activity.
                                if (response.body().getData().getKycStatus().equalsIgnoreCase("verified")) {
                                    prefManager.setUserType(response.body().getData().getUserType());
                                    prefManager.setKycVerified(response.body().getData().getKycStatus());

                                    helper.getProfile(mobile, password);
                                } else {
                                    // Otherwise the credentials are saved and the user is marked
                                    // logged in, so a later launch of this screen passes straight
                                    // to MainActivity. ProfileActivity then opens and this screen
                                    // closes.
                                    prefManager.setUserType(response.body().getData().getUserType());
                                    prefManager.setKycVerified(response.body().getData().getKycStatus());
                                    prefManager.setLoginMobile(mobile);
                                    prefManager.setLoginPassword(password);
                                    prefManager.setIsLoggedIn(true);
                                    startActivity(new Intent(LoginActivity.this, ProfileActivity.class));
                                    finish();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Login> call, Throwable t) {
                    helper.dismissProgress();
                    helper.showDialog("Something went wrong! Try again.", "Error", "Cancel", "Retry");
                }
            });
        }

    }

    /**
     * Reads the active network. When it is missing, unavailable or not connected, a
     * non-cancellable dialog with an animated GIF and a retry control is shown.
     */
    private void checkNetworkConnection() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_check_network_layout, null);
        ImageView picImageView = view.findViewById(R.id.dialog_no_internet_connection_image_view);
        TextView retryTv = view.findViewById(R.id.dialog_internet_retry_text_view);
        Glide.with(this).asGif().load(R.raw.no_internet).into(picImageView);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            isConnected = true;
            Log.d("connection found", "OK");
        } else {
            isConnected = false;
            builder.setView(view);
            AlertDialog dialog = builder.create();
            builder.setCancelable(false);
            dialog.setCancelable(false);
            // Retry dismisses this dialog only if isConnected is already true. Otherwise it
            // re-runs the whole check, which shows another dialog while still offline.
            retryTv.setOnClickListener(view1 -> {
                if (isConnected) {
                    dialog.dismiss();
                } else {
                    checkNetworkConnection();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onAllPermissionAllow(boolean isAllAllow) {
        isAllPermissionAllow = isAllAllow;
    }
}
