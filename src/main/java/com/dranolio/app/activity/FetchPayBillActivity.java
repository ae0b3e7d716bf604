/*
 * Shows a bill for the provider and account number passed in the intent and lets the user pay it,
 * optionally after editing the amount. onCreate reads the extras and wires the views. For two
 * named providers it skips fetching and opens the amount box straight away; otherwise getBill
 * calls the API, and its callback either fills the bill section through showBillDetailDialog or
 * shows a dialog with the server's description. The amount field is shared state: it is set from
 * the fetched bill or from the edit box and read by payBill, which hands it with billNo, provider
 * and p2 to p5 to ApiHelper's commission dialog. A result with request code 3 and RESULT_OK is
 * passed back to this screen's caller and the screen closes.
 */
package com.dranolio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.dranolio.app.R;
import com.dranolio.app.helper.ApiHelper;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.FetchBill;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FetchPayBillActivity extends AppCompatActivity {
    /**
     * Request code checked in onActivityResult; only this code together with RESULT_OK closes the
     * screen with success.
     */
    private static final int RESET_CODE = 3;
    private ImageView operatorLogoIv, btnBack;
    private TextView operatorNameTv, customerNameTv, amountTv, dueDateTv, billDateTv, billNoTv, numberTv;
    /**
     * amount stays null until a bill is fetched or the user confirms a value in the edit box.
     */
    private String billNo, provider, amount, logo, p2, p3, p4,p5;
    private LinearLayout billDetailLayout, numberContainer;
    private RelativeLayout payableAmtContainer, editAmountContainer;
    private Button btnPayBill;
    private TextInputEditText inputAmount;
    private TextView btnDoneAmt;
    private ScrollView mainContainer;
    private Helper helper;
    private PrefManager prefManager;
    private ApiHelper apiHelper;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch_pay_bill);
        // bill_no is used both as the account number for fetching and as the number shown and
        // paid; p2 to p5 are passed through as received.
        billNo = getIntent().getStringExtra("bill_no");
        provider = getIntent().getStringExtra("provider");
        p2 = getIntent().getStringExtra("p2");
        p3 = getIntent().getStringExtra("p3");
        p4 = getIntent().getStringExtra("p4");
        p5 = getIntent().getStringExtra("p5");
        logo = getIntent().getStringExtra("provider_logo");
        helper = new Helper(this);
        prefManager = new PrefManager(this);
        apiHelper = new ApiHelper(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        billDetailLayout = findViewById(R.id.electricity_bill_container_layout);
        mainContainer = findViewById(R.id.fetch_pay_bill_main_container_layout);
        payableAmtContainer = findViewById(R.id.fetch_pay_bill_payable_container);
        editAmountContainer = findViewById(R.id.fetch_pay_bill_edit_container);
        numberContainer = findViewById(R.id.fetch_pay_bill_number_container);
        inputAmount = findViewById(R.id.input_fetch_pay_amount_edit_text);
        btnDoneAmt = findViewById(R.id.btn_fetch_pay_done_amt_text_view);
        operatorLogoIv = findViewById(R.id.fetch_pay_bill_operator_logo_image_view);
        operatorNameTv = findViewById(R.id.fetch_pay_bill_operator_name_text_view);
        customerNameTv = findViewById(R.id.electricity_bill_detail_customer_name_tv);
        amountTv = findViewById(R.id.electricity_bill_detail_total_amount_tv);
        dueDateTv = findViewById(R.id.electricity_bill_detail_due_date_tv);
        billDateTv = findViewById(R.id.electricity_bill_detail_bill_date_tv);
        billNoTv = findViewById(R.id.electricity_bill_detail_bill_no__tv);
        numberTv = findViewById(R.id.fetch_pay_bill_number_tv);
        btnPayBill = findViewById(R.id.btn_fetch_pay_bill);
        btnPayBill.setOnClickListener(v -> payBill());
        btnBack = findViewById(R.id.electricity_recharge_back_icon_image_view);
        btnBack.setOnClickListener(v -> finish());
        // Tapping the amount swaps the read-only row for the edit box, prefilled with the current
        // amount.
        amountTv.setOnClickListener(v -> {
            payableAmtContainer.setVisibility(View.GONE);
            editAmountContainer.setVisibility(View.VISIBLE);
            inputAmount.setText(amount);
        });
        // Empty input keeps the edit box open with an error. Otherwise the raw text replaces
        // amount, the keyboard closes, the rows swap back and the amount is shown with a rupee
        // sign, so "250" appears as ₹250.
        btnDoneAmt.setOnClickListener(v -> {
            String amt = inputAmount.getText().toString();
            if (amt.isEmpty()){
                inputAmount.setError("Enter Amount");
                return;
            }
            helper.closeKeyboard(btnDoneAmt);
            amount = amt;
            payableAmtContainer.setVisibility(View.VISIBLE);
            editAmountContainer.setVisibility(View.GONE);
            amountTv.setText("₹"+amount);
        });
        operatorNameTv.setText(provider);
        Glide.with(this).load(logo).into(operatorLogoIv);
        // For these two providers no fetch call is made and the user types the amount; the match
        // ignores case.
        if (provider.equalsIgnoreCase("Airtel Broadband")||provider.equalsIgnoreCase("Airtel Landline")){
            showNoBill();
        }else {
            getBill();
        }
    }

    /**
     * Shows the pay button and the number row with billNo, hides the bill details and opens the
     * amount box directly, since there are no fetched details to show.
     */
    private void showNoBill(){
        mainContainer.setVisibility(View.VISIBLE);
        billDetailLayout.setVisibility(View.GONE);
        editAmountContainer.setVisibility(View.VISIBLE);
        payableAmtContainer.setVisibility(View.GONE);
        btnPayBill.setVisibility(View.VISIBLE);
        numberContainer.setVisibility(View.VISIBLE);
        numberTv.setText(billNo);
    }

    private void getBill() {
        helper.showProgress("Fetch data....");
        // fetchBill gets the credentials, account number, provider and p2 to p4; p5 is only used
        // later by payBill.
        Call<FetchBill> call = apiInterface.fetchBill(prefManager.getLoginMobile(), prefManager.getLoginPassword(), billNo, provider, p2, p3,p4);
        Log.e("TAG", "Login " + prefManager.getLoginMobile() + ", Bill " + billNo + ", Provider " + provider);
        call.enqueue(new Callback<FetchBill>() {
            @Override
            public void onResponse(Call<FetchBill> call, Response<FetchBill> response) {
                // A null body goes to onFailure so the progress dialog is dismissed and the retry
                // dialog is shown from one place.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                Log.e("TAG", "Message " + response.body().getMessage());
                Log.e("TAG", "Status Code " + response.body().getStatusCode());
                // Two levels of status: outer code 1 only means the request went through, and the
                // inner bill response code decides what is shown.
                if (response.body().getStatusCode() == 1) {
                    FetchBill.FetchBillData data = response.body().getData();
                    // Outer code 1 with no data still ends in the generic dialog.
                    if (data != null) {
                        FetchBill.FetchBillData.FetchBillResponse billResponse = data.getResponse();
                        // Only inner code 54 shows the bill. Code 56 shows the description with an
                        // Ok button, while 53, 55, 57, 61 and any other code show it with Retry.
                        if (billResponse.getStatusCode() == 53 || billResponse.getStatusCode() == 55) {
                            helper.showDialog(billResponse.getDesc(), "Fetch Data", "back", "Retry");
                        } else if (billResponse.getStatusCode() == 61) {
                            helper.showDialog(billResponse.getDesc(), "Fetch Data", "back", "Retry");
                        } else if (billResponse.getStatusCode() == 56) {
                            helper.showDialog(billResponse.getDesc(), "Fetch Data", "back", "Ok");
                        } else if (billResponse.getStatusCode() == 57) {
                            helper.showDialog(billResponse.getDesc(), "Fetch Data", "back", "Retry");
                        } else if (billResponse.getStatusCode() == 54) {
                            showBillDetailDialog(billResponse.getBillDetail());
                        } else {
                            helper.showDialog(billResponse.getDesc(), "Fetch Data", "back", "Retry");
                        }
                    } else {
                        helper.showDialog("Something went wrong!", "Fetch Data", "back", "Retry");
                    }
                } else {
                    helper.showDialog("Something went wrong!", "Fetch Data", "back", "Retry");
                }
            }

            @Override
            public void onFailure(Call<FetchBill> call, Throwable t) {
                t.printStackTrace();
                helper.dismissProgress();
                helper.showDialog("Something went wrong!", "Fetch Data", "back", "Retry");
            }
        });
    }

    /**
     * Fills the on-screen bill section rather than opening a dialog, and sets amount from the
     * fetched bill so Pay Bill sends that value unless the user edits it.
     */
    private void showBillDetailDialog(FetchBill.FetchBillData.FetchBillResponse.FetchBillDetail detail) {
        billDetailLayout.setVisibility(View.VISIBLE);
        mainContainer.setVisibility(View.VISIBLE);
        btnPayBill.setVisibility(View.VISIBLE);
        amount = detail.getAmount();
        customerNameTv.setText(detail.getCustomerName());
        amountTv.setText("₹" + amount);
        dueDateTv.setText(detail.getDueDate());
        billDateTv.setText(detail.getBillDate());
        billNoTv.setText(detail.getBillNumber());
    }

    private void payBill() {
        Log.e("TAG","Bill NO "+billNo + ", Provider " +provider+", Amount "+amount+" Param "+p2);
        // Payment is handed to ApiHelper's commission dialog with seven values; this activity
        // makes no payment call itself.
        apiHelper.showCommissionDetailDialog(billNo,provider,amount,p2,p3,p4,p5);

    }

    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESET_CODE && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            // The empty intent only carries RESULT_OK back to the caller.
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
