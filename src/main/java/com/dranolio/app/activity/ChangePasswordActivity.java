/*
 * Lets a signed-in user change either the login password or the M-Pin on one screen. Which form
 * appears is decided by the "type" intent extra, which also becomes the toolbar title. onCreate
 * wires both forms and both buttons to the single onClick, which dispatches by view id to
 * changePassword or changeMPin. Each of those checks that its two fields are filled, shows
 * progress and sends an asynchronous Retrofit call with the mobile number held by PrefManager; the
 * callback dismisses the progress and reports the server message in a dialog. A successful
 * password change also writes the new password back to PrefManager, and the M-Pin request reads it
 * from there as a credential.
 */
package com.dranolio.app.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dranolio.app.R;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.Login;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText inputOldPassword, inputNewPassword, inputNewMPin, inputOldMPin;
    private LinearLayout changePasswordView;
    private View changeMPinView;
    private Button btnChangePwd, btnChangeMPin;

    private Helper helper;
    private PrefManager prefManager;
    private ApiInterface apiInterface;

    /**
     * Screen mode taken from the launching intent and also shown verbatim as the action bar title.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        prefManager = new PrefManager(this);
        helper = new Helper(this);

        // getStringExtra returns null when the extra is missing, and the equalsIgnoreCase check
        // below would then throw, so callers must always pass "type".
        type = getIntent().getStringExtra("type");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(type);
        inputOldPassword = findViewById(R.id.input_change_old_password);
        inputNewPassword = findViewById(R.id.input_change_new_password);

        btnChangePwd = findViewById(R.id.btn_change_password);
        btnChangePwd.setOnClickListener(this);

        inputNewMPin = findViewById(R.id.input_change_new_m_pin);
        inputOldMPin = findViewById(R.id.input_change_old_m_pin);

        btnChangeMPin = findViewById(R.id.btn_change_m_pin);
        btnChangeMPin.setOnClickListener(this);

        changePasswordView = findViewById(R.id.layout_change_password_view);
        changeMPinView = findViewById(R.id.layout_m_pin_view);

        // Only one form is made visible here. A case-insensitive match such as "change PASSWORD"
        // shows the password form, and any other value, for example "Change M-Pin", shows the
        // M-Pin form.
        if (type.equalsIgnoreCase("Change password")) {
            changePasswordView.setVisibility(View.VISIBLE);
        } else {
            changeMPinView.setVisibility(View.VISIBLE);
        }

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener, so the id of the clicked view decides which request
        // runs.
        switch (view.getId()) {
            case R.id.btn_change_password:
                changePassword();
                break;

            case R.id.btn_change_m_pin:
                changeMPin();
                break;
        }
    }

    private void changePassword() {
        String oldPassword = inputOldPassword.getText().toString();
        String newPassword = inputNewPassword.getText().toString();

        // Validation stops at the first empty field, so only one error is shown at a time, and
        // nothing is sent until both fields are filled.
        if (oldPassword.isEmpty()) {
            inputOldPassword.setError(getString(R.string.enter_old_password));
        } else if (newPassword.isEmpty()) {
            inputNewPassword.setError(getString(R.string.enter_new_password));
        } else {
            helper.showProgress("Change password...");

            // Sends the stored login mobile with the typed old and new passwords. The typed old
            // password is never compared with the stored one here.
            Call<Login> call = apiInterface.changePassword(prefManager.getLoginMobile(), oldPassword, newPassword);
            call.enqueue(new Callback<Login>() {
                @Override
                public void onResponse(Call<Login> call, Response<Login> response) {
                    // Retrofit leaves body() null for non-2xx responses. Those responses are
                    // routed through onFailure so the progress is dismissed and the generic dialog
                    // appears, and the return keeps the code below from dereferencing null.
                    if (response.body() == null) {
                        onFailure(call, new Throwable(response.message()));
                        return;
                    }
                    helper.dismissProgress();
                    // A status code of 1 means success. Any other value shows the server's own
                    // message with Cancel and Retry labels.
                    if (response.body().getStatusCode() == 1) {
                        // The stored password is replaced so that later requests reading
                        // prefManager.getLoginPassword(), such as changeMPin, keep sending the
                        // current credential.
                        prefManager.setLoginPassword(newPassword);
                        helper.showDialog(response.body().getMessage(), "Change Password", "Back", "Ok");
                    } else {
                        helper.showDialog(response.body().getMessage(), "Change Password", "Cancel", "Retry");
                    }
                }

                @Override
                public void onFailure(Call<Login> call, Throwable t) {
                    // Progress is dismissed here as well, because this path is reached both by
                    // network errors and by the null-body case above.
                    helper.dismissProgress();
                    helper.showDialog("Something went wrong! try again.", "Change Password", "Cancel", "Retry");
                }
            });
        }
    }

    private void changeMPin() {
        String oldPin = inputOldMPin.getText().toString();
        String newPin = inputNewMPin.getText().toString();

        if (oldPin.isEmpty()) {
            inputOldMPin.setError(getString(R.string.enter_old_mpin));
        } else if (newPin.isEmpty()) {
            inputNewMPin.setError(getString(R.string.enter_new_mpin));
        } else {
            helper.showProgress("Change M-Pin...");

            // Unlike changePassword, this call also sends the stored login password along with the
            // mobile number and both pins.
            Call<Login> call = apiInterface.changeMPin(prefManager.getLoginMobile(), prefManager.getLoginPassword(), oldPin, newPin);
            call.enqueue(new Callback<Login>() {
                @Override
                public void onResponse(Call<Login> call, Response<Login> response) {
                    if (response.body() == null) {
                        onFailure(call, new Throwable(response.message()));
                        return;
                    }
                    helper.dismissProgress();
                    // On success nothing is written to PrefManager; the dialog is the only result.
                    if (response.body().getStatusCode() == 1) {
                        helper.showDialog(response.body().getMessage(), "Change M-Pin", "back", "Ok");
                    } else {
                        helper.showDialog(response.body().getMessage(), "Change M-Pin", "cancel", "Retry");
                    }
                }

                @Override
                public void onFailure(Call<Login> call, Throwable t) {
                    helper.dismissProgress();
                    helper.showDialog("Something went wrong! try again.", "Error!", "cancel", "Retry");
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
