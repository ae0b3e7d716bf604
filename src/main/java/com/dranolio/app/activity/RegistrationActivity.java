/*
 * Collects a new account's details on one form and submits them to the server through Retrofit.
 * Text fields are read only at submit time. User type, firm type, gender, state and district come
 * from single-choice dialogs, each of which stores the choice in a field and echoes it into a
 * matching TextView. State and district lists are fetched from the server each time their dialog
 * opens, and district needs a state first because the district request is keyed by the chosen
 * state. An optional referral code can be looked up before registering, and network results are
 * shown through Helper dialogs.
 */
package com.dranolio.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dranolio.app.R;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.model.District;
import com.dranolio.app.model.ReferralCode;
import com.dranolio.app.model.SimpleResponse;
import com.dranolio.app.model.State;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener, so onClick routes every tappable view by its id.
 */
public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText inputName, inputMobile, inputEmailId, inputShopName, inputCity, inputPinCode;
    private EditText inputAddress, inputAadharCard, inputPanCard, inputGstNo, inputReferralCode;
    private TextView selectStateTextView, selectDistrictTextView, selectFirmTypeTextView;
    private TextView selectGenderTextView, selectUserTypeTextView;
    private Button btnRegister;
    private ImageView searchReferralImageView;
    /**
     * Dialog choices; each stays null until the user picks from its dialog, and register sends
     * whatever value is current at that moment.
     */
    private String userType, firmType, gender;
    /**
     * state is set by the state dialog and keys the district request; choosing a new state resets
     * district to null.
     */
    private String state, district;
    private ApiInterface apiInterface;
    private Helper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        helper = new Helper(this);
        // One Retrofit service instance is created here and reused by every request on this
        // screen.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        inputName = findViewById(R.id.input_register_full_name_edit_text);
        inputMobile = findViewById(R.id.input_register_mobile_edit_text);
        inputEmailId = findViewById(R.id.input_register_email_edit_text);
        inputShopName = findViewById(R.id.input_register_shop_name_edit_text);
        inputCity = findViewById(R.id.input_register_city_edit_text);
        inputPinCode = findViewById(R.id.input_register_pin_code_edit_text);
        inputAddress = findViewById(R.id.input_register_address_edit_text);
        inputAadharCard = findViewById(R.id.input_register_aadhar_no_edit_text);
        inputPanCard = findViewById(R.id.input_register_pan_card_no_edit_text);
        inputGstNo = findViewById(R.id.input_register_gst_no_edit_text);
        inputReferralCode = findViewById(R.id.input_register_referral_code_edit_text);

        selectUserTypeTextView = findViewById(R.id.register_select_user_type_text_view);
        selectFirmTypeTextView = findViewById(R.id.register_select_firm_type_text_view);
        selectGenderTextView = findViewById(R.id.register_select_gender_type_text_view);
        selectDistrictTextView = findViewById(R.id.register_select_district_text_view);
        selectStateTextView = findViewById(R.id.register_select_state_text_view);

        btnRegister = findViewById(R.id.btn_register);
        searchReferralImageView = findViewById(R.id.search_referral_image_view);

        // Every selector, the register button and the referral search icon share the single
        // onClick handler below.
        selectStateTextView.setOnClickListener(this);
        selectFirmTypeTextView.setOnClickListener(this);
        selectGenderTextView.setOnClickListener(this);
        selectDistrictTextView.setOnClickListener(this);
        selectStateTextView.setOnClickListener(this);
        selectUserTypeTextView.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        searchReferralImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.register_select_user_type_text_view) {
            showUserTypeDialog();
        } else if (id == R.id.register_select_firm_type_text_view) {
            showFirmType();
        } else if (id == R.id.register_select_gender_type_text_view) {
            showGenderDialog();
        } else if (id == R.id.register_select_district_text_view) {
            // The district list is requested for the chosen state, so without one the dialog is
            // not opened and a message is shown instead.
            if (state == null) {
                helper.message("Select State First");
            } else {
                showDistrictDialog();
            }
        } else if (id == R.id.register_select_state_text_view) {
            showStateDialog();
        } else if (id == R.id.btn_register) {
            register();
        } else if (id == R.id.search_referral_image_view) {
            getReferralDetails();
        }
    }

    /**
     * Looks up the owner of the typed referral code and shows their name, company and mobile
     * number in a dialog.
     */
    private void getReferralDetails() {
        String referralCode = inputReferralCode.getText().toString();
        // An empty code is flagged on the field itself and no request is made.
        if (referralCode.isEmpty()) {
            inputReferralCode.setError("Enter Referral Code");
            return;
        }
        helper.showProgress("Getting details...");
        Call<ReferralCode> call = apiInterface.getReferral(referralCode);
        call.enqueue(new Callback<ReferralCode>() {
            @Override
            public void onResponse(Call<ReferralCode> call, Response<ReferralCode> response) {
                // A missing body, such as from a non-2xx response, is routed into onFailure so the
                // progress indicator is dismissed and the same error dialog appears.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                // A status code of 1 marks success; any other value shows the server's own message
                // instead.
                if (response.body().getStatusCode() == 1) {
                    String data = "Name: " + response.body().getData().getFullName() + "\n" + "Company: " + response.body().getData().getCompanyName() + "\n" + "Mobile No.: " + response.body().getData().getMobileNo();
                    helper.showDialog(data, "Referral Details", "cancel", "Done");
                    // Disabling the field keeps the looked-up code from being edited before it is
                    // sent with the registration.
                    inputReferralCode.setEnabled(false);
                } else {
                    helper.showDialog(response.body().getMessage(), "Referral Details", "cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<ReferralCode> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong!", "Referral Details", "cancel", "Retry");
            }
        });
    }

    private void showUserTypeDialog() {
        final CharSequence[] items = {"Retailer", "Distributor", "API_User"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select User type");
        // Index -1 means no item starts checked; tapping one stores its label, shows it in the
        // selector and closes the dialog.
        builder.setSingleChoiceItems(items, -1, (dialog, item) -> {
            userType = items[item].toString();
            selectUserTypeTextView.setText(userType);
            dialog.dismiss();
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void showGenderDialog() {
        final CharSequence[] items = {"Male", "Female"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Gender");
        builder.setSingleChoiceItems(items, -1, (dialog, item) -> {
            gender = items[item].toString();
            selectGenderTextView.setText(gender);
            dialog.dismiss();
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void showFirmType() {
        // The chosen label string itself is stored and later sent as firmType, so these texts are
        // exactly what the server receives.
        final CharSequence[] items = {"Shop", "Private Limited", "Limited Liabilities", "Proprietor", "Public Limited Company"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Firm type");
        builder.setSingleChoiceItems(items, -1, (dialog, item) -> {
            firmType = items[item].toString();
            selectFirmTypeTextView.setText(firmType);
            dialog.dismiss();
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows the state picker right away while the state list loads in the background; the adapter
     * is filled when the response arrives, and the open dialog lists whatever the adapter holds.
     */
    private void showStateDialog() {
        helper.showProgress("Loading...");
        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(RegistrationActivity.this);
        builderSingle.setTitle("Select State");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        Call<State> call = apiInterface.getState();
        call.enqueue(new Callback<State>() {
            @Override
            public void onResponse(Call<State> call, Response<State> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                if (response.body().getStatusCode() == 1) {
                    // Each StateData contributes only its name string, and the picked name is what
                    // later goes to getDistrict and signUp.
                    for (State.StateData stateData : response.body().getStateDataList()) {
                        arrayAdapter.add(stateData.getState());
                    }
                } else {
                    helper.showDialog(response.body().getMessage(), "State", "cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<State> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong!", "State", "cancel", "Retry");
            }
        });
        builderSingle.setAdapter(arrayAdapter, (dialog1, which) -> {
            state = arrayAdapter.getItem(which);
            selectStateTextView.setText(state);
            // Clearing district here keeps a district chosen under the previous state from being
            // submitted with the new one.
            district = null;
            selectDistrictTextView.setText("");
            dialog1.dismiss();
        });
        builderSingle.show();
    }

    /**
     * Works like showStateDialog but requests the districts of the current state; onClick only
     * calls it once state is non-null.
     */
    private void showDistrictDialog() {
        helper.showProgress("Loading...");
        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(RegistrationActivity.this);
        builderSingle.setTitle("Select District");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        Call<District> call = apiInterface.getDistrict(state);
        call.enqueue(new Callback<District>() {
            @Override
            public void onResponse(Call<District> call, Response<District> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                if (response.body().getStatusCode() == 1) {
                    for (District.DistrictData districtData : response.body().getDistrictDataList()) {
                        arrayAdapter.add(districtData.getDistrict());
                    }
                } else {
                    helper.showDialog(response.body().getMessage(), "District", "cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<District> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong!", "District", "cancel", "Retry");
            }
        });
        builderSingle.setAdapter(arrayAdapter, (dialog1, which) -> {
            // Unlike the state picker, picking a district resets nothing else.
            district = arrayAdapter.getItem(which);
            selectDistrictTextView.setText(district);
            dialog1.dismiss();
        });
        builderSingle.show();
    }

    /**
     * Reads every text field as typed, without trimming or checks, and sends them with the dialog
     * choices in one signUp call; the server's status code and message decide which dialog
     * follows.
     */
    private void register() {
        String name = inputName.getText().toString();
        String mobile = inputMobile.getText().toString();
        String emailId = inputEmailId.getText().toString();
        String shopName = inputShopName.getText().toString();
        String city = inputCity.getText().toString();
        String pinCode = inputPinCode.getText().toString();
        String address = inputAddress.getText().toString();
        String aadharNo = inputAadharCard.getText().toString();
        String panNo = inputPanCard.getText().toString();
        String gstNo = inputGstNo.getText().toString();
        String referralCode = inputReferralCode.getText().toString();
        helper.showProgress("Register....");
        // Argument order must match the signUp declaration in ApiInterface, because every value
        // here is a String and a swapped pair would still compile.
        Call<SimpleResponse> call = apiInterface.signUp(userType, referralCode, name, shopName, firmType, gender, mobile, emailId, state, district, city, pinCode, address, aadharNo, panNo, gstNo);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                // Status code 1 means the account was created; the server's message is shown
                // either way, only the buttons differ.
                if (response.body().getStatusCode() == 1) {
                    helper.showDialog(response.body().getMessage(), "Register", "back", "Done");
                } else {
                    helper.showDialog(response.body().getMessage(), "Register", "cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong!", "Register", "cancel", "Retry");
            }
        });

    }
}
