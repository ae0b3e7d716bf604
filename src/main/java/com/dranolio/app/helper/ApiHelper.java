/*
 * Runs a bill-payment flow in three steps. showCommissionDetailDialog stores the bill fields and
 * fetches commission figures for a preview dialog. Its proceed button opens a four-digit M-Pin
 * dialog, and a valid pin triggers the payment call, whose success opens the receipt screen. The
 * bill fields, pin, pin dialog and verify button live in instance fields, so later steps read what
 * earlier ones stored, and a new call to showCommissionDetailDialog overwrites them. Both network
 * calls run asynchronously through Retrofit and report errors through Helper dialogs titled with
 * the operator plus " Bill".
 */
package com.dranolio.app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dranolio.app.R;
import com.dranolio.app.activity.RechargeReceiptActivity;
import com.dranolio.app.model.CommissionDetails;
import com.dranolio.app.model.RechargePayment;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiHelper {

    private Activity activity;
    private PrefManager prefManager;
    private Helper helper;
    /**
     * Set only by the pin entry listener once a full pin is typed; stays null until then and keeps
     * its value across pin dialogs on the same instance.
     */
    private String mPin;
    private String number;
    private String operator;
    private String amount;
    private String param2 = "";
    private String param3;
    private String param4;
    private String param5;
    /**
     * Kept as fields so the payment callbacks can close the dialog and restore the button after
     * the request that showMPinDialog started.
     */
    private AlertDialog mPinDialog;
    private Button btnMPinVerify;
    /**
     * Request code passed when launching the receipt screen, so the calling activity can match the
     * returned result.
     */
    private static final int RESET_CODE = 3;

    private  ApiInterface apiInterface;

    /**
     * Login credentials are not read here but from PrefManager at each request.
     */
    public ApiHelper(Activity activity) {
        this.activity = activity;
        prefManager = new PrefManager(activity);
        helper = new Helper(activity);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
    }

    /**
     * All seven bill values are stored for getRecharge; only amount and operator go into the
     * commission request.
     */
    public void showCommissionDetailDialog(String number, String operator, String amount, String param2, String param3, String param4, String param5) {
        this.number = number;
        this.amount = amount;
        this.operator = operator;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
        this.param5 = param5;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        final View dialogView = inflater.inflate(R.layout.dialog_commission_details, null );
        final ImageView logoImageView = dialogView.findViewById(R.id.dialog_commission_detail_logo_image_view);
        final TextView commissionTv = dialogView.findViewById(R.id.dialog_commission_detail_commission_tv);
        final TextView debitAmountTv = dialogView.findViewById(R.id.dialog_commission_detail_debit_amt_tv);
        final TextView gstTv = dialogView.findViewById(R.id.dialog_commission_detail_gst_tv);
        final TextView tdsTv = dialogView.findViewById(R.id.dialog_commission_detail_tds_tv);
        final TextView amountTv = dialogView.findViewById(R.id.dialog_commission_detail_amount_tv);
        final TextView profitTv = dialogView.findViewById(R.id.dialog_commission_detail_profit_tv);
        final Button btnProceed = dialogView.findViewById(R.id.dialog_commission_detail_btn_ok);
        final ProgressBar progressBar = dialogView.findViewById(R.id.dialog_commission_detail_progress_bar);
        final RelativeLayout dataContainerLayout = dialogView.findViewById(R.id.dialog_commission_detail_data_container);
        final ImageView cancelImageView = dialogView.findViewById(R.id.dialog_commission_detail_cancel_image_view);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        builder.setCancelable(false);
        // With cancel disabled, back presses and outside taps do nothing, so the dialog closes
        // only through the cancel icon, the proceed button or the error paths.
        dialog.setCancelable(false);

        progressBar.setVisibility(View.VISIBLE);
        Call<CommissionDetails> call = apiInterface.getCommissionDetail(prefManager.getLoginMobile(), prefManager.getLoginPassword(), amount, operator);
        call.enqueue(new Callback<CommissionDetails>() {
            @Override
            public void onResponse(Call<CommissionDetails> call, Response<CommissionDetails> response) {
                // A response with no body, such as an HTTP error status, is routed into onFailure
                // so both cases close the preview and show the same error dialog.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                dataContainerLayout.setVisibility(View.VISIBLE);
                btnProceed.setVisibility(View.VISIBLE);
                // Status code 1 fills the preview; any other code closes it and shows the server's
                // message with Cancel and Retry buttons.
                if(response.body().getStatusCode() == 1) {

                    CommissionDetails.CommissionDetailData data = response.body().getDetailData();
                    commissionTv.setText("\u20b9 " + data.getCommission());
                    debitAmountTv.setText("\u20b9 " + data.getDebitAmount());
                    profitTv.setText("\u20b9 " + data.getProfit());
                    tdsTv.setText("\u20b9 " + data.getTds());
                    gstTv.setText("\u20b9 " + data.getGst());
                    // Unlike the other rows, the amount row shows the caller's amount, not a
                    // server value.
                    amountTv.setText("\u20b9 " + amount);

                    // The logo is cropped to a circle, and a broken-image drawable is shown if
                    // loading fails.
                    Glide.with(activity).load(data.getLogo())
                            .apply(RequestOptions.circleCropTransform())
                            .error(R.drawable.ic_baseline_broken_image_24)
                            .into(logoImageView);

                }else {
                    dialog.cancel();

                    helper.showDialog(response.body().getMessage(),   operator + " Bill" , "Cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<CommissionDetails> call, Throwable t) {
                t.printStackTrace();

                dialog.cancel();
                dataContainerLayout.setVisibility(View.VISIBLE);
                btnProceed.setVisibility(View.VISIBLE);
                helper.showDialog("Something went wrong!", operator + " Bill" , "Cancel", "Retry");
            }
        });

        cancelImageView.setOnClickListener(v ->  dialog.cancel());
        // The preview is closed before the pin dialog opens, so only one of the two dialogs is
        // ever on screen.
        btnProceed.setOnClickListener(v ->  {
            dialog.cancel();
            showMPinDialog();
        });

        dialog.show();
    }

    /**
     * Each call builds a fresh dialog and replaces mPinDialog and btnMPinVerify, which the payment
     * callbacks then use.
     */
    private void showMPinDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        final View dialogView = inflater.inflate(R.layout.dialog_recharge_m_pin, null );
        final PinEntryEditText inputMPin = dialogView.findViewById(R.id.dialog_m_pin_input_m_pin_edit_text);
        final ImageView cancelImageView = dialogView.findViewById(R.id.dialog_m_pin_cancel_image_view);
        btnMPinVerify = dialogView.findViewById(R.id.dialog_m_pin_btn_verify);
        builder.setView(dialogView);

        mPinDialog = builder.create();
        builder.setCancelable(false);
        mPinDialog.setCancelable(false);

        if (inputMPin != null) {
            inputMPin.setOnPinEnteredListener(str -> mPin = str.toString());
        }

        btnMPinVerify.setOnClickListener(v -> {
            // A null pin and a pin of the wrong length get the same prompt; for example "123" is
            // rejected and "1234" goes on to payment.
            if(mPin == null) {
                helper.message("Enter M-Pin");

            }else if(mPin.length() != 4) {
                helper.message("Enter M-Pin");

            }else {
                // The button is disabled while the payment is in flight so repeated taps cannot
                // send duplicate payments; both callbacks re-enable it.
                btnMPinVerify.setEnabled(false);
                btnMPinVerify.setBackground(ContextCompat.getDrawable(activity, R.drawable.disable_button_shape));
                getRecharge(mPin);

            }

        });

        cancelImageView.setOnClickListener(v ->  mPinDialog.cancel());

        mPinDialog.show();
    }

    private void getRecharge(String mPin) {
        Log.e("TAG", "Number " + number + ", Operator: " + operator + ", Amt: " + amount + ", Param2 " + param2);
        helper.showProgress("Payment...Please wait");
        // Sends the values stored by showCommissionDetailDialog together with the entered pin.
        Call<RechargePayment> call = apiInterface.payElectricity(prefManager.getLoginMobile(), prefManager.getLoginPassword(), number, operator, amount, mPin, param2, param3, param4, param5);
        call.enqueue(new Callback<RechargePayment>() {
            @Override
            public void onResponse(Call<RechargePayment> call, Response<RechargePayment> response) {
                // A missing body takes the failure path, which restores the button and shows the
                // generic error.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();

                btnMPinVerify.setEnabled(true);
                btnMPinVerify.setBackground(ContextCompat.getDrawable(activity, R.drawable.button_shape));

                // On status 1 the pin dialog closes and the receipt screen gets the whole response
                // as the "data" extra with type "bill".
                if(response.body().getStatus() == 1) {
                    mPinDialog.cancel();

                    // For this one operator name, matched case-insensitively, the current activity
                    // stays open; every other operator finishes it right after launching the
                    // receipt.
                    if(operator.equalsIgnoreCase("Google Play Recharge")) {
                        activity.startActivityForResult(new Intent(activity, RechargeReceiptActivity.class)
                                .putExtra("data", response.body()).putExtra("type", "bill"), RESET_CODE);
                    }else {
                        activity.startActivityForResult(new Intent(activity, RechargeReceiptActivity.class)
                                .putExtra("data", response.body()).putExtra("type", "bill"), RESET_CODE);
                        activity.finish();
                    }


                }else {
                    // A non-success status leaves the pin dialog open with the button re-enabled,
                    // so the user can retry with the same bill details.
                    helper.showDialog(response.body().getMessage(),  operator + " Bill"  , "Cancel", "Retry");
                }

            }

            @Override
            public void onFailure(Call<RechargePayment> call, Throwable t) {

                btnMPinVerify.setEnabled(true);
                btnMPinVerify.setBackground(ContextCompat.getDrawable(activity, R.drawable.button_shape));

                helper.dismissProgress();
                helper.showDialog("Something went wrong!", operator + " Bill", "Cancel", "Retry");
                t.printStackTrace();

            }
        });



    }
}
