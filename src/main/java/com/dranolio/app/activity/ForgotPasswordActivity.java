/*
 * Asks for a mobile number, sends a forgot-password request and shows the server's reply in a
 * dialog. onCreate wires the views, underlines the back-to-login text and sets a greeting that
 * depends on the time of day. Clicking reset runs forgotPassword, which checks the length, shows a
 * progress dialog and enqueues the call.
 */
package com.dranolio.app.activity;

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

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText inputMobile;
    private Button btnReset;
    private Helper helper;
    private TextView messageTextView;
    private ApiInterface apiInterface;
    private TextView backToLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        inputMobile = findViewById(R.id.input_forgot_mobile_no);
        btnReset = findViewById(R.id.btn_reset_paasword);
        btnReset.setOnClickListener(this);
        messageTextView = findViewById(R.id.login_message_text_view);
        backToLogin = findViewById(R.id.btn_back_to_login);
        backToLogin.setOnClickListener(v -> finish());
        SpannableString content = new SpannableString(getString(R.string.back_to_login));
        // The underline spans the whole string, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        backToLogin.setText(content);
        helper = new Helper(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        setMessage();
    }

    /**
     * Builds "hour:minute" from the clock and parses it and both bounds with the same HH:mm
     * pattern, so all three dates share one base day and compare only by time. Before 12:00 gives
     * morning, 12:00 to 16:59 gives afternoon, and 17:00 on gives evening; 16:30, for example, is
     * before 17:00, so the afternoon text is shown. If parsing fails, the text is left unchanged.
     */
    private void setMessage() {
        Calendar cal = Calendar.getInstance();
        int nowHour = cal.get(Calendar.HOUR_OF_DAY);
        int nowMin = cal.get(Calendar.MINUTE);
        try {
            Date afterDate = new SimpleDateFormat("HH:mm").parse("12:00"); //set noon time
            Date eveDate = new SimpleDateFormat("HH:mm").parse("17:00"); //set evening time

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
    public void onClick(View v) {
        forgotPassword();
    }

    private void forgotPassword() {
        String mobileNo = inputMobile.getText().toString();
        // Only the length is checked, so any ten characters pass.
        if (mobileNo.length() != 10) {
            inputMobile.setError("Enter Mobile no.");
            return;
        }
        helper.showProgress("Forgot password....");
        Call<Login> call = apiInterface.forgotPassword(mobileNo);
        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                // A null body goes to onFailure so progress is dismissed and the error dialog is
                // shown in one place.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                // Code 1 shows the server message with a "Back to login" button; any other code
                // shows it with Retry.
                if (response.body().getStatusCode() == 1) {
                    helper.showDialog(response.body().getMessage(), "Forgot Password", "back", "Back to login");
                } else {
                    helper.showDialog(response.body().getMessage(), "Forgot Password", "cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong", "Error", "cancel", "Retry");
            }
        });
    }
}
