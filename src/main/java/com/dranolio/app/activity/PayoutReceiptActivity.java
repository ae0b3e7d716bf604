/*
 * Loads one payout receipt from the server using the "txn_id" intent extra, fills the receipt
 * views and lets the user share the receipt as an image. onCreate binds the views and then calls
 * getPayoutReceipt. Its callback stores the response data, which the share button requires, and
 * tints the amount area through setStatus. Sharing hides the back and share icons, draws the share
 * container into a bitmap and hands it to Helper. onRestart shows those icons again. The "from"
 * extra decides whether going back opens the report list or just finishes.
 */
package com.dranolio.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dranolio.app.R;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PermissionHelper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.PayoutReceipt;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayoutReceiptActivity extends AppCompatActivity {

    private ImageView backImageView, btnShareImageView, statusImageView;
    private RelativeLayout amountContainer;
    private LinearLayout shareContainer;
    private ScrollView mainContainer;
    private TextView senderNameTextView, senderMobileTextView, bankRefNoTextView,
            accountNoTextView, amountTextView, dateTimeTextView,
            beneficiaryNameTextView, bankNameTextView, txnIdTextView;

    private ApiInterface apiInterface;
    private Helper helper;
    private PrefManager prefManager;
    /**
     * txnId is sent in the receipt request; from only controls back navigation in gotoReport. The
     * report list passes "report".
     */
    private String txnId, from;
    /**
     * Stays null until a response with status code "1" arrives, so share taps before that, or
     * after an error, do nothing.
     */
    private PayoutReceipt.PayoutReceiptData data;
    private PermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout_receipt);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        helper = new Helper(this);
        prefManager = new PrefManager(this);
        permissionHelper = new PermissionHelper(this);

        txnId = getIntent().getStringExtra("txn_id");
        from = getIntent().getStringExtra("from");

        mainContainer = findViewById(R.id.payout_receipt_main_container);
        shareContainer = findViewById(R.id.payout_receipt_share_container);
        backImageView = findViewById(R.id.payout_receipt_back_image_view);
        // The toolbar back icon takes the same route as the system back button, so both respect
        // the "from" extra.
        backImageView.setOnClickListener(v -> gotoReport());

        btnShareImageView = findViewById(R.id.btn_share_payout_receipt);
        btnShareImageView.setOnClickListener(v -> {
            if (data != null) {
                // Nothing is rendered on a tap where the permission check fails. When it passes,
                // the folder is created before the bitmap is made and shared.
                if (permissionHelper.checkStoragePermission()) {
                    permissionHelper.createFolder();
                    // Only shareContainer is rendered, not the whole scroll view, so the image
                    // holds just that part of the layout.
                    convertViewToImage(shareContainer);
                }
            }
        });

        amountContainer = findViewById(R.id.payout_receipt_amount_container);
        amountTextView = findViewById(R.id.payout_receipt_amount_text_view);
        dateTimeTextView = findViewById(R.id.payout_receipt_date_time_text_view);
        beneficiaryNameTextView = findViewById(R.id.payout_receipt_beneficiary_name_text_view);
        accountNoTextView = findViewById(R.id.payout_receipt_upi_account_text_view);
        bankNameTextView = findViewById(R.id.payout_receipt_bank_name_text_view);
        senderNameTextView = findViewById(R.id.payout_receipt_sender_name_text_view);
        senderMobileTextView = findViewById(R.id.payout_receipt_sender_mobile_text_view);
        bankRefNoTextView = findViewById(R.id.payout_receipt_bank_ref_text_view);
        txnIdTextView = findViewById(R.id.payout_receipt_transaction_text_view);
        statusImageView = findViewById(R.id.payout_receipt_status_anim_image_view);

        // The request starts only after every view is bound, because the callback writes into
        // them.
        getPayoutReceipt();
    }

    private void getPayoutReceipt() {
        helper.showProgress("");
        // Sends the stored login mobile and password together with txnId; the progress shown above
        // stays until the callback dismisses it.
        Call<PayoutReceipt> call = apiInterface.payoutReceipt(
                prefManager.getLoginMobile(),
                prefManager.getLoginPassword(),
                txnId
        );
        call.enqueue(new Callback<PayoutReceipt>() {
            @Override
            public void onResponse(@NonNull Call<PayoutReceipt> call, @NonNull Response<PayoutReceipt> response) {
                // A response without a parsed body goes through onFailure. That dismisses the
                // progress and shows the same retry dialog as a network error.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                // Only status code "1" fills the receipt; any other code shows the server's
                // message in a dialog and leaves data null.
                if (response.body().getStatusCode().equalsIgnoreCase("1")) {
                    mainContainer.setVisibility(View.VISIBLE);
                    data = response.body().getData();

                    amountTextView.setText("₹ " + data.getTransferAmount());
                    beneficiaryNameTextView.setText(data.getBeneficiaryName());
                    dateTimeTextView.setText(formatDate(data.getTimestamp()));
                    accountNoTextView.setText(data.getAccountUpi());
                    bankRefNoTextView.setText("Bank Reference No: " + data.getBankRrn());

                    // The bank name row is hidden when the value is empty or reads "not available"
                    // in any letter case; otherwise the name is shown.
                    if (data.getBankName().isEmpty() || data.getBankName().equalsIgnoreCase("not available")) {
                        bankNameTextView.setVisibility(View.GONE);
                    } else {
                        bankNameTextView.setText(data.getBankName());
                    }

                    senderMobileTextView.setText(data.getSenderNumber());
                    senderNameTextView.setText(data.getSenderName());
                    txnIdTextView.setText("Transaction Id: " + data.getTxnId());

                    setStatus(data.getStatus());

                } else {
                    helper.showDialog(
                            response.body().getMessage(),
                            "Payout Receipt",
                            "back",
                            "Retry"
                    );
                }
            }

            @Override
            public void onFailure(@NonNull Call<PayoutReceipt> call, @NonNull Throwable t) {
                helper.dismissProgress();
                helper.showDialog(
                        "Something went wrong",
                        "Payout Receipt",
                        "back",
                        "Retry"
                );
            }
        });
    }

    /**
     * Compares case-insensitively, so "SUCCESS" gets the green success look. A status other than
     * success, failed or pending keeps the icon and background from the layout.
     */
    private void setStatus(String status) {
        if (status.equalsIgnoreCase("success")) {
            statusImageView.setImageResource(R.drawable.ic_success);
            amountContainer.setBackgroundColor(ContextCompat.getColor(PayoutReceiptActivity.this, R.color.light_green_color));
        } else if (status.equalsIgnoreCase("failed")) {
            statusImageView.setImageResource(R.drawable.ic_failed);
            amountContainer.setBackgroundColor(ContextCompat.getColor(PayoutReceiptActivity.this, R.color.light_red_color));
        } else if (status.equalsIgnoreCase("pending")) {
            statusImageView.setImageResource(R.drawable.ic_pending);
            amountContainer.setBackgroundColor(ContextCompat.getColor(PayoutReceiptActivity.this, R.color.ligh_orange_color));
        }
    }

    // Hides the header buttons, renders the view into a bitmap and shares it
    private void convertViewToImage(View view) {
        backImageView.setVisibility(View.GONE);
        btnShareImageView.setVisibility(View.GONE);
        Bitmap returnedBitmap;
        // The bitmap takes the view's current laid-out size, so the view must already be measured.
        // ARGB_8888 uses 4 bytes per pixel, so a 1080x1920 view needs about 8.3 MB.
        returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // The background is painted first so transparent areas get the view's own background in
        // the image; white is used when it has none.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);

        helper.share(returnedBitmap);
    }

    /**
     * Turns a server timestamp like "05-03-yyyy hh:mm:ss PM" into "05 Mar yyyy, hh:mm:ss PM".
     * Locale.ENGLISH keeps the month names and AM/PM markers in English on any device.
     */
    private String formatDate(String date) {
        Date parsedDate;
        SimpleDateFormat sdf, simpleDateFormat;

        try {
            simpleDateFormat = new SimpleDateFormat("dd-MM-yyy hh:mm:ss a", Locale.ENGLISH);
            parsedDate = simpleDateFormat.parse(date);
            assert parsedDate != null;
            sdf = new SimpleDateFormat("dd MMM yyyy, hh:mm:ss a", Locale.ENGLISH);

            return sdf.format(parsedDate);

        } catch (ParseException e) {
            // A timestamp that does not match the input pattern returns an empty string, which
            // leaves the date view blank.
            e.printStackTrace();
            return "";
        }
    }

    private void gotoReport() {
        // When opened from a payout flow, the report list is started before finishing. Any other
        // value only finishes and returns to whichever screen launched this one.
        if (from.equalsIgnoreCase("payout")) {
            startActivity(new Intent(PayoutReceiptActivity.this, PayoutReceiptReportActivity.class));
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        gotoReport();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores the icons hidden by convertViewToImage. They stay hidden until the activity is
        // stopped and restarted, for example after the share screen covers it.
        btnShareImageView.setVisibility(View.VISIBLE);
        backImageView.setVisibility(View.VISIBLE);
    }
}
