/*
 * Runs one prepaid, postpaid or DTH payment for the number, operator and circle passed in the
 * launching Intent. onCreate fills the header and, depending on the type, auto-fetches a postpaid
 * bill or opens the DTH customer-info dialog. Pressing Pay chains three steps: a commission
 * preview dialog, then an M-Pin dialog, then the recharge request, whose success opens the receipt
 * screen. The amount, operator and PIN live in fields shared by these steps, and each network call
 * is enqueued asynchronously with its UI updated from the Retrofit callbacks.
 */
package com.dranolio.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputEditText;
import com.dranolio.app.R;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.CommissionDetails;
import com.dranolio.app.model.DthInfo;
import com.dranolio.app.model.FetchBill;
import com.dranolio.app.model.RechargePayment;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayMobileRechargeActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Request codes for startActivityForResult; onActivityResult tells the returning screens apart
     * by these values.
     */
    private static final int SELECT_OPERATOR_CODE = 1;
    private static final int SELECT_PLANS_CODE = 2;
    private static final int RESET_CODE = 3;

    /**
     * Payment category from the Intent, such as "Postpaid" or "DTH"; it picks the startup
     * behaviour and is sent on to the receipt screen.
     */
    private String type;
    private String number;
    /**
     * Operator name sent with every API call. It can be replaced by the operator picker, and each
     * step checks it for null before calling the server.
     */
    private String operator;
    private String circle;
    private String logo;
    /**
     * Amount last read from the input field; it is re-read from the field before the commission
     * request and again before the recharge request.
     */
    private String amount;
    /**
     * Set by the PIN entry listener in showMPinDialog and read when the verify button is pressed.
     */
    private String mPin;

    private Helper helper;
    private ApiInterface apiInterface;

    private ImageView logoOperatorImageView;
    private TextView btnBrowsePlan,
            btnChangeOperator;
    private TextInputEditText inputAmount;
    /**
     * btnMPinVerify is a field rather than a local because the recharge callbacks re-enable it
     * after the request finishes.
     */
    private Button btnPay, btnMPinVerify;
    private TextView numberTextView,
            operatorTextView;
    /**
     * Kept as a field so the recharge success callback can close the PIN dialog.
     */
    private AlertDialog mPinDialog;
    private PrefManager prefManager;
    /**
     * Inline block that shows fetched postpaid bill details; the reset path hides it again.
     */
    private LinearLayout billDetailContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_mobile_recharge);

        helper = new Helper(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        prefManager = new PrefManager(this);

        // All five extras are read without defaults. Because type is later used with
        // equalsIgnoreCase, the launching screen must supply it.
        type = getIntent().getStringExtra("type");
        number = getIntent().getStringExtra("number");
        operator = getIntent().getStringExtra("operator");
        circle = getIntent().getStringExtra("circle");
        logo = getIntent().getStringExtra("logo");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(type);

        logoOperatorImageView = findViewById(R.id.pay_mobile_recharge_operator_image_view);
        inputAmount = findViewById(R.id.input_pay_mobile_recharge_no);
        billDetailContainer = findViewById(R.id.pay_mobile_recharge_bill_container_layout);
        btnBrowsePlan = findViewById(R.id.pay_mobile_recharge_view_plans_text_view);
        btnBrowsePlan.setOnClickListener(this);
        btnChangeOperator = findViewById(R.id.pay_mobile_recharge_operator_change_text_view);
        btnChangeOperator.setOnClickListener(this);
        btnPay = findViewById(R.id.btn_pay_mobile_recharge);
        btnPay.setOnClickListener(this);
        numberTextView = findViewById(R.id.pay_mobile_recharge_operator_number_text_view);
        operatorTextView = findViewById(R.id.pay_mobile_recharge_operator_name_text_view);

        numberTextView.setText(number);
        // The circle appears only in this first label; after an operator change the label shows
        // the operator name alone.
        operatorTextView.setText(operator + "\n" + circle);

        Glide.with(this)
                .load(logo)
                .into(logoOperatorImageView);

        // Postpaid hides plan browsing. A bill is fetched automatically only when the operator
        // name matches one of the two listed postpaid operators, ignoring case.
        if (type.equalsIgnoreCase("Postpaid")) {
            btnBrowsePlan.setVisibility(View.GONE);
            if (operator.equalsIgnoreCase("Jio Postpaid") || operator.equalsIgnoreCase("BSNL Postpaid")) {
                getBill();
            }

        } else if (type.equalsIgnoreCase("DTH")) {
            // For DTH the plans button is reused as a "Customer Info" button, and the info dialog
            // is opened straight away.
            btnBrowsePlan.setVisibility(View.VISIBLE);
            btnBrowsePlan.setText("Customer Info");
            showCustomerDTHInfo();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // One shared handler for all three clickable views. The plans button opens the DTH
            // info dialog for DTH and the plan list for every other type.
            case R.id.pay_mobile_recharge_view_plans_text_view:
                if (type.equalsIgnoreCase("DTH")) {
                    showCustomerDTHInfo();
                } else {
                    startActivityForResult(new Intent(this, PlansActivity.class)
                            .putExtra("number", number)
                            .putExtra("provider", operator), SELECT_PLANS_CODE);
                }

                break;

            case R.id.pay_mobile_recharge_operator_change_text_view:
                // Sending "from" = "change" along with the type lets the picker return a new
                // operator to onActivityResult under SELECT_OPERATOR_CODE.
                startActivityForResult(new Intent(this, SelectOperatorActivity.class)
                        .putExtra("number", number)
                        .putExtra("type", type)
                        .putExtra("from", "change"), SELECT_OPERATOR_CODE);
                break;
            case R.id.btn_pay_mobile_recharge:
                // Pay never recharges directly; it starts the commission, then M-Pin, then
                // recharge chain.
                showCommissionDetailDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SELECT_OPERATOR_CODE) {
            if (resultCode == RESULT_OK) {
                // Each result is applied only on RESULT_OK, so backing out of the picker keeps the
                // current operator and logo.
                operator = data.getStringExtra("operator");
                logo = data.getStringExtra("logo");

                operatorTextView.setText(operator);
                Glide.with(this)
                        .load(logo)
                        .into(logoOperatorImageView);

                // Choosing one of the two bill-fetch operators here triggers the same automatic
                // bill fetch as at startup.
                if (operator.equalsIgnoreCase("Jio Postpaid") || operator.equalsIgnoreCase("BSNL Postpaid")) {
                    getBill();
                }
            }
        } else if (requestCode == SELECT_PLANS_CODE) {
            if (resultCode == RESULT_OK) {
                // The chosen plan amount is copied into the editable field, and that field is what
                // later steps read.
                amount = data.getStringExtra("amount");
                inputAmount.setText(amount);
            }
        } else if (requestCode == RESET_CODE) {
            inputAmount.setText("");
            billDetailContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action-bar up arrow closes this screen instead of going to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * if type =DTH
     * then
     * on click of ("View Plans"/"Customer Info") button
     * will call this method for Customer DTH Info
     */
    private void showCustomerDTHInfo() {
        // The dialog is built from its own layout, so all its views are looked up on the inflated
        // view and not on the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = (LayoutInflater) this
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_dth_info, null);

        TextView customerNameTv = view.findViewById(R.id.dialog_dth_info_customer_name_tv);
        TextView rechargeTv = view.findViewById(R.id.dialog_dth_info_monthly_rc_tv);
        TextView balanceTv = view.findViewById(R.id.dialog_dth_info_balance_tv);
        TextView rcDateTv = view.findViewById(R.id.dialog_dth_info_recharge_date_tv);
        TextView lastRcDateTv = view.findViewById(R.id.dialog_dth_info_last_recharge_date_tv);
        TextView lastRcAmtTv = view.findViewById(R.id.dialog_dth_info_last_recharge_amt_tv);
        TextView statusTv = view.findViewById(R.id.dialog_dth_info_status_tv);
        TextView planTv = view.findViewById(R.id.dialog_dth_info_dth_plan_tv);
        Button btnOk = view.findViewById(R.id.dialog_dth_info_btn_ok);
        ProgressBar progressBar = view.findViewById(R.id.dialog_dth_info_progress_bar);

        RelativeLayout dataContainerLayout = view.findViewById(R.id.dialog_dth_data_container);

        builder.setView(view);
        AlertDialog dialog = builder.create();
        builder.setCancelable(false);
        // Back and outside taps cannot close the dialog; it closes only through the OK button or
        // the callbacks below.
        dialog.setCancelable(false);


        progressBar.setVisibility(View.VISIBLE);

        //call to api call back
        Call<DthInfo> dthInfoCall = apiInterface.getDthInfo(prefManager.getLoginMobile(), prefManager.getLoginPassword(), number, operator);
        dthInfoCall.enqueue(new Callback<DthInfo>() {
            @Override
            public void onResponse(Call<DthInfo> call, Response<DthInfo> response) {
                // A missing body, for example from an error HTTP status, is routed to onFailure
                // with the response message, so one path handles both kinds of failure.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }

                progressBar.setVisibility(View.GONE);
                dataContainerLayout.setVisibility(View.VISIBLE);
                btnOk.setVisibility(View.VISIBLE);

                // A status code of 1 means the data is valid. Any other code closes the dialog and
                // shows the server's message instead.
                if (response.body().getStatusCode() == 1) {
                    DthInfo.DthInfoData infoData = response.body().getData();
                    customerNameTv.setText(infoData.getCustomerName());
                    // Money values are prefixed with the rupee sign as received; the server's
                    // formatting is not changed.
                    rechargeTv.setText("₹" + infoData.getMonthlyRecharge());
                    balanceTv.setText("₹" + infoData.getBalance());
                    rcDateTv.setText(infoData.getNextRechargeDate());
                    lastRcAmtTv.setText("₹" + infoData.getLastRechargeAmount());
                    lastRcDateTv.setText(infoData.getLastRechargeDate());
                    planTv.setText(infoData.getPlanName());
                    statusTv.setText(infoData.getConnectionStatus());

                    // Status colour mapping: "Suspended" gives red, "Pending" gives yellow, and
                    // any other non-null status, such as "Active", gives green. A null status
                    // leaves the default text colour.
                    if (infoData.getConnectionStatus() != null) {
                        //color code for status =>Active, Suspended, Pending
                        if (infoData.getConnectionStatus().equalsIgnoreCase("Suspended")) {
                            statusTv.setTextColor(ContextCompat.getColor(PayMobileRechargeActivity.this, R.color.colorRed));
                        } else if (infoData.getConnectionStatus().equalsIgnoreCase("Pending")) {
                            statusTv.setTextColor(ContextCompat.getColor(PayMobileRechargeActivity.this, R.color.colorYellow));
                        } else {
                            statusTv.setTextColor(ContextCompat.getColor(PayMobileRechargeActivity.this, R.color.colorGreen));
                        }
                    }

                } else {
                    //if some error
                    dialog.cancel();
                    helper.showDialog(response.body().getMessage(), "DTH Info", "Cancel", "Retry");
                }

            }

            @Override
            public void onFailure(Call<DthInfo> call, Throwable t) {

                // On a network error the info dialog is closed and replaced by a generic error
                // dialog.
                progressBar.setVisibility(View.GONE);
                dialog.cancel();
                btnOk.setVisibility(View.VISIBLE);
                //if something went wrong to dialog on call back
                helper.showDialog("Something went wrong", "DTH Info", "Cancel", "Retry");

            }
        });

        //on click of ok button to cancel dialog
        btnOk.setOnClickListener(view12 -> dialog.cancel());

        //show dialog
        dialog.show();

    }

    /**
     * fetch commission details and show dialog for DTH,  MOBILE,
     */
    private void showCommissionDetailDialog() {

        // The amount is validated before anything is inflated, so an empty field or a null
        // operator only shows a message and opens no dialog.
        amount = inputAmount.getText().toString();

        if (amount.isEmpty()) {
            helper.message(getString(R.string.enter_amount));
            return;
        }

        if (operator == null) {
            helper.message(getString(R.string.select_operator));
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = (LayoutInflater) this
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_commission_details, null);

        ImageView logoImageView = view.findViewById(R.id.dialog_commission_detail_logo_image_view);
        TextView commissionTv = view.findViewById(R.id.dialog_commission_detail_commission_tv);
        TextView debitAmountTv = view.findViewById(R.id.dialog_commission_detail_debit_amt_tv);
        TextView gstTv = view.findViewById(R.id.dialog_commission_detail_gst_tv);
        TextView tdsTv = view.findViewById(R.id.dialog_commission_detail_tds_tv);
        TextView profitTv = view.findViewById(R.id.dialog_commission_detail_profit_tv);
        TextView amountTv = view.findViewById(R.id.dialog_commission_detail_amount_tv);
        Button btnProceed = view.findViewById(R.id.dialog_commission_detail_btn_ok);
        ProgressBar progressBar = view.findViewById(R.id.dialog_commission_detail_progress_bar);

        RelativeLayout dataContainerLayout = view.findViewById(R.id.dialog_commission_detail_data_container);
        ImageView cancelImageView = view.findViewById(R.id.dialog_commission_detail_cancel_image_view);

        builder.setView(view);
        AlertDialog dialog = builder.create();
        builder.setCancelable(false);
        dialog.setCancelable(false);

        progressBar.setVisibility(View.VISIBLE);


        //call to api callback
        Call<CommissionDetails> commissionDetailsCall = apiInterface.getCommissionDetail(prefManager.getLoginMobile(), prefManager.getLoginPassword(), amount, operator);
        commissionDetailsCall.enqueue(new Callback<CommissionDetails>() {
            @Override
            public void onResponse(Call<CommissionDetails> call, Response<CommissionDetails> response) {
                // Same pattern as the DTH call: a null body is handled by onFailure.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }

                // The Proceed button is made visible only after a response arrives, so the user
                // cannot continue while the preview is still loading.
                progressBar.setVisibility(View.GONE);
                dataContainerLayout.setVisibility(View.VISIBLE);
                btnProceed.setVisibility(View.VISIBLE);

                if (response.body().getStatusCode() == 1) {

                    CommissionDetails.CommissionDetailData data = response.body().getDetailData();
                    // For example, an input of 199 is shown as "₹ 199" in the amount row next to
                    // the server's commission, debit, profit, TDS and GST figures.
                    commissionTv.setText("₹ " + data.getCommission());
                    debitAmountTv.setText("₹ " + data.getDebitAmount());
                    profitTv.setText("₹ " + data.getProfit());
                    tdsTv.setText("₹ " + data.getTds());
                    gstTv.setText("₹ " + data.getGst());
                    amountTv.setText("₹ " + amount);

                    // The operator logo comes from the response rather than the activity's logo,
                    // is cropped to a circle, and falls back to a broken-image icon if loading
                    // fails.
                    Glide.with(PayMobileRechargeActivity.this)
                            .load(data.getLogo())
                            .apply(RequestOptions.circleCropTransform())
                            .error(R.drawable.ic_baseline_broken_image_24)
                            .into(logoImageView);

                } else {
                    //if some error
                    dialog.cancel();
                    helper.showDialog(response.body().getMessage(), "Operator", "Cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<CommissionDetails> call, Throwable t) {

                t.printStackTrace();
                dialog.cancel();
                dataContainerLayout.setVisibility(View.VISIBLE);
                btnProceed.setVisibility(View.VISIBLE);
                //if something went wrong to dialogue show of call back
                helper.showDialog("Something went wrong!", "Operator", "Cancel", "Retry");
            }
        });

        // The close icon ends the flow here; only Proceed moves on to the PIN step.
        cancelImageView.setOnClickListener(view1 -> dialog.cancel());

        btnProceed.setOnClickListener(view1 -> {
            // The commission dialog is closed before the PIN dialog opens, so only one of the
            // chain's dialogs is on screen at a time.
            dialog.cancel();
            showMPinDialog();
        });

        dialog.show();

    }

    /**
     * to show mPin Dialog for Recharge on clicking Proceed button to commission details layout
     */
    private void showMPinDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = (LayoutInflater) this
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_recharge_m_pin, null);

        PinEntryEditText inputMPin = view.findViewById(R.id.dialog_m_pin_input_m_pin_edit_text);
        ImageView closeImageView = view.findViewById(R.id.dialog_m_pin_cancel_image_view);
        // Each call inflates a new dialog and overwrites the btnMPinVerify and mPinDialog fields,
        // so the recharge callbacks always act on the most recent PIN dialog.
        btnMPinVerify = view.findViewById(R.id.dialog_m_pin_btn_verify);

        builder.setView(view);
        mPinDialog = builder.create();
        builder.setCancelable(false);
        mPinDialog.setCancelable(false);
        if (inputMPin != null) {
            // The listener stores the PIN in the mPin field once entry completes; the null check
            // guards a layout that lacks the PIN view.
            inputMPin.setOnPinEnteredListener(pin -> mPin = pin.toString());
        }
        btnMPinVerify.setOnClickListener(view1 -> {

            // The PIN must be present and exactly 4 characters long; both failures show the same
            // prompt.
            if (mPin == null) {
                helper.message("Enter M-Pin");
                return;
            }
            if (mPin.length() != 4) {
                helper.message("Enter M-Pin");
                return;
            }

            //if all condition satisfy
            btnMPinVerify.setEnabled(false);
            btnMPinVerify.setBackground(ContextCompat.getDrawable(this, R.drawable.disable_button_shape));
            getRecharge(mPin);

        });

        closeImageView.setOnClickListener(view12 -> mPinDialog.cancel());

        mPinDialog.show();
    }

    /**
     * to Recharge with mobile Number and operator
     * and amount
     */
    private void getRecharge(String mPin) {
        // The amount and operator are checked again because the field may have changed since the
        // commission preview.
        amount = inputAmount.getText().toString();

        if (amount.isEmpty()) {
            inputAmount.setError(getString(R.string.enter_amount));
            helper.message(getString(R.string.enter_amount));
            return;
        }

        if (operator == null) {
            helper.message(getString(R.string.select_operator));
            return;
        }


        helper.showProgress("Recharge...Please wait");

        // This request sends the number, operator, amount and M-Pin together with the stored login
        // credentials.
        Call<RechargePayment> call = apiInterface.rechargePayments(prefManager.getLoginMobile(), prefManager.getLoginPassword(), number, operator, amount, mPin);
        call.enqueue(new Callback<RechargePayment>() {
            @Override
            public void onResponse(@NonNull Call<RechargePayment> call, @NonNull Response<RechargePayment> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }

                helper.dismissProgress();

                // The verify button is restored on every non-null response, so after a rejected
                // recharge the PIN dialog stays open and can be submitted again.
                btnMPinVerify.setEnabled(true);
                btnMPinVerify.setBackground(ContextCompat.getDrawable(PayMobileRechargeActivity.this, R.drawable.button_shape));

                // On status 1 the whole response is passed to the receipt screen as "data". The
                // receipt is opened with RESET_CODE so the form clears when the user comes back.
                if (response.body().getStatus() == 1) {
                    mPinDialog.cancel();
                    startActivityForResult(new Intent(PayMobileRechargeActivity.this, RechargeReceiptActivity.class)
                            .putExtra("data", response.body())
                            .putExtra("pay_type", type)
                            .putExtra("type", "main"), RESET_CODE);
                } else {
                    helper.showDialog(response.body().getMessage(), "Recharge", "Cancel", "Retry");
                }

            }

            @Override
            public void onFailure(@NonNull Call<RechargePayment> call, @NonNull Throwable t) {
                // The failure path also re-enables the button and dismisses the progress
                // indicator, leaving the PIN dialog open for another try.
                btnMPinVerify.setEnabled(true);
                btnMPinVerify.setBackground(ContextCompat.getDrawable(PayMobileRechargeActivity.this, R.drawable.button_shape));
                helper.dismissProgress();
                helper.showDialog("Something went wrong!", "Operator", "Cancel", "Retry");
                t.printStackTrace();
            }
        });
    }


    /**
     * to fetch bill detail of Postpaid Jio and BSNL number
     */
    private void getBill() {

        //if operator not selected to return
        if (operator == null) {
            helper.message("Select operator");
            return;
        }

        //show progress
        helper.showProgress("Fetching bill...");
        // Bill fetch sends only the number and operator; the three remaining parameters are passed
        // as empty strings.
        Call<FetchBill> billCall = apiInterface.fetchBill(prefManager.getLoginMobile(), prefManager.getLoginPassword(),
                number, operator, "", "", "");
        billCall.enqueue(new Callback<FetchBill>() {

            @Override
            public void onResponse(@NonNull Call<FetchBill> call, @NonNull Response<FetchBill> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();

                // There are two status layers. The outer statusCode must be 1, and then the nested
                // response code decides the outcome. For example, outer 1 with inner 54 fills the
                // bill block, while outer 1 with inner 53 shows the nested description in a
                // dialog.
                if (response.body().getStatusCode() == 1) {
                    FetchBill.FetchBillData.FetchBillResponse billResponse = response.body().getData().getResponse();
                    if (billResponse.getStatusCode() == 53 || billResponse.getStatusCode() == 55) {
                        helper.showDialog(billResponse.getDesc(), "Fetch Billing", "cancel", "Retry");
                    } else if (billResponse.getStatusCode() == 61) {
                        helper.showDialog(billResponse.getDesc(), "Fetch Billing", "cancel", "Retry");
                    } else if (billResponse.getStatusCode() == 56) {
                        // Code 56 is the only non-success case whose dialog uses "Ok" instead of
                        // "Retry" as its last label.
                        helper.showDialog(billResponse.getDesc(), "Fetch Billing", "cancel", "Ok");
                    } else if (billResponse.getStatusCode() == 57) {
                        helper.showDialog(billResponse.getDesc(), "Fetch Billing", "cancel", "Retry");
                    } else if (billResponse.getStatusCode() == 54) {
                        // Only inner code 54 counts as a fetched bill; every other inner code,
                        // listed or not, ends in a dialog showing the description.
                        showBillDetailDialog(billResponse.getBillDetail());
                    } else {
                        helper.showDialog(billResponse.getDesc(), "Fetch Billing", "cancel", "Retry");
                    }

                }
                else {
                    //if status code is not 1
                    helper.showDialog(response.body().getMessage(), "Fetch Billing", "cancel", "Retry");
                }
            }

            @Override
            public void onFailure(@NonNull Call<FetchBill> call, @NonNull Throwable t) {
                t.printStackTrace();
                helper.dismissProgress();
                //if something went wrong to dialog on call back
                helper.showDialog("Something went wrong!", "Fetch Billing", "cancel", "Retry");
            }
        });
    }

    /**
     * to show Bill Detail if fetched
     */
    private void showBillDetailDialog(FetchBill.FetchBillData.FetchBillResponse.FetchBillDetail detail) {

        // Despite its name, this method fills the inline bill block in the activity layout, which
        // is why it uses the activity's findViewById.
        billDetailContainer.setVisibility(View.VISIBLE);
        TextView customerNameTv = findViewById(R.id.postpaid_bill_detail_customer_name_tv);
        TextView dueDateTv = findViewById(R.id.postpaid_bill_detail_due_date_tv);
        TextView billDateTv = findViewById(R.id.postpaid_bill_detail_bill_date_tv);
        TextView billNoTv = findViewById(R.id.postpaid_bill_detail_bill_no__tv);

        customerNameTv.setText(detail.getCustomerName());
        dueDateTv.setText(detail.getDueDate());
        billDateTv.setText(detail.getBillDate());
        billNoTv.setText(detail.getBillNumber());

        // The amount is set to the billed amount and the field is locked, so the commission and
        // recharge steps use exactly the bill value.
        inputAmount.setText(detail.getAmount());
        inputAmount.setEnabled(false);
    }

}
