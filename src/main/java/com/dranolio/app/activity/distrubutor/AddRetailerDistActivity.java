/*
 * A form screen that registers a new retailer or distributor account on behalf of the logged-in
 * user. onCreate binds the input and picker fields and sends every click to onClick, which either
 * opens a single-choice dialog for gender, firm type, state or district, or submits the form. The
 * state and district lists are loaded from the server through ApiInterface. Picking a state clears
 * any chosen district, and the district picker will not open until a state is set. register reads
 * the fields, sends them with the stored login mobile and password, and shows the server's message
 * in a Helper dialog.
 */
package com.dranolio.app.activity.distrubutor;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.dranolio.app.R;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.District;
import com.dranolio.app.model.SimpleResponse;
import com.dranolio.app.model.State;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddRetailerDistActivity extends AppCompatActivity implements View.OnClickListener {
    private TextInputEditText inputName, inputMobile, inputEmailId, inputShopName, inputCity, inputPinCode, inputAddress, inputAadharCard, inputPanCard, inputGstNo;
    private TextInputEditText selectGenderTextView, selectDistrictTextView, selectCompanyTypeTextView , selectStateTextView;
    private TextView btnRegister;
    /**
     * The values picked in the dialogs. Each one stays null until the user picks it, and register
     * passes them to the request exactly as they are, null included.
     */
    private String gender, state, district, firmType, userType;
    private PrefManager prefManager;
    private Helper helper;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_retailer_dist);

        prefManager = new PrefManager(this);
        helper = new Helper(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A distributor adds retailers, so that user type gets the "Add Retailer" title. The type
        // is compared ignoring case, and any other type gets "Add Distributor".
        if (prefManager.getUserType().equalsIgnoreCase("distributor")) {
            getSupportActionBar().setTitle("Add Retailer");
        } else {
            getSupportActionBar().setTitle("Add Distributor");
        }

        inputName = findViewById(R.id.input_reg_ret_dist_full_name_edit_text);
        inputMobile = findViewById(R.id.input_reg_ret_dist_mobile_edit_text);
        inputEmailId = findViewById(R.id.input_reg_ret_dist_email_edit_text);
        inputShopName = findViewById(R.id.input_reg_ret_dist_shop_name_edit_text);
        inputCity = findViewById(R.id.input_reg_ret_dist_city_edit_text);
        inputPinCode = findViewById(R.id.input_reg_ret_dist_pin_code_edit_text);
        inputAddress = findViewById(R.id.input_reg_ret_dist_address_edit_text);
        inputAadharCard = findViewById(R.id.input_reg_ret_dist_aadhar_no_edit_text);
        inputPanCard = findViewById(R.id.input_reg_ret_dist_pan_card_no_edit_text);
        inputGstNo = findViewById(R.id.input_reg_ret_dist_gst_no_edit_text);

        selectGenderTextView = findViewById(R.id.reg_ret_dist_select_gender_type_text_view);
        selectDistrictTextView = findViewById(R.id.reg_ret_dist_select_district_text_view);
        selectStateTextView = findViewById(R.id.reg_ret_dist_select_state_text_view);
        selectCompanyTypeTextView = findViewById(R.id.reg_ret_dist_select_firm_type_text_view);
        btnRegister = findViewById(R.id.btn_reg_ret_dist);

        // All picker fields and the register button share this activity's onClick, which chooses
        // its action from the clicked view's id.
        selectStateTextView.setOnClickListener(this);
        selectGenderTextView.setOnClickListener(this);
        selectDistrictTextView.setOnClickListener(this);
        selectStateTextView.setOnClickListener(this);
        selectCompanyTypeTextView.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reg_ret_dist_select_gender_type_text_view:
                showGenderDialog();
                break;
            case R.id.reg_ret_dist_select_district_text_view:
                // District lists are fetched for one state, so without a state there is nothing to
                // send in the query.
                if (state == null) {
                    helper.message("Select State First");
                } else {
                    showDistrictDialog();
                }
                break;
            case R.id.reg_ret_dist_select_state_text_view:
                showStateDialog();
                break;
            case R.id.btn_reg_ret_dist:
                register();
                break;
            case R.id.reg_ret_dist_select_firm_type_text_view:
                showFirmType();
                break;
        }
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
        final CharSequence[] items = {"Shop", "Private Limited", "Limited Liabilities", "Proprietor", "Public Limited Company"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Firm type");
        // The chosen label is stored in firmType and sent as the firm type.
        builder.setSingleChoiceItems(items, -1, (dialog, item) -> {
            firmType = items[item].toString();
            selectCompanyTypeTextView.setText(firmType);
            dialog.dismiss();
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The dialog opens at once with an empty adapter, while the state request runs in the
     * background. When the response arrives, each adapter.add refreshes the list that is already
     * showing, so the states appear in the open dialog.
     */
    private void showStateDialog() {
        helper.showProgress("Loading...");
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("Select State");

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);

        Call<State> call = apiInterface.getState();
        call.enqueue(new Callback<State>() {
            @Override
            public void onResponse(Call<State> call, Response<State> response) {
                // A missing body, for example on an unsuccessful HTTP response, goes through
                // onFailure. That way the progress indicator is dismissed and the generic error is
                // shown, instead of a null body being read.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                // A status code of 1 means success, and the list is filled. Any other code shows
                // the server's own message.
                if (response.body().getStatusCode() == 1) {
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

        builderSingle.setAdapter(arrayAdapter, (dialog, which) -> {
            state = arrayAdapter.getItem(which);
            selectStateTextView.setText(state);
            // Any district chosen earlier belonged to the old state, so it is cleared along with
            // its field. The user must then pick again.
            district = null;
            selectDistrictTextView.setText("");
            dialog.dismiss();
        });
        builderSingle.show();
    }

    private void showDistrictDialog() {
        helper.showProgress("Loading...");
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("Select District");

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);

        // The query sends the state name exactly as it was shown in the state list and picked
        // there.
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

        builderSingle.setAdapter(arrayAdapter, (dialog, which) -> {
            district = arrayAdapter.getItem(which);
            selectDistrictTextView.setText(district);
            dialog.dismiss();
        });
        builderSingle.show();
    }

    /**
     * Each text field is read as typed, empty strings included, and passed straight to the request
     * along with the dialog choices.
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
        helper.showProgress("Register....");
        // The last two arguments send the login mobile and password stored in PrefManager along
        // with the new account's details.
        Call<SimpleResponse> call = apiInterface.registerRetDist(name, shopName, firmType, gender, mobile, emailId,
                state, district, city, pinCode, address, aadharNo, panNo, gstNo, prefManager.getLoginMobile(), prefManager.getLoginPassword());
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                // Success and failure both show the server's message, but with different button
                // labels: "back"/"Done" on success and "cancel"/"Retry" otherwise.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
