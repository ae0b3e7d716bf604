/*
 * Lets a logged-in user top up a wallet through the Paytm SDK and lists their recent Paytm
 * transactions. At creation it wires the preset amount buttons and fetches the recent-transaction
 * list. The add button asks the server for an order, stores its fields, hands them to the SDK's
 * payment page and opens a response dialog. That dialog's button calls confirm, whose status code
 * picks a success, pending or failed result dialog. The order fields are shared state between
 * these steps.
 */
package com.dranolio.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.dranolio.app.R;
import com.dranolio.app.adapter.RecentTxnPayTmAdapter;
import com.dranolio.app.helper.DialogHelper;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.AddMoney;
import com.dranolio.app.model.RecentTxnPaytm;
import com.dranolio.app.model.SimpleResponse;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddMoneyActivity extends AppCompatActivity implements View.OnClickListener ,DialogHelper.DialogListener{
    private EditText inputAmount;
    private LinearLayout btn1000,btn2000,btn3000,btn4000,btn5000;
    private Button btnAddMoney;
    private Helper helper;
    private PrefManager prefManager;
    private ApiInterface apiInterface;
    /**
     * Request code passed to the SDK when the payment page starts; onActivityResult reads the
     * result only when the returning code matches this value.
     */
    private final int ActivityRequestCode = 2;
    private String response;
    /**
     * Set only from a successful addMoney response; order() and every later confirm() call read
     * this value, so confirm before a successful addMoney sends null.
     */
    private String orderId;
    private String token;
    private String mid;
    private String callbackUrl;
    private String responseAmt;
    private RecentTxnPayTmAdapter payTmAdapter;
    /**
     * Backing list owned by this activity and passed by reference to the adapter, so the adapter
     * sees items added here after notifyDataSetChanged.
     */
    private List<RecentTxnPaytm.RecentTxnData> recentTxnDataList;
    private ProgressBar progressBar;
    private DialogHelper dialogHelper;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);

        // The API, preferences and helpers are built before any view wiring, because getRecentTxn
        // at the end of onCreate already needs apiInterface and prefManager.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        prefManager = new PrefManager(this);
        helper = new Helper(this);
        dialogHelper = new DialogHelper(this,this);
        getSupportActionBar().setTitle("Add Money");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        inputAmount = findViewById(R.id.input_add_money_amount);
        btn1000 = findViewById(R.id.btn_1000_add_money_lin_layout);
        btn2000 = findViewById(R.id.btn_2000_add_money_lin_layout);
        btn3000 = findViewById(R.id.btn_3000_add_money_lin_layout);
        btn4000 = findViewById(R.id.btn_4000_add_money_lin_layout);
        btn5000 = findViewById(R.id.btn_5000_add_money_lin_layout);
        btnAddMoney = findViewById(R.id.btn_add_money);


        // All five preset buttons and the add button share this activity as listener; onClick
        // tells them apart by view id.
        btn5000.setOnClickListener(this);
        btn4000.setOnClickListener(this);
        btn3000.setOnClickListener(this);
        btn2000.setOnClickListener(this);
        btn1000.setOnClickListener(this);
        btnAddMoney.setOnClickListener(this);

        progressBar = findViewById(R.id.recent_pay_tm_txn_progress_bar);
        recyclerView = findViewById(R.id.recent_pay_tm_txn_recycler_view);
        recentTxnDataList = new ArrayList<>();
        payTmAdapter = new RecentTxnPayTmAdapter(this,recentTxnDataList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(payTmAdapter);
        // The first fetch runs only after the adapter is attached, so rows added by the callback
        // show up at once.
        getRecentTxn();


    }

    private void getRecentTxn() {
       progressBar.setVisibility(View.VISIBLE);
       // The list is emptied before each request so that a repeat call does not append a second
       // copy of the same transactions.
       recentTxnDataList.clear();
        // The request is authenticated with the mobile number and password stored at login.
        Call<RecentTxnPaytm> call = apiInterface.recentTxnPayTm(prefManager.getLoginMobile(),prefManager.getLoginPassword());

        call.enqueue(new Callback<RecentTxnPaytm>() {
            @Override
            public void onResponse(Call<RecentTxnPaytm> call, Response<RecentTxnPaytm> response) {
                // A missing body, such as from a non-2xx HTTP reply, is sent to onFailure so that
                // both paths hide the progress bar and show the same error dialog.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // A status code of 1 means the data list is valid; any other code shows the
                // server's own message instead of rows.
                if (response.body().getStatusCode()==1){

                    for (RecentTxnPaytm.RecentTxnData data: response.body().getData()){
                        recentTxnDataList.add(data);
                        payTmAdapter.notifyDataSetChanged();
                    }
                }else {
                    helper.showDialog(response.body().getMessage(),"Recent Transaction","cancel","Ok");
                }
            }

            @Override
            public void onFailure(Call<RecentTxnPaytm> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong!","Recent Transaction","cancel","Retry");
            }
        });
    }

    /**
     * Preset buttons only overwrite the amount text; nothing is sent until the add button is
     * pressed, so the user can still edit a preset value.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_1000_add_money_lin_layout) {
            inputAmount.setText("1000");
        } else if (id == R.id.btn_2000_add_money_lin_layout) {
            inputAmount.setText("2000");
        } else if (id == R.id.btn_3000_add_money_lin_layout) {
            inputAmount.setText("3000");
        } else if (id == R.id.btn_4000_add_money_lin_layout) {
            inputAmount.setText("4000");
        } else if (id == R.id.btn_5000_add_money_lin_layout) {
            inputAmount.setText("5000");
        } else if (id == R.id.btn_add_money) {
            addMoney();
        }
    }

    private void addMoney() {
        // The amount goes to the server as raw text; the only local check is that it is not empty.
        String amount = inputAmount.getText().toString();
        if (amount.isEmpty()){
            inputAmount.setError("Enter Amount");
            return;
        }
        // Blocks the screen with a progress dialog until one of the callbacks dismisses it.
        helper.showProgress("Adding Money...");
        Call<AddMoney> call = apiInterface.addMoney(prefManager.getLoginMobile(),prefManager.getLoginPassword(),amount);
        call.enqueue(new Callback<AddMoney>() {
            @Override
            public void onResponse(Call<AddMoney> call, Response<AddMoney> response) {
                // A null body falls through to onFailure, which dismisses the progress dialog and
                // offers a retry message.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                if (response.body().getStatusCode()==1){
                    // The order id, token, merchant id, amount and callback URL are copied into
                    // fields because order() and later confirm() read them from there rather than
                    // from this response.
                    AddMoney.AddMoneyData data = response.body().getData();
                    orderId = data.getOrderId();
                    token = data.getToken();
                    mid = data.getMid();
                    responseAmt = data.getAmount();
                    callbackUrl = data.getCallbackUrl();
                    // The payment page is started first, then the response dialog is shown; its
                    // button reaches onDialogButtonClicked, which confirms the order with the
                    // server.
                    order();
                    dialogHelper.showResponseDialog();

                }else {
                    helper.showDialog(response.body().getMessage(),"Add Money","cancel","Retry");
                }
            }

            @Override
            public void onFailure(Call<AddMoney> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong!","Add Money","cancel","Retry");

            }
        });

    }

    /**
     * Builds a PaytmOrder from the fields stored by addMoney, so it must run only after a status-1
     * add response has filled them.
     */
    private void order(){
        print(orderId);
        print(mid);
        print(responseAmt);
        final String host = "https://securegw.paytm.in/";
        PaytmOrder paytmOrder = new PaytmOrder(orderId, mid, token, responseAmt, callbackUrl);

        // None of these callbacks change the screen; the outcome the user sees comes from the
        // server through confirm, not from the SDK.
        TransactionManager transactionManager = new TransactionManager(paytmOrder, new PaytmPaymentTransactionCallback() {
            @Override
            public void onTransactionResponse(Bundle bundle) {

            }

            @Override
            public void networkNotAvailable() {

            }

            @Override
            public void onErrorProceed(String s) {

            }

            @Override
            public void clientAuthenticationFailed(String s) {

            }

            @Override
            public void someUIErrorOccurred(String s) {

            }

            @Override
            public void onErrorLoadingWebPage(int i, String s, String s1) {

            }

            @Override
            public void onBackPressedCancelTransaction() {

            }

            @Override
            public void onTransactionCancel(String s, Bundle bundle) {

            }
        });

        // The payment page is loaded from the gateway host joined with this path, and app invoke
        // is turned off, so the SDK uses its web flow instead of switching to another app.
        transactionManager.setShowPaymentUrl(host + "theia/api/v1/showPaymentPage");
        transactionManager.setAppInvokeEnabled(false);
        // Opens the payment activity for a result; the reply comes back to onActivityResult under
        // ActivityRequestCode.
        transactionManager.startTransaction(this, ActivityRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The SDK's reply string is kept only when the request code is 2 and an intent came back;
        // a null intent leaves the previous value in place.
        if (requestCode==ActivityRequestCode && data!= null){
            response =  data.getStringExtra("response");
        }
    }

    private void print(String text){
        System.out.println(text);
    }
    /**
     * Asks the server for the final state of the given order and maps its status code to a dialog
     * label: 1 gives Done, 2 gives Ok and any other code gives Retry.
     */
    private void confirm(String orderId){
        helper.showProgress("Confirming....");
        Call<SimpleResponse> call = apiInterface.newConfirmTransaction(orderId);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                // A null body goes through onFailure, whose dialog has no retry path into confirm.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                if (response.body().getStatusCode()==1){
                      showSuccessDialog("Done");

                }else if (response.body().getStatusCode()==2){
                    showSuccessDialog("Ok");
                }else{
                    showSuccessDialog("Retry");
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong!!","Add Money","cancel","Done");

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The status string is both the button label and the branch selector, compared without case.
     * Example: confirm gets code 2, passes "Ok", and the dialog shows Pending with a yellow title
     * and finishes the activity on tap. Any label other than Done or Ok, including Retry, shows
     * the failed layout.
     */
    public void showSuccessDialog(String status) {
        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_payment_successful, null);

        final Button btnOk = view.findViewById(R.id.dialog_success_payment_btn_ok);
        final TextView title = view.findViewById(R.id.dialog_success_payment_title_text_view);
        final TextView message = view.findViewById(R.id.dialog_success_payment_message_text_view);
        final ImageView icon = view.findViewById(R.id.dialog_success_payment_icon_image_view);

        btnOk.setText(status);

        if (status.equalsIgnoreCase("Done")) {
            title.setText("Success");
            title.setTextColor(ContextCompat.getColor(this, R.color.colorGreen));
            message.setText("Amount successfully added in your Wallet.");
            Glide.with(this).load(R.drawable.success).into(icon);
            btnOk.setBackground(ContextCompat.getDrawable(this, R.drawable.success_button_shape));
        } else if (status.equalsIgnoreCase("Ok")) {
            title.setText("Pending!");
            title.setTextColor(ContextCompat.getColor(this, R.color.colorYellow));
            message.setText("Pending to add amount in your wallet");
            Glide.with(this).load(R.drawable.ic_baseline_pending).into(icon);
            btnOk.setBackground(ContextCompat.getDrawable(this, R.drawable.button_shape));
        } else {
            title.setText("Failed!");
            title.setTextColor(ContextCompat.getColor(this, R.color.colorRed));
            message.setText("Failed to add amount in your wallet");
            Glide.with(this).load(R.drawable.ic_failed).into(icon);
            btnOk.setBackground(ContextCompat.getDrawable(this, R.drawable.failed_button_shape));
        }

        dialog.setView(view);
        final androidx.appcompat.app.AlertDialog show = dialog.create();
        // A transparent window background lets the rounded shape of the inflated layout show
        // instead of the default dialog frame.
        show.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        // The created dialog cannot be dismissed by back press or an outside tap, so its button is
        // the only way to leave it.
        show.setCancelable(false);

        // Retry queries the server again for the same stored order id; Done and Ok close the
        // activity.
        btnOk.setOnClickListener(v -> {
            show.cancel();
            if (status.equalsIgnoreCase("Retry")) {
                confirm(orderId);
            } else {
                finish();
            }

        });

        show.show();
    }

    @Override
    public void onDialogButtonClicked() {
        confirm(orderId);
    }
}
