/*
 * Registers a payout destination, either a bank account or a UPI address, on one screen whose two
 * selector rows swap the visible form and set formType. Typing a ten-character mobile number in
 * either form asks the server for a sender name and fills the matching payee field. The bank form
 * gets its bank name, IFSC code and bankId from a picker screen started with MSEDC_CODE. Pressing
 * the add button makes formType choose addAccount or addUpiAccount, which validates its own form
 * and posts it with the stored login credentials. A dialog shows the server's message, and the
 * form is cleared only on success.
 */
package com.dranolio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dranolio.app.R;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.PayoutSenderName;
import com.dranolio.app.model.SimpleResponse;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPayoutActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that marks the bank picker's result, so onActivityResult reads only that
     * screen's extras.
     */
    private static final int MSEDC_CODE = 1;
    private TextInputEditText inputPayeeName, inputMobileNumber, inputBeneficiaryName, inputSelectBank;
    private TextInputEditText inputIfscCode, inputAccountNumber;
    private Button btnAddAccount;
    /**
     * These are filled from the picker result. addAccount later overwrites ifscCode and bankName
     * with the field text, but bankId is only ever set by the picker.
     */
    private String ifscCode, bankName, bankId;
    private ImageView backImageView;
    /**
     * Holds "bank" or "upi" and starts on the bank form. The selector rows switch it, and onClick
     * compares it ignoring case to pick the submit path.
     */
    private String formType = "bank";
    private LinearLayout beneficiaryContainer, selectBankContainer, selectUpiContainer;
    private TextInputEditText inputUpiId, inputUpiPayee, inputUpiMobile, inputUpiBeneficiary;
    private TextInputLayout inputUpiIdLayout;
    private ImageView bankTickImageView, upiTickImageView;
    private View bankFormContainer, upiFormContainer;
    private ApiInterface apiInterface;
    private Helper helper;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payout);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        helper = new Helper(AddPayoutActivity.this);
        prefManager = new PrefManager(AddPayoutActivity.this);

        inputPayeeName = findViewById(R.id.input_add_payout_payee_name_edit_text);
        inputMobileNumber = findViewById(R.id.input_add_payout_mobile_no_edit_text);
        inputBeneficiaryName = findViewById(R.id.input_add_payout_benef_name_edit_text);
        inputIfscCode = findViewById(R.id.input_add_payout_ifsc_edit_text);
        inputAccountNumber = findViewById(R.id.input_add_payout_acc_no_edit_text);
        btnAddAccount = findViewById(R.id.btn_add_payout_account);
        btnAddAccount.setOnClickListener(AddPayoutActivity.this);
        inputSelectBank = findViewById(R.id.input_add_payout_select_bank);
        inputSelectBank.setOnClickListener(AddPayoutActivity.this);
        backImageView = findViewById(R.id.add_payout_toolbar_back_image_view);
        beneficiaryContainer = findViewById(R.id.add_payout_toolbar_beneficiary_list_container);

        backImageView.setOnClickListener(AddPayoutActivity.this);
        beneficiaryContainer.setOnClickListener(AddPayoutActivity.this);

        inputMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every text change, so a lookup fires each time the text becomes exactly
                // 10 characters long, whether by typing the tenth one or by pasting. The check is
                // on length only, not on whether the characters are digits.
                if (s.toString().length() == 10) {
                    // The "Bank" tag makes getSenderName put the returned name into the bank payee
                    // field rather than the UPI one.
                    getSenderName(s.toString(), "Bank");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // UPI
        inputUpiId = findViewById(R.id.input_add_payout_upi_id_edit_text);
        inputUpiIdLayout = findViewById(R.id.input_add_payout_upi_id_layout);
        // The error slot is switched on at start and used as a standing hint that shows the
        // expected VPA format under the UPI field.
        inputUpiIdLayout.setErrorEnabled(true);
        inputUpiIdLayout.setError("Your VPA address: example@upi");
        inputUpiPayee = findViewById(R.id.input_add_payout_upi_payee_name_edit_text);
        inputUpiMobile = findViewById(R.id.input_add_payout_upi_mobile_edit_text);
        inputUpiBeneficiary = findViewById(R.id.input_add_payout_upi_benificiary_name_edit_text);

        inputUpiMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same ten-character trigger as the bank mobile field. The "UPI" tag sends the
                // name to the UPI payee field.
                if (s.toString().length() == 10) getSenderName(s.toString(), "UPI");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        bankTickImageView = findViewById(R.id.add_payout_check_bank_image_view);
        upiTickImageView = findViewById(R.id.add_payout_check_upi_image_view);
        bankFormContainer = findViewById(R.id.payout_bank_account_form_container);
        upiFormContainer = findViewById(R.id.payout_upi_form_container);
        selectBankContainer = findViewById(R.id.add_payout_bank_account_layout);
        selectUpiContainer = findViewById(R.id.add_payout_upi_layout);

        // Switching to UPI empties the bank form, so values typed in the hidden form are not kept.
        // The ticks show which form is active.
        selectUpiContainer.setOnClickListener(v -> {
            bankTickImageView.setVisibility(View.GONE);
            upiTickImageView.setVisibility(View.VISIBLE);
            upiFormContainer.setVisibility(View.VISIBLE);
            bankFormContainer.setVisibility(View.GONE);
            formType = "upi";
            clear();
        });

        // Mirror of the UPI selector: it shows the bank form, sets formType back to "bank" and
        // empties the UPI fields.
        selectBankContainer.setOnClickListener(v -> {
            bankTickImageView.setVisibility(View.VISIBLE);
            upiTickImageView.setVisibility(View.GONE);
            upiFormContainer.setVisibility(View.GONE);
            bankFormContainer.setVisibility(View.VISIBLE);
            formType = "bank";
            clearUpi();
        });
    }

    /**
     * Both mobile fields are disabled while the lookup runs, so neither can start another lookup,
     * and they are re-enabled in onResponse or onFailure. The request carries the logged-in user's
     * stored mobile and password plus the typed number. Any status other than "1" leaves the payee
     * field as it was, without a message.
     */
    private void getSenderName(String mNo, String accountType) {
        helper.showProgress("Finding Sender Name...");
        inputMobileNumber.setEnabled(false);
        inputUpiMobile.setEnabled(false);
        Call<PayoutSenderName> call = apiInterface.getPayoutSenderName(prefManager.getLoginMobile(), prefManager.getLoginPassword(), mNo);
        call.enqueue(new Callback<PayoutSenderName>() {
            @Override
            public void onResponse(Call<PayoutSenderName> call, Response<PayoutSenderName> response) {
                // A response with no body is passed to onFailure, so closing the progress dialog
                // and re-enabling the fields happen in one place.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                inputMobileNumber.setEnabled(true);
                inputUpiMobile.setEnabled(true);
                // Here the status code is a string compared with "1", unlike the integer status
                // codes checked in the other responses.
                if (response.body().getStatusCode().equalsIgnoreCase("1")) {
                    if (accountType.equalsIgnoreCase("bank")) {
                        inputPayeeName.setText(response.body().getSenderName());
                    } else {
                        inputUpiPayee.setText(response.body().getSenderName());
                    }
                }
            }

            @Override
            public void onFailure(Call<PayoutSenderName> call, Throwable t) {
                helper.dismissProgress();
                inputMobileNumber.setEnabled(true);
                inputUpiMobile.setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Sorts clicks by view id for the four views that onCreate registers with this listener.
        // Ids not listed are ignored.
        int id = v.getId();
        if (id == R.id.input_add_payout_select_bank) {
            // Opens the picker with the "type" extra set to "Bank". Its answer comes back through
            // onActivityResult under MSEDC_CODE.
            startActivityForResult(new Intent(AddPayoutActivity.this, SelectMSEDCActivity.class).putExtra("type", "Bank"), MSEDC_CODE);
        } else if (id == R.id.btn_add_payout_account) {
            if (formType.equalsIgnoreCase("bank")) {
                addAccount();
            } else {
                addUpiAccount();
            }
        } else if (id == R.id.add_payout_toolbar_back_image_view) {
            finish();
        } else if (id == R.id.add_payout_toolbar_beneficiary_list_container) {
            startActivity(new Intent(AddPayoutActivity.this, BeneficiaryListActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that were cancelled or carry another request code leave the fields untouched.
        // The extras "code", "name" and "id" become the IFSC code, the bank name and bankId.
        if (requestCode == MSEDC_CODE && resultCode == RESULT_OK) {
            ifscCode = data.getStringExtra("code");
            bankName = data.getStringExtra("name");
            bankId = data.getStringExtra("id");
            inputSelectBank.setText(bankName);
            inputIfscCode.setText(ifscCode);
        }
    }

    /**
     * Checks, in order, payee name, a mobile number of exactly 10 characters, beneficiary, bank,
     * IFSC and account number, and stops at the first failure with an error on that field. For
     * example, an empty payee together with a 9-character mobile shows only "Enter Name". Only
     * input that passes every check is posted.
     */
    private void addAccount() {
        String mobileNo = inputMobileNumber.getText().toString();
        String payeeName = inputPayeeName.getText().toString();
        String beneficiaryName = inputBeneficiaryName.getText().toString();
        bankName = inputSelectBank.getText().toString();
        ifscCode = inputIfscCode.getText().toString();
        String acNo = inputAccountNumber.getText().toString();

        if (payeeName.isEmpty()) {
            inputPayeeName.setError("Enter Name");
            return;
        }
        if (mobileNo.length() != 10) {
            inputMobileNumber.setError("Enter 10 digit mobile no.");
            return;
        }
        if (beneficiaryName.isEmpty()) {
            inputBeneficiaryName.setError("Enter Beneficiary Name");
            return;
        }
        if (bankName.isEmpty()) {
            inputSelectBank.setError("Select Bank");
            return;
        }
        if (ifscCode.isEmpty()) {
            inputIfscCode.setError("Enter IFSC Code");
            return;
        }
        if (acNo.isEmpty()) {
            inputAccountNumber.setError("Enter Account Number");
            return;
        }

        helper.showProgress("Adding Account...");
        // The bank goes to the server as bankId from the picker. The bank name text is used only
        // in the emptiness check above.
        Call<SimpleResponse> call = apiInterface.addPayoutAccount(
                prefManager.getLoginMobile(), prefManager.getLoginPassword(), mobileNo, payeeName, beneficiaryName,
                bankId, ifscCode, acNo);

        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                // An integer status of 1 means success. The form is cleared only then, so a
                // rejected entry stays on screen to be retried without retyping.
                if (response.body().getStatusCode() == 1) {
                    helper.showDialog(response.body().getMessage(), "Add Bank Account", "cancel", "Done");
                    clear();
                } else {
                    helper.showDialog(response.body().getMessage(), "Add Bank Account", "cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                helper.dismissProgress();
                // Network errors and missing bodies both end here, with a generic message in place
                // of the server's.
                helper.showDialog("Something went wrong!", "Add Bank Account", "cancel", "Retry");
            }
        });
    }

    /**
     * Checks, in order, a mobile number of exactly 10 characters, payee, beneficiary and UPI id,
     * stopping at the first failure. The UPI id only has to be non-empty here; its format is not
     * checked.
     */
    private void addUpiAccount() {
        String upiId = inputUpiId.getText().toString();
        String name = inputUpiPayee.getText().toString();
        String mobileNo = inputUpiMobile.getText().toString();
        String beneficiaryName = inputUpiBeneficiary.getText().toString();
        if (mobileNo.length() != 10) {
            inputUpiMobile.setError("Enter mobile number");
            return;
        }
        if (name.isEmpty()) {
            inputUpiPayee.setError("Enter Payee name");
            return;
        }
        if (beneficiaryName.isEmpty()) {
            inputUpiBeneficiary.setError("Enter Beneficiary name");
            return;
        }
        if (upiId.isEmpty()) {
            inputUpiId.setError("Enter UPI Id | VPA address");
            return;
        }
        // An empty progress message is passed here, unlike the labelled one in the bank flow.
        helper.showProgress("");
        Call<SimpleResponse> call = apiInterface.addPayoutUPIAcc(prefManager.getLoginMobile(), prefManager.getLoginPassword(),
                mobileNo, name, beneficiaryName, upiId);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                // As in the bank flow, only status 1 clears the UPI form. Any other status shows
                // the server message with a Retry button.
                if (response.body().getStatusCode() == 1) {
                    helper.showDialog(response.body().getMessage(), "Add UPI", "cancel", "Done");
                    clearUpi();
                } else helper.showDialog(response.body().getMessage(), "Add UPI", "cancel", "Retry");
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong", "Add UPI", "cancel", "Retry");
            }
        });
    }

    /**
     * Empties the bank form's text fields. Setting the mobile field to an empty string gives a
     * length of 0, so its text watcher does not start a lookup. The ifscCode, bankName and bankId
     * fields keep their last values until they are next assigned.
     */
    private void clear() {
        inputMobileNumber.setText("");
        inputIfscCode.setText("");
        inputSelectBank.setText("");
        inputAccountNumber.setText("");
        inputBeneficiaryName.setText("");
        inputPayeeName.setText("");
    }

    /**
     * Empties the UPI form. As with clear, the empty mobile text does not reach the 10-character
     * lookup trigger.
     */
    private void clearUpi() {
        inputUpiMobile.setText("");
        inputUpiBeneficiary.setText("");
        inputUpiPayee.setText("");
        inputUpiId.setText("");
    }
}
