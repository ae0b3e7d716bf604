/*
 * Lets the user look up the saved payout bank accounts for a 10-digit mobile number, pick one, and
 * then pay it, delete it or verify it with an M-Pin. A search runs getBankList, either from the
 * button or automatically once ten characters are typed, and that method fills the list the
 * adapter was built over. The adapter callbacks store the chosen account in the data field, which
 * the pay, delete and verify paths all read, so each of them needs a row callback first. Server
 * calls are Retrofit enqueue calls whose callbacks update the views, and the Helper dialog
 * callback reloads the list.
 */
package com.dranolio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.dranolio.app.R;
import com.dranolio.app.adapter.BeneficiaryListAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.BeneficiaryList;
import com.dranolio.app.model.SimpleResponse;
import com.dranolio.app.model.VerifiedBankAccount;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own adapter listener and Helper dialog listener, so row taps and dialog button
 * presses arrive in the methods below.
 */
public class BeneficiaryListActivity extends AppCompatActivity implements BeneficiaryListAdapter.BeneficiaryListener, Helper.DialogButtonListener {

    private ProgressBar progressBar;
    private TextView noDataFoundTextView;
    private RecyclerView recyclerView;
    private BeneficiaryListAdapter listAdapter;
    /**
     * Filled and cleared in place by getBankList, with each change followed by
     * notifyDataSetChanged on the adapter built over it.
     */
    private List<BeneficiaryList.BeneficiaryData> beneficiaryDataList;
    private PrefManager prefManager;
    private Button btnSearch, btnProceed, btnDelete, btnMPinVerify;
    private EditText inputMobile;
    private LinearLayout btnContainerLayout;
    private Helper helper;
    private ApiInterface apiInterface;
    /**
     * Account last picked in the list. It is set by onAccountClicked and onVerifiedClicked and
     * read by the pay, delete, verify and reload paths, so it stays null until a row callback has
     * run.
     */
    private BeneficiaryList.BeneficiaryData data;
    /**
     * Last PIN reported by the PIN entry view. The verify button checks that it holds four
     * characters before it is used.
     */
    private String mPin;
    /**
     * Kept as a field so the verification callback can close this dialog once the server answers.
     */
    private AlertDialog mPinDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_list);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Beneficiary Account");

        prefManager = new PrefManager(this);
        helper = new Helper(this, this, "listen");

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        progressBar = findViewById(R.id.benef_progress_bar);
        noDataFoundTextView = findViewById(R.id.no_benef_acc_found_text_view);
        recyclerView = findViewById(R.id.beneficiary_acc_recycler_view);
        beneficiaryDataList = new ArrayList<>();
        listAdapter = new BeneficiaryListAdapter(this, beneficiaryDataList, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(listAdapter);

        inputMobile = findViewById(R.id.input_search_beneficiary_no);
        btnContainerLayout = findViewById(R.id.beneficiary_button_container);
        btnProceed = findViewById(R.id.btn_pay_beneficiary_account);
        btnDelete = findViewById(R.id.btn_delete_beneficiary_account);

        btnDelete.setOnClickListener(view -> {
            deletePayoutAccount();
        });

        // Hands the chosen account to PayoutActivity under the key data. getBankList hides this
        // button row, and only onAccountClicked shows it again, after setting data.
        btnProceed.setOnClickListener(view -> {
            startActivity(new Intent(this, PayoutActivity.class)
                    .putExtra("data", data)
            );
        });

        btnSearch = findViewById(R.id.btn_search_beneficiary_list);
        btnSearch.setOnClickListener(view -> {
            String number = inputMobile.getText().toString();
            // Rejects anything that is not exactly ten characters: a 9-digit entry shows the field
            // error and sends no request. The content is not checked for digits here.
            if (number.length() != 10) {
                inputMobile.setError("Enter 10 digit mobile no");
                return;
            } else {
                getBankList(number);
            }
        });

        inputMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fetches as soon as the text reaches ten characters, so the search button is only
                // needed to fetch again. The input is disabled during the request, so typing
                // cannot start a second one meanwhile.
                if (s.toString().length() == 10) {
                    getBankList(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Tapping the no-data message closes the screen.
        noDataFoundTextView.setOnClickListener(view -> {
            finish();
        });

    }

    /**
     * Resets the screen to a loading state, then asks the server for the accounts tied to
     * mobileNo, using the stored login mobile and password.
     */
    private void getBankList(String mobileNo) {
        progressBar.setVisibility(View.VISIBLE);
        noDataFoundTextView.setVisibility(View.GONE);
        beneficiaryDataList.clear();
        listAdapter.notifyDataSetChanged();
        // a fresh list has no account picked yet
        listAdapter.clearSelection();
        // Hidden because the previous pick does not belong to the list being loaded;
        // onAccountClicked shows it again.
        btnContainerLayout.setVisibility(View.GONE);
        // Stays locked until one of the callbacks below re-enables it, so the text watcher cannot
        // fire again while a request is running.
        inputMobile.setEnabled(false);

        Call<BeneficiaryList> call = apiInterface.fetchBeneficiaryList(prefManager.getLoginMobile(),
                prefManager.getLoginPassword(),
                mobileNo
        );
        call.enqueue(new Callback<BeneficiaryList>() {
            @Override
            public void onResponse(Call<BeneficiaryList> call, Response<BeneficiaryList> response) {
                // An empty body is handled as a failure, so the generic error is shown and
                // onFailure resets the progress bar and the input.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                inputMobile.setEnabled(true);
                // The status arrives as a string here, and only "1" counts as success. Any other
                // value shows the server message in place of the list.
                if (response.body().getStatusCode().equalsIgnoreCase("1")) {
                    noDataFoundTextView.setVisibility(View.GONE);
                    // With status "1" and an empty list, the screen stays blank and no message is
                    // shown.
                    for (BeneficiaryList.BeneficiaryData data : response.body().getBeneficiaryDataList()) {
                        beneficiaryDataList.add(data);
                        listAdapter.notifyDataSetChanged();
                    }
                } else {
                    noDataFoundTextView.setText(response.body().getMessage());
                    noDataFoundTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<BeneficiaryList> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                inputMobile.setEnabled(true);
                noDataFoundTextView.setText("Something went wrong!");
                noDataFoundTextView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes the pay/delete row visible and remembers the row; position and isSelected are not
     * used.
     */
    @Override
    public void onAccountClicked(int position, BeneficiaryList.BeneficiaryData beneficiaryData, boolean isSelected) {
        btnContainerLayout.setVisibility(View.VISIBLE);
        data = beneficiaryData;
    }

    /**
     * Deletes the account held in data by its id, then reports the outcome in a Helper dialog.
     */
    private void deletePayoutAccount() {
        helper.showProgress("Delete");
        Call<SimpleResponse> call = apiInterface.deletePayoutAccount(prefManager.getLoginMobile(),
                prefManager.getLoginPassword(),
                data.getId()
        );
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                // Unlike the list call, the status code is compared as a number here.
                if (response.body().getStatusCode() == 1) {
                    helper.showDialog(
                            response.body().getMessage(),
                            "Delete Account",
                            "cancel",
                            "Done"
                    );
                    // Refreshes the list using the search field's current text, which getBankList
                    // sends as typed without the ten-character check.
                    getBankList(inputMobile.getText().toString());
                } else {
                    helper.showDialog(
                            response.body().getMessage(),
                            "Delete Account",
                            "cancel",
                            "Retry"
                    );
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog(
                        "Something went wrong",
                        "Delete Account",
                        "cancel",
                        "Retry"
                );
            }
        });
    }

    /**
     * Starts the verification path: the row is stored, the confirm dialog's proceed button opens
     * the M-Pin dialog, and that dialog's verify button calls verifiedAccount.
     */
    @Override
    public void onVerifiedClicked(int position, BeneficiaryList.BeneficiaryData beneficiaryData) {
        data = beneficiaryData;
        showVerificationDialog();
    }

    private void showVerificationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_verified_account_layout, null);
        TextView closeTextView = view.findViewById(R.id.dialog_verified_account_title_text_view);
        Button btnProceed = view.findViewById(R.id.dialog_verified_account_btn_proceed);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        builder.setCancelable(false);
        // Back press and outside touches do not close it, so the title view is the only way out
        // without proceeding.
        dialog.setCancelable(false);

        closeTextView.setOnClickListener(v -> {
            dialog.cancel();
        });

        btnProceed.setOnClickListener(v -> {
            // Dismissed before the PIN dialog opens, so only one dialog shows at a time.
            dialog.dismiss();
            showMPinDialog();
        });

        dialog.show();
    }

    private void showMPinDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_recharge_m_pin, null);
        PinEntryEditText inputMPin = view.findViewById(R.id.dialog_m_pin_input_m_pin_edit_text);
        ImageView closeImageView = view.findViewById(R.id.dialog_m_pin_cancel_image_view);
        // Kept in a field, and each call replaces the button from the previous dialog.
        btnMPinVerify = view.findViewById(R.id.dialog_m_pin_btn_verify);
        builder.setView(view);
        mPinDialog = builder.create();
        builder.setCancelable(false);
        mPinDialog.setCancelable(false);

        if (inputMPin != null) {
            inputMPin.setOnPinEnteredListener(pin -> {
                mPin = pin.toString();
            });
        }

        btnMPinVerify.setOnClickListener(v -> {
            // A missing PIN and a PIN that is not four characters long give the same prompt and
            // keep the dialog open.
            if (mPin == null) {
                helper.message("Enter M-Pin");
            } else if (mPin.length() != 4) {
                helper.message("Enter M-Pin");
            } else {
                // Disabled before sending, so repeated taps cannot send duplicate requests.
                btnMPinVerify.setEnabled(false);
                btnMPinVerify.setBackground(ContextCompat.getDrawable(this, R.drawable.disable_button_shape));
                verifiedAccount();
            }
        });

        closeImageView.setOnClickListener(v -> {
            mPinDialog.cancel();
        });

        mPinDialog.show();
    }

    /**
     * Sends the PIN and the chosen account's sender mobile, IFSC, account number and bank id to
     * the verify endpoint, then shows the result in a Helper dialog.
     */
    private void verifiedAccount() {
        helper.showProgress("");

        // Missing bank id or IFSC is sent as a single blank
        String BankId = data.getBankId() == null ? " " : data.getBankId();

        // Unlike the bank id, an empty IFSC is also swapped, so "" becomes " ", while an empty
        // bank id is sent empty.
        String IFSC = data.getIfscCode() == null || data.getIfscCode().isEmpty() ? " " : data.getIfscCode();

        Call<VerifiedBankAccount> call = apiInterface.verifyBankAccount(prefManager.getLoginMobile(),
                prefManager.getLoginPassword(),
                mPin,
                data.getSenderMobile(),
                IFSC,
                data.getAccountNumber(),
                BankId
        );

        // Logs lengths for the bank id, account and IFSC. After the substitution above, a null
        // bank id logs as length 1.
        Log.e("TAG", "Bank id " + BankId.length() + ", acc " + (data.getAccountNumber() == null ? 0 : data.getAccountNumber().length()) + ", ifsc " + (data.getIfscCode() == null ? 0 : data.getIfscCode().length()) + " numer "+data.getSenderMobile());
        call.enqueue(new Callback<VerifiedBankAccount>() {
            @Override
            public void onResponse(Call<VerifiedBankAccount> call, Response<VerifiedBankAccount> response) {
                helper.dismissProgress();
                // The M-Pin dialog is closed only when a body arrives. On a null body or a failure
                // it stays open behind the Retry dialog.
                if (response.body() != null) {
                    mPinDialog.dismiss();
                    // A status of "success", in any letter case, shows the returned beneficiary
                    // name; any other status shows the server message.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        helper.showDialog("Beneficiary Name: " + response.body().getBeneficiaryName(),
                                "Message",
                                "cancel",
                                "Ok"
                        );
                    } else {
                        helper.showDialog(response.body().getMessage(),
                                "Message",
                                "cancel",
                                "Ok"
                        );
                    }
                } else {
                    helper.showDialog("No Data found",
                            "Account Verification",
                            "cancel",
                            "Retry"
                    );
                }
            }

            @Override
            public void onFailure(Call<VerifiedBankAccount> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong",
                        "Account Verification",
                        "cancel",
                        "Retry"
                );
            }
        });
    }

    /**
     * Called for any Helper dialog button, whatever btnType is. It reloads the list for the sender
     * mobile of the account held in data.
     */
    @Override
    public void onDialogButtonClicked(String btnType) {
        getBankList(data.getSenderMobile());
    }
}
