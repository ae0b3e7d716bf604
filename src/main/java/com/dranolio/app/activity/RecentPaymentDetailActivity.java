/*
 * Shows the details of one recent payment record and lets the user share them as plain text.
 * onCreate reads the record from the launching Intent's "data" extra and fills the text views with
 * it. It also loads the provider logo with Glide and colours the status by its value. The options
 * menu adds a share action whose handler, shareReport, builds a text summary from the same stored
 * record and sends it with an ACTION_SEND intent. The record field is set in onCreate and read
 * again when sharing, so sharing relies on onCreate having run first.
 */
package com.dranolio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dranolio.app.R;
import com.dranolio.app.model.RCRecentPayments;

public class RecentPaymentDetailActivity extends AppCompatActivity {
    /**
     * Set once in onCreate and reused by shareReport; its provider name and status must be
     * non-null, because equalsIgnoreCase is called on them.
     */
    private RCRecentPayments.RCRecentPaymentsData data;
    private TextView  txnIdTextView,operatorIdTextView,providerTextView,mobileNoTextView,amountTextView,
            openingBalTextView,closingBalTextView,debitAmountTextView,commissionTextView,gstTextView,tdsTextView,
            requestDateTextView,responseDateTextView,profitLossTextView,statusTextView,operatorIdTitleTextView;
    private ImageView logoImageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_payment_detail);

        // The up arrow arrives in onOptionsItemSelected as android.R.id.home, where it closes this
        // screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Detail");

        // The cast only works if the sender stored an RCRecentPaymentsData under the key "data".
        data = (RCRecentPayments.RCRecentPaymentsData) getIntent().getSerializableExtra("data");


        txnIdTextView = findViewById(R.id.recent_payment_detail_txn_id_tv);
        operatorIdTextView = findViewById(R.id.recent_payment_detail_operator_id_tv);
        providerTextView = findViewById(R.id.recent_payment_detail_provider_tv);
        mobileNoTextView = findViewById(R.id.recent_payment_detail_mobile_no_tv);
        amountTextView = findViewById(R.id.recent_payment_detail_amount_tv);
        openingBalTextView = findViewById(R.id.recent_payment_detail_opening_bal_tv);
        closingBalTextView = findViewById(R.id.recent_payment_detail_closing_bal_tv);
        debitAmountTextView = findViewById(R.id.recent_payment_detail_debit_amt_tv);
        commissionTextView = findViewById(R.id.recent_payment_detail_commission_tv);
        gstTextView = findViewById(R.id.recent_payment_detail_gst_tv);
        tdsTextView = findViewById(R.id.recent_payment_detail_tds_tv);
        requestDateTextView = findViewById(R.id.recent_payment_detail_req_date_tv);
        responseDateTextView = findViewById(R.id.recent_payment_detail_response_date_tv);
        profitLossTextView = findViewById(R.id.recent_payment_detail_profit_loss_tv);
        statusTextView = findViewById(R.id.recent_payment_detail_status_tv);
        logoImageView = findViewById(R.id.recent_payment_detail_logo_image_view);

        operatorIdTitleTextView = findViewById(R.id.recent_payment_detail_operator_id_title_tv);
        // The operator ID label becomes "Coupon Code:" only when the provider name matches this
        // fixed string, ignoring case; otherwise the layout's own label stays.
        if(data.getProviderName().equalsIgnoreCase("Google Play Recharge")){
            operatorIdTitleTextView.setText("Coupon Code:");
        }

        txnIdTextView.setText(data.getTxnId());
        operatorIdTextView.setText(data.getOperatorId());
        providerTextView.setText(data.getProviderName());
        mobileNoTextView.setText(data.getRechargeNo());
        // Money fields get a rupee sign and a space before the value as returned, so an amount of
        // 100 shows as "₹ 100".
        amountTextView.setText("₹ "+data.getAmount());
        openingBalTextView.setText("₹ "+data.getOpeningBalance());
        closingBalTextView.setText("₹ "+data.getClosingBalance());
        debitAmountTextView.setText("₹ "+data.getDebitAmount());
        commissionTextView.setText("₹ "+data.getUserCommission());
        gstTextView.setText("₹ "+data.getGstAmount());
        tdsTextView.setText("₹ "+data.getTdsAmount());
        requestDateTextView.setText(data.getRequestDatetime());
        responseDateTextView.setText(data.getResponseDatetime());
        // Profit/loss and both dates are shown as given, with no currency sign.
        profitLossTextView.setText(data.getProfitLoss());
        statusTextView.setText(data.getStatus());
        // Glide loads the logo asynchronously, bound to this activity, and crops it to a circle.
        Glide.with(this)
                .load(data.getLogo())
                .apply(RequestOptions.circleCropTransform())
                .into(logoImageView);

        // Four status values are matched, ignoring case; any other status keeps the text colour
        // set in the layout.
        if (data.getStatus().equalsIgnoreCase("Failed")){
            statusTextView.setTextColor(ContextCompat.getColor(this,R.color.colorRed));
        } else if (data.getStatus().equalsIgnoreCase("Success")) {
            statusTextView.setTextColor(ContextCompat.getColor(this,R.color.colorGreen));
        } else if (data.getStatus().equalsIgnoreCase("Refund")) {
            statusTextView.setTextColor(ContextCompat.getColor(this,R.color.colorPink));
        } else if (data.getStatus().equalsIgnoreCase("Pending")) {
            statusTextView.setTextColor(ContextCompat.getColor(this,R.color.colorYellow));
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        // Returning true makes the inflated share menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // After the share intent starts, control falls through and the superclass result is
        // returned.
        if (item.getItemId() == R.id.action_share) {
            shareReport();


        }
        return super.onOptionsItemSelected(item);
    }

    private void shareReport() {

        // One "Label - value" pair per line, with the same fields as the screen, but with no space
        // after the rupee sign, e.g. "Amount - ₹100".
        String shareBody = "TXN ID - "+data.getTxnId()+"\nOperator ID - "+data.getOperatorId()+"\nProvider - "+data.getProviderName()+"\nMobile No - "+data.getRechargeNo()+"\nAmount - ₹"+data.getAmount()+"\nOpening Bal - ₹"+data.getOpeningBalance()+"\nClosing Bal. - ₹"+data.getClosingBalance()+"\nDebit Amount - ₹"+data.getDebitAmount()+"\nCommission - ₹"+data.getUserCommission()+"\nGST - ₹"+data.getGstAmount()+"\nTDS - ₹"+data.getTdsAmount()+"\nRequest Data & Time - "+data.getRequestDatetime()+"\nResponse Date & Time - "+data.getResponseDatetime()+"\nProfit/Loss - "+data.getProfitLoss()+"\nStatus - "+data.getStatus();


        // An implicit ACTION_SEND intent with type text/plain lets the system pick the app that
        // receives the text.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.setType("text/plain");
        startActivity(shareIntent);


    }
}
