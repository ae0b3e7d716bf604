/*
 * A screen that credits or debits balance for the account whose id comes from the launching
 * intent's "id" extra. The user picks credit or debit, a payment mode and the amounts. formCheck
 * checks the inputs, and only then does showMPinDialog ask for a 4-character M-Pin. The pin
 * dialog's verify button calls payBalanceTransfer, which sends everything through ApiInterface
 * with the stored login credentials. Whatever the server replies, or if the call fails, the pin
 * dialog closes and Helper shows the result.
 */
package com.dranolio.app.activity.distrubutor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.dranolio.app.R;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.SimpleResponse;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalanceTransferActivity extends AppCompatActivity implements View.OnClickListener {
    private RadioButton btnCredit, btnDebit;
    private TextView selectPayModeTextView, referenceNoTextView;
    private EditText inputAmount, inputPaidAmt, inputRemark, inputRefNo;
    /**
     * payMode starts as "Cash" and transferType is set to "credit" in onCreate, so both have a
     * value before the user touches anything. The other strings are filled by formCheck just
     * before sending.
     */
    private String transferType, payMode = "Cash", amount, paidAmount, remark, referenceNo;
    private PrefManager prefManager;
    private ApiInterface apiInterface;
    private Helper helper;
    /**
     * Kept as a field so the network callbacks can close the pin dialog once the server answers.
     */
    private AlertDialog mPinDialog;
    private String mPin;
    private String id;
    private Button btnPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_transfer);

        id = getIntent().getStringExtra("id");

        prefManager = new PrefManager(this);
        helper = new Helper(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        getSupportActionBar().setTitle("Balance Transfer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        btnCredit = findViewById(R.id.balance_transfer_credit_radio_btn);
        btnDebit = findViewById(R.id.balance_transfer_debit_radio_btn);
        inputAmount = findViewById(R.id.input_balance_transfer_amount);
        inputPaidAmt = findViewById(R.id.input_balance_transfer_paid_amount);
        inputRefNo = findViewById(R.id.input_balance_transfer_reference_no);
        inputRemark = findViewById(R.id.input_balance_transfer_remark);
        selectPayModeTextView = findViewById(R.id.select_balance_transfer_pay_mode_text_view);
        referenceNoTextView = findViewById(R.id.balance_transfer_reference_no_title_text_view);
        btnPay = findViewById(R.id.btn_pay_balance_transfer);

        selectPayModeTextView.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        btnDebit.setOnClickListener(this);
        btnCredit.setOnClickListener(this);

        // Defaulting to credit means the transfer type is already set before any radio tap.
        // checkPaymentMode then applies the Cash default: it hides the reference field and sets
        // referenceNo to an empty string.
        transferType = "credit";
        checkPaymentMode();
    }

    /**
     * Must run after every change to payMode. For Cash it hides the reference input and resets
     * referenceNo to "". For example, switching from IMPS back to Cash drops any reference typed
     * earlier, because formCheck only reads the field while it is visible.
     */
    private void checkPaymentMode() {
        if (payMode.equalsIgnoreCase("Cash")) {
            inputRefNo.setVisibility(View.GONE);
            referenceNoTextView.setVisibility(View.GONE);
            selectPayModeTextView.setText(payMode);
            referenceNo = "";
        } else {
            inputRefNo.setVisibility(View.VISIBLE);
            referenceNoTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two radio buttons are checked and unchecked by hand so that only one stays
            // selected, and transferType follows the one that was tapped.
            case R.id.balance_transfer_debit_radio_btn:
                btnCredit.setChecked(false);
                btnDebit.setChecked(true);
                transferType = "debit";
                break;
            case R.id.balance_transfer_credit_radio_btn:
                btnCredit.setChecked(true);
                btnDebit.setChecked(false);
                transferType = "credit";
                break;
            case R.id.select_balance_transfer_pay_mode_text_view:
                selectPaymentModeDialog();
                break;
            case R.id.btn_pay_balance_transfer:
                formCheck();
                break;
        }
    }


    private void selectPaymentModeDialog() {
        final CharSequence[] items = {"Cash", "IMPS", "NEFT/RTGS", "Cheque"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.select_payment_mode));
        // Stores the chosen mode and its label, then runs checkPaymentMode again so the reference
        // field appears or disappears to match.
        builder.setSingleChoiceItems(items, -1, (dialog, item) -> {
            selectPayModeTextView.setText(items[item]);
            payMode = items[item].toString();
            checkPaymentMode();
            dialog.dismiss();
        });
        builder.setNegativeButton("Cancel", (dialog, id) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The checks run in order and stop at the first one that fails, showing either a field error
     * or a toast-style message. Only when all of them pass does the pin dialog open.
     */
    private void formCheck() {
        amount = inputAmount.getText().toString();
        paidAmount = inputPaidAmt.getText().toString();
        remark = inputRemark.getText().toString();
        // A hidden field is not read, so referenceNo keeps the "" that checkPaymentMode set for
        // Cash.
        if (inputRefNo.getVisibility() == View.VISIBLE) {
            referenceNo = inputRefNo.getText().toString();
        }
        if (transferType == null) {
            helper.message("Select transfer type");
            return;
        }
        if (amount.isEmpty()) {
            inputAmount.setError("Enter Amount");
            return;
        }
        if (paidAmount.isEmpty()) {
            inputPaidAmt.setError("Enter Paid Amount");
            return;
        }
        if (payMode == null) {
            helper.message("Select Payment Mode");
            return;
        }
        // A reference number is required for every mode except Cash. For example, IMPS with an
        // empty field shows "Enter Reference no." and stops. For Cash the first part of the
        // condition is false, so referenceNo is never tested.
        if (!payMode.equalsIgnoreCase("Cash") && referenceNo.isEmpty()) {
            inputRefNo.setError("Enter Reference no.");
            return;
        }
        if (remark.isEmpty()) {
            remark = "";
        }

        showMPinDialog();

    }

    private void showMPinDialog() {
        // Each transfer needs its pin typed again.
        mPin = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.dialog_recharge_m_pin, null);
        PinEntryEditText inputMPin = dialogLayout.findViewById(R.id.dialog_m_pin_input_m_pin_edit_text);
        ImageView closeImageView = dialogLayout.findViewById(R.id.dialog_m_pin_cancel_image_view);
        Button btnVerify = dialogLayout.findViewById(R.id.dialog_m_pin_btn_verify);
        builder.setView(dialogLayout);
        mPinDialog = builder.create();
        builder.setCancelable(false);
        // The dialog cannot be closed with Back or by tapping outside it. Only the close icon,
        // which cancels it, or a server reply in payBalanceTransfer closes it.
        mPinDialog.setCancelable(false);

        if (inputMPin != null) {
            // The listener stores the pin once the pin entry reports that it has been filled in.
            // Until then mPin stays null.
            inputMPin.setOnPinEnteredListener(str -> this.mPin = str.toString());
        }

        btnVerify.setOnClickListener(v -> {
            // Verify goes ahead only when the stored pin has exactly 4 characters. Null means
            // nothing has been entered yet since this dialog opened.
            if (mPin == null) {
                helper.message("Enter M-Pin");
                return;
            } else if (mPin.length() != 4) {
                helper.message("Enter M-Pin");
                return;
            }

            // The pin dialog stays open while the request runs, and the callbacks are what close
            // it.
            payBalanceTransfer();
        });

        closeImageView.setOnClickListener(view -> mPinDialog.cancel());
        mPinDialog.show();
    }

    /**
     * Sends the values that formCheck stored in fields, plus the pin, together with the login
     * credentials and the target id from the intent.
     */
    private void payBalanceTransfer() {
        helper.showProgress("Transfer...");
        Call<SimpleResponse> call = apiInterface.balanceTransfer(prefManager.getLoginMobile(),
                prefManager.getLoginPassword(), id, amount, paidAmount, transferType, payMode, referenceNo, remark, mPin);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                // A missing body is handled as a failure, so the progress indicator and the pin
                // dialog are still dismissed.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                // The pin dialog closes on every reply, whether it succeeded or not. A retry goes
                // through formCheck again and opens a new pin dialog.
                mPinDialog.dismiss();

                if (response.body().getStatusCode() == 1) {
                    helper.showDialog(response.body().getMessage(), "Balance Transfer", "back", "Done");
                } else {
                    helper.showDialog(response.body().getMessage(), "Balance Transfer", "cancel", "Retry");
                    // After a rejected transfer the pin is cleared, so it is not kept in memory.
                    mPin = null;
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                helper.dismissProgress();
                mPinDialog.dismiss();
                helper.showDialog("Something went wrong", "Balance Transfer", "cancel", "Retry");
                mPin = null;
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
