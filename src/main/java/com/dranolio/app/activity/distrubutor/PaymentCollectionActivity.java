package com.dranolio.app.activity.distrubutor;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dranolio.app.R;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.SimpleResponse;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Records a payment collected from the user in the "id" extra, which lowers that user's credit
 * due. A reference number is needed for every mode but cash.
 */
public class PaymentCollectionActivity extends AppCompatActivity {
    private EditText inputAmount, inputRefNo;
    private TextView selectPayModeTextView;
    private String id, payMode = "Cash";
    private Helper helper;
    private PrefManager prefManager;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_collection);

        id = getIntent().getStringExtra("id");

        getSupportActionBar().setTitle("Payment Collection");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        helper = new Helper(this);
        prefManager = new PrefManager(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        inputAmount = findViewById(R.id.input_payment_collection_amount);
        inputRefNo = findViewById(R.id.input_payment_collection_reference_no);
        selectPayModeTextView = findViewById(R.id.select_payment_collection_pay_mode_text_view);
        Button btnCollect = findViewById(R.id.btn_payment_collection);

        selectPayModeTextView.setText(payMode);
        selectPayModeTextView.setOnClickListener(v -> selectPaymentModeDialog());
        btnCollect.setOnClickListener(v -> collectPayment());
    }

    private void selectPaymentModeDialog() {
        final CharSequence[] items = {"Cash", "IMPS", "NEFT/RTGS", "Cheque"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.select_payment_mode));
        builder.setSingleChoiceItems(items, -1, (dialog, item) -> {
            payMode = items[item].toString();
            selectPayModeTextView.setText(payMode);
            dialog.dismiss();
        });
        builder.create().show();
    }

    private void collectPayment() {
        String amount = inputAmount.getText().toString();
        String referenceNo = inputRefNo.getText().toString();
        if (amount.isEmpty()) {
            inputAmount.setError(getString(R.string.enter_amount));
            return;
        }
        if (!payMode.equalsIgnoreCase("Cash") && referenceNo.isEmpty()) {
            inputRefNo.setError("Enter Reference no.");
            return;
        }
        helper.showProgress("Payment collection...");
        Call<SimpleResponse> call = apiInterface.paymentCollection(prefManager.getLoginMobile(), prefManager.getLoginPassword(), id, amount, payMode, referenceNo);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                if (response.body().getStatusCode() == 1) {
                    helper.showDialog(response.body().getMessage(), "Payment Collection", "back", "Done");
                } else {
                    helper.showDialog(response.body().getMessage(), "Payment Collection", "cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong!", "Payment Collection", "cancel", "Retry");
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
}
