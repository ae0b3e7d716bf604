/*
 * Shows the receipt for a recharge or bill payment from a RechargePayment passed in the "data"
 * extra, with a "type" extra that decides where the user goes afterwards. onCreate fills the
 * views, splits the date-time string into a date and a time, and picks a Lottie animation and a
 * background colour by status. The recharge-again button, the up arrow and the back key all route
 * the same way. A matching provider name just finishes. A DTH recharge reopens operator selection.
 * Otherwise back() returns to MobileRechargeActivity for "main" launches, or to
 * BillPaymentActivity. The fields type, rechargeType and status are set in onCreate and read later
 * by these handlers.
 */
package com.dranolio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.dranolio.app.R;
import com.dranolio.app.model.RechargePayment;

import java.util.StringTokenizer;

public class RechargeReceiptActivity extends AppCompatActivity {

    /**
     * rechargeType stays null unless type is "main"; the "DTH".equalsIgnoreCase(rechargeType)
     * checks put the constant first, so a null value simply fails to match.
     */
    private String type,rechargeType,status,message;
    private Button btnRechargeAgain,btnContactUs;
    private RechargePayment rechargePayment;
    private TextView orderIdTextView,numberTextView,operatorTextView,dateTextView,amountTextView,
            operatorIdTextView,timeTextView,notesTextView,messageTextView,operatorTitleTextView;
    private LinearLayout topContainerLayout;
    private LottieAnimationView statusImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_reciept);

        getSupportActionBar().setTitle("Receipt");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // type must be non-null, since equalsIgnoreCase is called on it right after.
        type = getIntent().getStringExtra("type");
        rechargePayment = (RechargePayment) getIntent().getSerializableExtra("data");
        // For launches other than "main", pay_type is never read, so the DTH branches cannot be
        // taken.
        if (type.equalsIgnoreCase("main"))
            rechargeType = getIntent().getStringExtra("pay_type");

        topContainerLayout = findViewById(R.id.recharge_receipt_top_container);
        statusImageView = findViewById(R.id.recharge_receipt_status_image_view);
        messageTextView = findViewById(R.id.recharge_receipt_message_text_view);
        orderIdTextView = findViewById(R.id.recharge_receipt_order_id_tv);
        numberTextView = findViewById(R.id.recharge_receipt_number_tv);
        operatorTextView = findViewById(R.id.recharge_receipt_operator_tv);
        dateTextView = findViewById(R.id.recharge_receipt_date_tv);
        amountTextView = findViewById(R.id.recharge_receipt_amount_tv);
        operatorIdTextView = findViewById(R.id.recharge_receipt_operator_id_tv);
        timeTextView = findViewById(R.id.recharge_receipt_time_tv);
        notesTextView = findViewById(R.id.recharge_receipt_notes_tv);
        operatorTitleTextView = findViewById(R.id.recharge_receipt_operator_id_title_tv);

        btnRechargeAgain = findViewById(R.id.btn_recharge_again_rc_receipt);
        btnRechargeAgain.setOnClickListener(v->{
            // For a matching provider the button just closes the receipt.
            if (rechargePayment.getData().getOperatorName().equalsIgnoreCase("Google Play Recharge")) {
                finish();
            }
            else if ("DTH".equalsIgnoreCase(rechargeType))
                gotoDTH();
            else {
                // A "main" launch goes through back(), which reopens MobileRechargeActivity. Any
                // other launch closes with RESULT_OK and an empty Intent for the caller.
                if (type.equalsIgnoreCase("main"))
                    back();
                else {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

        });
        btnContactUs = findViewById(R.id.btn_contact_us_rc_receipt);
        btnContactUs.setOnClickListener(v -> startActivity(new Intent(this, ContactMatrixActivity.class)));

        // Same fixed-string check as the navigation handlers, here only to relabel the operator ID
        // as a coupon code.
        if(rechargePayment.getData().getOperatorName().equalsIgnoreCase("Google Play Recharge")){
            operatorTitleTextView.setText("Coupon Code: ");
        }
        orderIdTextView.setText(rechargePayment.getData().getTxnId());
        numberTextView.setText(rechargePayment.getData().getMobileNo());
        operatorTextView.setText(rechargePayment.getData().getOperatorName());
        amountTextView.setText("₹"+rechargePayment.getData().getAmount());
        operatorIdTextView.setText(rechargePayment.getData().getOperatorId());
        notesTextView.setText(rechargePayment.getData().getNote());
        // date first, then time and its AM/PM part
        StringTokenizer tokenizer = new StringTokenizer(rechargePayment.getData().getDateTime()," ");
        // At least three space-separated tokens are needed, or nextToken throws
        // NoSuchElementException; extra tokens are ignored. For example, "D 10:30 AM" gives date
        // "D" and time "10:30 AM".
        dateTextView.setText(tokenizer.nextToken());
        timeTextView.setText(tokenizer.nextToken() + " "+ tokenizer.nextToken());

        status = rechargePayment.getData().getStatus();
        message = rechargePayment.getData().getMessage();

        // The message text, animation and background are set only for these three statuses; any
        // other status leaves the layout defaults.
        if (status.equalsIgnoreCase("Success")) {
          statusImageView.setAnimation(R.raw.success);
          messageTextView.setText(message);
            topContainerLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.light_green_color));
        }
        else if (status.equalsIgnoreCase("Failed")) {
            statusImageView.setAnimation(R.raw.failed);
            messageTextView.setText(message);
            topContainerLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.light_red_color));
        }
        else if (status.equalsIgnoreCase("Pending")) {
            statusImageView.setAnimation(R.raw.pending);
            messageTextView.setText(message);
            topContainerLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.ligh_orange_color));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Same routing as the back key. Unlike the button, a launch other than "main" goes to
            // back() here instead of returning RESULT_OK.
            if (rechargePayment.getData().getOperatorName().equalsIgnoreCase("Google Play Recharge")) {
                finish();
            }else if ("DTH".equalsIgnoreCase(rechargeType))
                gotoDTH();
            else
                back();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * back() decides where to go in this order: a matching provider finishes, a "main" launch
     * reopens MobileRechargeActivity, and any other launch is decided by status.
     */
    private void back() {
        if (rechargePayment.getData().getOperatorName().equalsIgnoreCase("Google Play Recharge")) {
            finish();
        }
        else if (type.equalsIgnoreCase("main")){
            Intent intent = new Intent(getApplicationContext(), MobileRechargeActivity.class);
            intent.putExtra("type",rechargeType);
            // With CLEAR_TOP, if MobileRechargeActivity is already in the task, the activities
            // above it are removed and it receives this intent, including the "type" extra.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        else {
            // Success and every status other than Failed reopen BillPaymentActivity with
            // CLEAR_TOP; Failed only finishes, returning to whatever screen lies beneath.
            if (status.equalsIgnoreCase("Success")) {
                Intent intent = new Intent(getApplicationContext(), BillPaymentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
            else if (status.equalsIgnoreCase("Failed")) {
                finish();
            }
            else {
                Intent intent = new Intent(getApplicationContext(), BillPaymentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }

    }

    private void gotoDTH() {

        // Opens operator selection for DTH with an empty number, with both "type" and "from" set
        // to "DTH", then closes this receipt.
        Intent intent = new Intent(getApplicationContext(), SelectOperatorActivity.class);
        intent.putExtra("number", "");
        intent.putExtra("type", "DTH");
        intent.putExtra("from","DTH");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {

            // The routing decision runs first, then the default back handling.
            if (rechargePayment.getData().getOperatorName().equalsIgnoreCase("Google Play Recharge")) {
                finish();
            }else if ("DTH".equalsIgnoreCase(rechargeType))
                gotoDTH();
            else
                back();

        super.onBackPressed();
    }
}
