/*
 * Lets the user send money to a beneficiary passed in through the launching intent, choose a
 * transfer mode, confirm with a 4-digit M-PIN, submit the payout through Retrofit and then show
 * the result. onCreate fills the form from the beneficiary and wires the mode pickers and the Pay
 * button. Pay runs payout(), then showMPinDialog(), then payoutMoney(), and the async callback
 * hands the response to setSuccessFailedAnimContainer(). The amount, payMode and mPin fields are
 * written at earlier steps and read only when the request is built, so each step depends on the
 * ones before it having stored their value.
 */
package com.dranolio.app.activity;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.dranolio.app.R;
import com.dranolio.app.helper.EnglishNumberToWords;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.BeneficiaryList;
import com.dranolio.app.model.PayoutData;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.util.StringTokenizer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayoutActivity extends AppCompatActivity {

    private ApiInterface apiInterface;
    private Helper helper;
    private PrefManager prefManager;
    /**
     * Beneficiary read from the "data" extra; it supplies the name, account number, account type,
     * IFSC, bank id and sender mobile, and onCreate dereferences it straight away, so the caller
     * must always pass it.
     */
    private BeneficiaryList.BeneficiaryData data;
    private TextView senderNameTv,accountNoTv,numberToWordTextView;
    private TextView selectPayModeTextView,txnTv,amountTv,operatorNameTv,dateTv,timeTv,refIdTv,utrTv,messageTv,remainAmountTv;
    private TextView btnBackTextView,btnViewDetailTextView,impsTextView,neftTextView,rtgsTextView;
    private EditText inputAmount;
    private RelativeLayout successFailedAnimContainer;
    private LinearLayout formContainer,receiptContainer, impsContainer, neftContainer, rtgsContainer,payModeContainer;
    private LottieAnimationView statusImageView;

    /**
     * Stays null until a tile or the dialog picks a mode, or the account type is upi; payout()
     * refuses to continue while it is null, and the string is sent to the API unchanged.
     */
    private String payMode;
    private Button btnPay;
    /**
     * Raw text of the amount field captured by payout(); it is sent as a string and is not parsed
     * here.
     */
    private String amount;

    // m-pin dialog
    private Button btnMPinVerify;
    /**
     * Set only by the pin-entered listener, so it holds a value only once a full PIN has been
     * typed; nothing clears it when the dialog closes, so a reopened dialog keeps the last PIN
     * until a new one is entered.
     */
    private String mPin;
    private AlertDialog mPinDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        helper = new Helper(this);
        prefManager = new PrefManager(this);
        // Cast to BeneficiaryList.BeneficiaryData; the name and account lines below read it with
        // no null check.
        data = (BeneficiaryList.BeneficiaryData) getIntent().getSerializableExtra("data");


        // setting toolbar
        getSupportActionBar().setTitle("Payout");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        senderNameTv = findViewById(R.id.payout_sender_name_text_view);
        accountNoTv = findViewById(R.id.payout_sender_account_no_text_view);

        senderNameTv.setText(data.getBeneficiaryName());
        accountNoTv.setText(data.getAccountNumber());

        inputAmount = findViewById(R.id.input_payout_amount);
        numberToWordTextView = findViewById(R.id.payout_number_to_word_text_view);
        formContainer =  findViewById(R.id.payout_form_container);
        receiptContainer = findViewById(R.id.payout_receipt_container_layout);
        successFailedAnimContainer = findViewById(R.id.payout_success_animation_container);
        selectPayModeTextView = findViewById(R.id.select_payout_pay_mode_text_view);
        selectPayModeTextView.setOnClickListener(v -> selectPaymentModeDialog());

        btnPay = findViewById(R.id.btn_pay_payout);
        btnPay.setOnClickListener(v -> {
            // The button label doubles as a state flag: while it reads "Pay" a tap starts the
            // payout, and once setPayoutReceipt changes it to "Done" a tap closes the activity.
            if (btnPay.getText().toString().equalsIgnoreCase("Pay")){
                payout();
            }else finish();
        });

        inputAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text hides the words preview; otherwise the text is parsed as a long and
                // converted, so typing 250 shows EnglishNumberToWords.convert(250) followed by "
                // Only/-".
                if (charSequence.toString().length() != 0) {
                    numberToWordTextView.setVisibility(View.VISIBLE);
                    numberToWordTextView.setText(EnglishNumberToWords.convert(Long.parseLong(charSequence.toString()))+" Only/-");
                } else numberToWordTextView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });


        payModeContainer = findViewById(R.id.payout_bank_account_pay_mode_container);
        // UPI accounts hide the IMPS/NEFT/RTGS chooser and fix payMode to "UPI", so payout()
        // passes its mode check without the user picking anything.
        if (data.getAccountType().equalsIgnoreCase("upi")){
            payModeContainer.setVisibility(View.GONE);
            payMode = "UPI";
        }

        impsContainer =  findViewById(R.id.payout__imps_container);
        neftContainer =  findViewById(R.id.payout__neft_container);
        rtgsContainer =  findViewById(R.id.payout_rtgs_container);
        impsTextView = findViewById(R.id.payout_imps_text_view);
        neftTextView = findViewById(R.id.payout_neft_text_view);
        rtgsTextView = findViewById(R.id.payout_rtgs_text_view);
        impsContainer.setOnClickListener(view -> {
            selectImps();
        });
        neftContainer.setOnClickListener(view -> {
            selectNeft();
        });
        rtgsContainer.setOnClickListener(view -> {
            selectRTGS();
        });


    }

    /**
     * Fills the IMPS tile and gives it white text, and resets the other two tiles to the outline
     * shape; selectNeft and selectRTGS restyle all three tiles the same way, so only the last
     * tapped tile looks selected.
     */
    private void selectImps() {
        impsContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.failed_button_shape));
        impsTextView.setTextColor(ContextCompat.getColor(this, R.color.white));

        rtgsContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.rect_line_shape));
        rtgsTextView.setTextColor(ContextCompat.getColor(this, R.color.text_color));

        neftContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.rect_line_shape));
        neftTextView.setTextColor(ContextCompat.getColor(this, R.color.text_color));
        payMode = "IMPS";

    }

    private void selectNeft() {
        impsContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.rect_line_shape));
        impsTextView.setTextColor(ContextCompat.getColor(this, R.color.text_color));

        rtgsContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.rect_line_shape));
        rtgsTextView.setTextColor(ContextCompat.getColor(this, R.color.text_color));

        neftContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.failed_button_shape));
        neftTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        payMode = "NEFT";
    }

    private void selectRTGS() {
        impsContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.rect_line_shape));
        impsTextView.setTextColor(ContextCompat.getColor(this, R.color.text_color));

        rtgsContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.failed_button_shape));
        rtgsTextView.setTextColor(ContextCompat.getColor(this, R.color.white));

        neftContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.rect_line_shape));
        neftTextView.setTextColor(ContextCompat.getColor(this, R.color.text_color));
        payMode = "RTGS";
    }

    /**
     * Checks run in order: an empty amount sets an error on the field and stops, then a missing
     * payMode shows a message and stops; only when both pass does the PIN dialog open.
     */
    private void payout() {
        amount = inputAmount.getText().toString();
        if (amount.isEmpty()){
            inputAmount.setError(getString(R.string.enter_amount));
            return;
        }
        if (payMode == null){
            helper.message("Select Payment mode");
            return;
        }
        showMPinDialog();

    }

    /**
     * Offers the same three modes as the tiles; -1 means no row is pre-checked, and Cancel leaves
     * payMode as it was.
     */
    private void selectPaymentModeDialog() {

        final CharSequence[] items = {"IMPS","NEFT","RTGS"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.select_payment_mode));

        // The tapped index selects from items, and that entry becomes both the label text and
        // payMode; the tiles' highlight is not touched here.
        builder.setSingleChoiceItems(items, -1, (dialogInterface, item) -> {
            selectPayModeTextView.setText(items[item]);
            payMode = items[item].toString();
            dialogInterface.dismiss();

        });

        builder.setNegativeButton("Cancel", (dialogInterface, i) ->{
            dialogInterface.dismiss();
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    // Show M-pin dialog for verification
    private void showMPinDialog() {
        // Builds a new dialog on each call and reassigns mPinDialog and btnMPinVerify, which the
        // network callbacks later use to dismiss it and restore the button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View dialogView = layoutInflater.inflate(R.layout.dialog_recharge_m_pin,null);

        PinEntryEditText inputMPin = dialogView.findViewById(R.id.dialog_m_pin_input_m_pin_edit_text);
        ImageView closeImageView = dialogView.findViewById(R.id.dialog_m_pin_cancel_image_view);
        btnMPinVerify = dialogView.findViewById(R.id.dialog_m_pin_btn_verify);

        builder.setView(dialogView);
        mPinDialog = builder.create();
        builder.setCancelable(false);
        // The dialog itself is made non-cancelable, so back presses and outside taps do not close
        // it; the close icon or a finished request dismisses it.
        mPinDialog.setCancelable(false);

        if (inputMPin != null) {
            inputMPin.setOnPinEnteredListener(str -> {
                mPin = str.toString();
            });
        }

        // on click verify button
        btnMPinVerify.setOnClickListener(view -> {
            // A PIN is accepted only if it has been entered and is exactly 4 characters; both
            // other cases show the same prompt.
            if (mPin == null){
                helper.message("Enter M-Pin");
                return;
            }
            if (mPin.length() != 4){
                helper.message("Enter M-Pin");
                return;
            }
            // Disabling and greying the button before the request blocks a second submit while one
            // is in flight; both Retrofit callbacks re-enable it and restore button_shape.
            btnMPinVerify.setEnabled(false);
            btnMPinVerify.setBackground(ContextCompat.getDrawable(this, R.drawable.disable_button_shape));
            payoutMoney();

        });
        closeImageView.setOnClickListener(view -> {
            mPinDialog.cancel();
        });

        mPinDialog.show();
    }

    /**
     * Shows progress, then queues the payout with the stored login mobile and password, the
     * entered PIN, the fixed code "XPO", amount, payMode and beneficiary fields; the beneficiary
     * name and sender mobile each appear twice, in the argument order ApiInterface.payoutMoney
     * declares.
     */
    private void payoutMoney(){

        helper.showProgress("Transfer money...");

        Call<PayoutData> call = apiInterface.payoutMoney(prefManager.getLoginMobile(),
                prefManager.getLoginPassword(),
                mPin,
                data.getSenderMobile(),
                "XPO",
                amount,
                payMode,
                data.getBeneficiaryName(),
                data.getIfscCode(),
                data.getAccountNumber(),
                data.getBeneficiaryName(),
                data.getSenderMobile(),
                data.getBankId());

        call.enqueue(new Callback<PayoutData>() {
            @Override
            public void onResponse(Call<PayoutData> call, Response<PayoutData> response) {
                // Progress, dialog and button are reset before the body is checked, so the screen
                // recovers whatever the outcome.
                helper.dismissProgress();
                mPinDialog.dismiss();
                btnMPinVerify.setEnabled(true);
                btnMPinVerify.setBackground(ContextCompat.getDrawable(PayoutActivity.this, R.drawable.button_shape));
                // Retrofit leaves body null for non-2xx responses, which lands in the retry
                // dialog; any parsed body goes to the result screen whatever its status value.
                if (response.body() != null){
                    setSuccessFailedAnimContainer(response.body());
                    Log.e("tAG","Status "+response.body().getStatus());
                }else helper.showDialog("Something went wrong!","Payout","cancel","Retry");


            }

            @Override
            public void onFailure(Call<PayoutData> call, Throwable t) {
                // Reached on network or conversion errors; it resets the same state as onResponse
                // and shows the same retry dialog.
                helper.dismissProgress();
                mPinDialog.dismiss();
                btnMPinVerify.setEnabled(true);
                btnMPinVerify.setBackground(ContextCompat.getDrawable(PayoutActivity.this, R.drawable.button_shape));
                helper.showDialog("Something went wrong!","Payout","cancel","Retry");

            }
        });

    }

    // Show the payout receipt
    private void setPayoutReceipt(PayoutData payoutData){
        // Swaps the form for the receipt layout and relabels the button "Done", so the Pay
        // listener finishes the activity on the next tap.
        formContainer.setVisibility(View.GONE);
        receiptContainer.setVisibility(View.VISIBLE);
        btnPay.setText("Done");

        txnTv = findViewById(R.id.payout_receipt_order_id_tv);
        amountTv = findViewById(R.id.payout_receipt_amount_tv);
        operatorNameTv = findViewById(R.id.payout_receipt_operator_tv);
        dateTv = findViewById(R.id.payout_receipt_date_tv);
        timeTv = findViewById(R.id.payout_receipt_time_tv);
        refIdTv = findViewById(R.id.payout_receipt_ref_id_tv);
        utrTv = findViewById(R.id.payout_receipt_utr_no_tv);
        messageTv = findViewById(R.id.payout_receipt_message_text_view);
        remainAmountTv = findViewById(R.id.payout_receipt_remaint_amt_tv);

        statusImageView = findViewById(R.id.payout_receipt_status_image_view);
        LinearLayout topContainer = findViewById(R.id.payout_receipt_top_container);

        txnTv.setText(payoutData.getTxnid());
        amountTv.setText("₹"+payoutData.getAmount());
        operatorNameTv.setText(payoutData.getOperatorName());
        refIdTv.setText(payoutData.getRefid());
        utrTv.setText(payoutData.getUtrNo());
        remainAmountTv.setText("₹"+payoutData.getRemainamount());

        // get date and time from response
        StringTokenizer st = new StringTokenizer(payoutData.getRequestDatetime()," ");
        // requestDatetime is split on spaces: the first token becomes the date and the next two,
        // joined by a space, become the time, so "A B C" gives date "A" and time "B C".
        dateTv.setText(st.nextToken());
        timeTv.setText(st.nextToken()+" "+st.nextToken());

        // get message and status
        String status = payoutData.getStatus();
        String message = payoutData.getMessage();
        // Status is matched ignoring case; a status other than these three leaves the animation,
        // message text and background at their layout defaults.
        if (status.equalsIgnoreCase("Success")){
            statusImageView.setAnimation(R.raw.success);
            messageTv.setText(message);
            topContainer.setBackgroundColor(ContextCompat.getColor(this,R.color.light_green_color));

        }else if (status.equalsIgnoreCase("Failed")){
            statusImageView.setAnimation(R.raw.failed);
            messageTv.setText(message);
            topContainer.setBackgroundColor(ContextCompat.getColor(this,R.color.light_red_color));

        }else if (status.equalsIgnoreCase("Pending")){
            statusImageView.setAnimation(R.raw.pending);
            messageTv.setText(message);
            topContainer.setBackgroundColor(ContextCompat.getColor(this,R.color.ligh_orange_color));
        }

    }

    // Show whether the operation is success or failed or pending
    private void setSuccessFailedAnimContainer(PayoutData data){
        // Hides the form, the Pay button and the action bar so the result fills the screen, then
        // wires the back and view-detail links.
        Log.e("tAG","txn id "+data.getTxnid());

        formContainer.setVisibility(View.GONE);
        successFailedAnimContainer.setVisibility(View.VISIBLE);
        btnPay.setVisibility(View.GONE);
        getSupportActionBar().hide();

        // initialize variable
        TextView messageTv = findViewById(R.id.payout_success_failed_message_text_view);
        LottieAnimationView payoutLottieView = findViewById(R.id.payout_success_failed_lottie_view);
        btnBackTextView = findViewById(R.id.btn_payout_back_text_view);
        btnBackTextView.setOnClickListener(v -> {
            finish();
        });

        btnViewDetailTextView= findViewById(R.id.btn_payout_view_detail_text_view);
        // With an empty transaction id there is nothing to look up, so the view-detail link is
        // hidden.
        if (data.getTxnid().isEmpty()){
            btnViewDetailTextView.setVisibility(View.GONE);
        }
        // Opens PayoutReceiptActivity with the transaction id and "from" set to "payout", then
        // finishes so Back does not return to this finished form.
        btnViewDetailTextView.setOnClickListener(v -> {
            startActivity(new Intent(PayoutActivity.this,PayoutReceiptActivity.class)
                    .putExtra("txn_id",data.getTxnid())
                    .putExtra("from","payout"));
            finish();
        });


        // The message is set for every status, unlike setPayoutReceipt; only the animation and
        // colours depend on it, and a failed payout uses payout_failed rather than failed.
        String status = data.getStatus();
        messageTv.setText(data.getMessage());
        if (status.equalsIgnoreCase("success")){
            payoutLottieView.setAnimation(R.raw.success);
            successFailedAnimContainer.setBackgroundColor(ContextCompat.getColor(this,R.color.light_green_color));
            messageTv.setTextColor(ContextCompat.getColor(this,R.color.colorGreen));
        }else if (status.equalsIgnoreCase("Failed")){
            payoutLottieView.setAnimation(R.raw.payout_failed);
            messageTv.setTextColor(ContextCompat.getColor(this,R.color.colorRed));
            successFailedAnimContainer.setBackgroundColor(ContextCompat.getColor(this,R.color.light_red_color));
        }else if (status.equalsIgnoreCase("pending")){
            payoutLottieView.setAnimation(R.raw.pending);
            messageTv.setTextColor(ContextCompat.getColor(this,R.color.colorYellow));
            successFailedAnimContainer.setBackgroundColor(ContextCompat.getColor(this,R.color.ligh_orange_color));
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate closes the activity; other menu items go to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
