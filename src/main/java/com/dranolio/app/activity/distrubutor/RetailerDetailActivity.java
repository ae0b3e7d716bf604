/*
 * Shows one retailer to a distributor, taking the retailer object from the serialized "data"
 * intent extra. The toolbar and balance fields are filled from that object at once, then the
 * balance and the current credit ledger are fetched from the server. Both requests run again on
 * every restart. Each server call sends the logged-in mobile and password from PrefManager
 * together with the retailer id. The two reset rows open a pin dialog that stores the entered pin
 * in the mPin field, which resetPassword and resetMPin read. Those two methods close the dialog
 * only when the server reports success. The other rows and buttons open further screens and pass
 * the retailer along.
 */
package com.dranolio.app.activity.distrubutor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dranolio.app.R;
import com.dranolio.app.adapter.distributor.CurrentCreditLedgerAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.CreditLedger;
import com.dranolio.app.model.SimpleResponse;
import com.dranolio.app.model.distributor.BalanceDue;
import com.dranolio.app.model.distributor.RetailerList;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetailerDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private RetailerList.RetailerData retailerData;
    private ApiInterface apiInterface;
    private ImageView profileImageView,callImageView, backImageView;
    private TextView userNameTextView,companyNameTextView,currentBalanceTextView,creditDueTextView,noReportTextView;
    private LinearLayout reportContainer, profileContainer, resetPasswordContainer, resetMPinContainer;
    private PrefManager prefManager;
    private Helper helper;
    private ProgressBar progressBar, balanceProgressBar;
    private RecyclerView recyclerView;
    private CurrentCreditLedgerAdapter creditLedgerAdapter;
    /**
     * This list is handed to the ledger adapter. getCurrentCreditLedger appends to it and
     * onRestart clears it, and each change is followed by notifyDataSetChanged.
     */
    private List<CreditLedger.CreditLedgerData> creditLedgerDataList;
    private View noReportFound;
    private Button btnBalTransfer, btnPayCollection;
    private LinearLayout childBalanceContainer;
    //For M-Pin
    private AlertDialog mPinDialog;
    /**
     * Pin last reported by the dialog's pin entry. It stays null until that listener fires and is
     * not cleared when a new dialog is built, so it keeps a pin entered in an earlier dialog.
     */
    private String mPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_detail);

        retailerData  = (RetailerList.RetailerData) getIntent().getSerializableExtra("data");

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        prefManager = new PrefManager(this);
        helper = new Helper(this);

        backImageView = findViewById(R.id.retailer_detail_toolbar_back_image_view);
        profileImageView = findViewById(R.id.retailer_detail_toolbar_user_avatar_image_view);
        callImageView = findViewById(R.id.retailer_detail_toolbar_call_image_view);
        reportContainer = findViewById(R.id.retailer_detail_report_container);
        profileContainer = findViewById(R.id.retailer_detail_profile_container);
        resetMPinContainer = findViewById(R.id.retailer_detail_reset_m_pin_container);
        resetPasswordContainer = findViewById(R.id.retailer_detail_reset_password_container);
        noReportFound = findViewById(R.id.home_dist_current_ledger_not_found);
        noReportTextView = findViewById(R.id.layout_error_message_text_view);
        btnBalTransfer = findViewById(R.id.btn_bal_transfer_retailer_detail);
        btnPayCollection = findViewById(R.id.btn_payment_collection_retailer_detail);
        balanceProgressBar = findViewById(R.id.retailer_detail_balance_progress_bar);
        childBalanceContainer = findViewById(R.id.retailer_detail_child_balance_container);

        reportContainer.setOnClickListener(this);
        profileContainer.setOnClickListener(this);
        resetMPinContainer.setOnClickListener(this);
        resetPasswordContainer.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        callImageView.setOnClickListener(this);
        btnPayCollection.setOnClickListener(this);
        btnBalTransfer.setOnClickListener(this);

        userNameTextView = findViewById(R.id.retailer_detail_toolbar_user_name_text_view);
        companyNameTextView = findViewById(R.id.retailer_detail_toolbar_user_company_text_view);
        currentBalanceTextView = findViewById(R.id.retailer_detail_current_bal_text_view);
        creditDueTextView = findViewById(R.id.retailer_detail_credit_due_text_view);

        // Fields are filled from the list data first, so something shows before getBalanceDue
        // replaces the two amounts. Glide shows default_profile if the picture fails to load.
        Glide.with(this).load(retailerData.getProfilePicture()).apply(RequestOptions.circleCropTransform()).error(R.drawable.default_profile).into(profileImageView);
        userNameTextView.setText(retailerData.getFullName());
        companyNameTextView.setText(retailerData.getCompanyName());
        currentBalanceTextView.setText("₹"+retailerData.getUserBalance());
        creditDueTextView.setText("₹"+retailerData.getCreditDue());

        progressBar = findViewById(R.id.retailer_credit_ledger_progress_bar);
        recyclerView = findViewById(R.id.retailer_credit_ledger_recycler_view);
        creditLedgerDataList = new ArrayList<>();
        creditLedgerAdapter = new CurrentCreditLedgerAdapter(this, creditLedgerDataList);
        RecyclerView.LayoutManager recyclerViewManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerViewManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(creditLedgerAdapter);

        // The two requests are started back to back without waiting for each other. Each has its
        // own progress bar, so they may finish in either order.
        getCurrentCreditLedger();
        getBalanceDue();
    }

    private void getBalanceDue(){
        balanceProgressBar.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the block's space in the layout while the spinner
        // shows.
        childBalanceContainer.setVisibility(View.INVISIBLE);

        Call<BalanceDue> call = apiInterface.getBalanceDue(prefManager.getLoginMobile(),prefManager.getLoginPassword(),retailerData.getId());
        call.enqueue(new Callback<BalanceDue>() {
            @Override
            public void onResponse(Call<BalanceDue> call, Response<BalanceDue> response) {
                // A missing body, as Retrofit gives for a non-2xx HTTP status, is sent through
                // onFailure so both error paths show the same display.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                balanceProgressBar.setVisibility(View.GONE);
                childBalanceContainer.setVisibility(View.VISIBLE);

                // A status code of 1 means success. Any other code replaces both amounts with
                // "Error" rather than keeping the values taken from the intent.
                if(response.body().getStatusCode() == 1){
                    currentBalanceTextView.setText("₹"+response.body().getDueData().getCurrentBal());
                    creditDueTextView.setText("₹"+response.body().getDueData().getCreditDue());
                }else {
                    currentBalanceTextView.setText("Error");
                    creditDueTextView.setText("Error");
                }
            }

            @Override
            public void onFailure(Call<BalanceDue> call, Throwable t) {
                // This is reached on a network error or from the null-body branch above, and
                // restores the block with "Error" in both fields.
                balanceProgressBar.setVisibility(View.GONE);
                childBalanceContainer.setVisibility(View.VISIBLE);

                currentBalanceTextView.setText("Error");
                creditDueTextView.setText("Error");
            }
        });
    }

    private void getCurrentCreditLedger(){
        progressBar.setVisibility(View.VISIBLE);
        // Hides any earlier "not found" message before reloading, so it cannot stay on screen next
        // to fresh rows.
        noReportFound.setVisibility(View.GONE);

        Call<CreditLedger> call = apiInterface.getCurrentCreditLedger(prefManager.getLoginMobile(),prefManager.getLoginPassword(),retailerData.getId());
        call.enqueue(new Callback<CreditLedger>() {
            @Override
            public void onResponse(Call<CreditLedger> call, Response<CreditLedger> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                if(response.body().getStatusCode() == 1){
                    // Rows are only appended, never replaced. A second call without clearing the
                    // list first, as onRestart does, would show every entry twice.
                    for(CreditLedger.CreditLedgerData data : response.body().getData()){
                        creditLedgerDataList.add(data);
                        creditLedgerAdapter.notifyDataSetChanged();
                    }
                }else {
                    // A non-success status shows the server's message in the "not found" view
                    // instead of the list.
                    noReportFound.setVisibility(View.VISIBLE);
                    noReportTextView.setText(response.body().getMessage());
                }
            }
            @Override
            public void onFailure(Call<CreditLedger> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // The failure dialog appears while the list keeps whatever rows it already had.
                helper.showDialog("Something went wrong!","Current Credit Ledger","back","Retry");

            }
        });
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the id of the tapped view. Ids that are not listed are ignored.
        switch (v.getId()){
            case R.id.retailer_detail_toolbar_back_image_view:
                finish();
                break;
            case R.id.retailer_detail_toolbar_call_image_view:
                helper.call(retailerData.getMobileNo());
                break;
            case R.id.retailer_detail_reset_password_container:
                // The type string picks the request later: showMPinDialog compares it to
                // "password" ignoring case, and any other value leads to resetMPin.
                showMPinDialog("password");
                break;
            case R.id.retailer_detail_reset_m_pin_container:
                showMPinDialog("m-pin");
                break;
            case R.id.retailer_detail_profile_container:
                // Only the profile screen gets the whole retailer object, under "data". The
                // screens below receive just the id, under "id".
                startActivity(new Intent(this, RetailerProfileActivity.class).putExtra("data",retailerData));
                break;
            case R.id.retailer_detail_report_container:
                startActivity(new Intent(this, ChildCreditLedgerActivity.class).putExtra("id",retailerData.getId()));
                break;
            case R.id.btn_bal_transfer_retailer_detail:
                startActivity(new Intent(this, BalanceTransferActivity.class).putExtra("id",retailerData.getId()));
                break;
            case R.id.btn_payment_collection_retailer_detail:
                startActivity(new Intent(this, PaymentCollectionActivity.class).putExtra("id",retailerData.getId()));
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showMPinDialog(String type){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        final LayoutInflater inflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        final View dialogView = inflater.inflate(R.layout.dialog_recharge_m_pin, null);

        PinEntryEditText inputMPin = dialogView.findViewById(R.id.dialog_m_pin_input_m_pin_edit_text);
        ImageView closeImageView = dialogView.findViewById(R.id.dialog_m_pin_cancel_image_view);
        Button btnVerify = dialogView.findViewById(R.id.dialog_m_pin_btn_verify);

        dialogBuilder.setView(dialogView);
        mPinDialog = dialogBuilder.create();
        dialogBuilder.setCancelable(false);
        // Being non-cancelable, the dialog can only be closed by the close icon or by a successful
        // reset.
        mPinDialog.setCancelable(false);

        if (inputMPin != null) {
            // Stores the completed pin for resetPassword and resetMPin to read when they are
            // called.
            inputMPin.setOnPinEnteredListener(str -> mPin = str.toString());
        }

        btnVerify.setOnClickListener(v -> {
            // The pin must be exactly four characters. Nothing entered yet (null) and a wrong
            // length, for example "12" with length 2, both show the same prompt and send nothing.
            if(mPin == null){
                helper.message("Enter M-Pin");
            }
            else if(mPin.length() != 4){
                helper.message("Enter M-Pin");
            }
            else {
                if(type.equalsIgnoreCase("password")){
                    resetPassword();
                }else {
                    resetMPin();
                }
            }
        });
        // Closes the dialog without sending any request.
        closeImageView.setOnClickListener(v -> mPinDialog.cancel());

        mPinDialog.show();
    }

    /**
     * Sends the retailer id and the entered pin along with the login credentials. On success it
     * shows the server's message and dismisses the pin dialog. On an error status or a failure the
     * pin dialog stays open so the user can try again.
     */
    private void resetPassword(){
        helper.showProgress("Reset Password...");
        Call<SimpleResponse> call = apiInterface.resetPassword(prefManager.getLoginMobile(),prefManager.getLoginPassword(),retailerData.getId(),mPin);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                // A null body goes to onFailure, which also dismisses the progress indicator. That
                // is why the return follows straight after.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                if(response.body().getStatusCode() == 1){
                    helper.showDialog(response.body().getMessage(),"Reset Password","cancel","Ok");
                    mPinDialog.dismiss();
                }else {
                    helper.showDialog(response.body().getMessage(),"Reset Password","cancel","Retry");
                }
            }
            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong!","Reset Password","cancel","Retry");
            }
        });
    }

    /**
     * Follows the same flow as resetPassword but calls the M-Pin reset endpoint, with "Reset
     * M-Pin" as the dialog title.
     */
    private void resetMPin(){
        helper.showProgress("Reset Password...");
        Call<SimpleResponse> call = apiInterface.resetMPin(prefManager.getLoginMobile(),prefManager.getLoginPassword(),retailerData.getId(),mPin);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                // As in resetPassword, a null body is handled by onFailure, which dismisses the
                // progress indicator and offers a retry.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                if(response.body().getStatusCode() == 1){
                    helper.showDialog(response.body().getMessage(),"Reset M-Pin","cancel","Ok");
                    mPinDialog.dismiss();
                }else {
                    helper.showDialog(response.body().getMessage(),"Reset M-Pin","cancel","Retry");
                }
            }
            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong!","Reset M-Pin","cancel","Retry");
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        creditLedgerDataList.clear();
        creditLedgerAdapter.notifyDataSetChanged();

        getCurrentCreditLedger();
        getBalanceDue();
    }
}
