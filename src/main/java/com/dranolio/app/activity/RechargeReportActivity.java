/*
 * Shows a recharge and utility transaction report for a date range, loaded from the server through
 * a Retrofit call built from the stored login credentials, user type and the current filter
 * fields. onCreate sets both dates to today and makes the first request. The filter dialog, the
 * date picker callback and the provider or retailer picker results all write into the same fields,
 * and Apply or Clear then re-runs getRechargeReport. Rows are shown by RechargeReportAdapter,
 * whose callbacks open a detail screen or mark a transaction as disputed, after which the report
 * reloads and scrolls back to the tapped row.
 */
package com.dranolio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.activity.distrubutor.RetailerListActivity;
import com.dranolio.app.adapter.RechargeReportAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.helper.SingleDatePicker;
import com.dranolio.app.model.RCRecentPayments;
import com.dranolio.app.model.SimpleResponse;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for both the date picker and the adapter row buttons, so the filter fields
 * below are state shared across the dialog, the picker and the network callbacks.
 */
public class RechargeReportActivity extends AppCompatActivity implements SingleDatePicker.SingleDateListener, RechargeReportAdapter.RechargeReportListener {

    /**
     * Request codes that onActivityResult uses to tell the provider picker's result from the
     * retailer picker's, both launched from the filter dialog.
     */
    private static final int SELECT_PROVIDER_CODE = 1;
    private static final int SELECT_RETAILER_CODE = 2;

    private PrefManager prefManager;
    private Helper helper;
    private ApiInterface apiInterface;
    private SingleDatePicker singleDatePicker;

    private ProgressBar rechargeProgressBar;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<RCRecentPayments.RCRecentPaymentsData> rechargeReportList;
    private RechargeReportAdapter rechargeReportAdapter;
    private RecyclerView recyclerView;

    private View noReportFoundView;
    private TextView noReportFoundTextView;

    //filters
    private TextView clearFilterTextView;
    private TextView statusFilterTextView;
    private TextView numberFilterTextView;
    private TextView providerFilterTextView;
    private HorizontalScrollView filterContainerView;

    //dialog

    private TextView fromDateTextView;
    private TextView toDateTextView;
    private EditText inputNumber;
    private RadioGroup selectStatusGrp;
    private RadioButton statusButton;
    private TextView selectProviderTextView;
    private TextView selectRetailerTextView;

    /**
     * Row index of the last dispute tap; each successful report load scrolls here, so it stays 0
     * until a dispute is marked.
     */
    private int scrollPosition = 0;

    //Dialog Btns
    private RadioButton btnSuccess;
    private RadioButton btnPending;
    private RadioButton btnFailed;
    private RadioButton btnRefund;

    //filters
    private String status;
    private String number;
    private String providerId;
    private String providerName;
    private String retailer;

    //selected dates
    private String from;
    private String to;
    private String type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_report);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Recharge & Utility Report");

        prefManager = new PrefManager(this);
        helper = new Helper(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        singleDatePicker = new SingleDatePicker(this);

        clearFilterTextView = findViewById(R.id.recharge_report_clear_filter_text_view);
        statusFilterTextView = findViewById(R.id.recharge_report_status_filter_text_view);
        numberFilterTextView = findViewById(R.id.recharge_report_number_filter_text_view);
        providerFilterTextView = findViewById(R.id.recharge_report_provider_filter_text_view);
        filterContainerView = findViewById(R.id.recharge_report_applied_filter_container);

        // Clear resets every filter except the date range, hides the applied-filter chips, then
        // reloads.
        clearFilterTextView.setOnClickListener(v -> {
            status = null;
            number = "";
            providerId = null;
            retailer = null;
            showHideFilterView();
            rechargeReportList.clear();
            rechargeReportAdapter.notifyDataSetChanged();
            getRechargeReport();
        });

        noReportFoundTextView = findViewById(R.id.layout_error_message_text_view);
        noReportFoundView = findViewById(R.id.recharge_report_not_found_view);
        rechargeProgressBar = findViewById(R.id.recharge_report_progress_bar);
        recyclerView = findViewById(R.id.recharge_report_recycler_view);

        rechargeReportList = new ArrayList<>();
        // The activity is passed twice: once as the context and once as the listener for the view
        // and dispute clicks on each row.
        rechargeReportAdapter = new RechargeReportAdapter(this, this, rechargeReportList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(rechargeReportAdapter);
        // Both ends of the range start on the same day, so the first request covers only today, in
        // the same dd-MM-yyyy form the date picker later writes.
        String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        from = currentDate;
        to = currentDate;
        getRechargeReport();
    }

    /**
     * Clears the list, shows the range in the subtitle and shows the spinner, then sends every
     * current filter field, including any that are null, to ApiInterface.getRechargeReport.
     */
    private void getRechargeReport() {
        rechargeReportList.clear();
        getSupportActionBar().setSubtitle(from + " - " + to);
        rechargeProgressBar.setVisibility(View.VISIBLE);
        noReportFoundView.setVisibility(View.GONE);
        Call<RCRecentPayments> call = apiInterface.getRechargeReport(
                prefManager.getLoginMobile(), prefManager.getLoginPassword(), from, to,
                prefManager.getUserType(), status, providerId, number, retailer
        );
        Log.e("TAG", "Provider id " + providerId);
        call.enqueue(new Callback<RCRecentPayments>() {
            @Override
            public void onResponse(Call<RCRecentPayments> call, Response<RCRecentPayments> response) {
                // A missing body, as Retrofit gives for a non-2xx response, is routed to onFailure
                // with the HTTP message, so the spinner and error view are handled in one place.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                rechargeProgressBar.setVisibility(View.GONE);
                noReportFoundView.setVisibility(View.GONE);
                // Status code 1 means rows are present; any other code shows the server's message
                // in the empty-state view instead.
                if (response.body().getStatusCode() == 1) {
                    for (RCRecentPayments.RCRecentPaymentsData paymentsData : response.body().getData()) {
                        rechargeReportList.add(paymentsData);
                        rechargeReportAdapter.notifyDataSetChanged();
                    }
                    // Returns to the row the user disputed, because the reload rebuilt the list
                    // from the top.
                    recyclerView.scrollToPosition(scrollPosition);
                } else {
                    noReportFoundTextView.setText(response.body().getMessage());
                    noReportFoundView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<RCRecentPayments> call, Throwable t) {
                rechargeProgressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong!", "Recent Payments", "back", "Retry");
                noReportFoundTextView.setText("Something went wrong!");
                noReportFoundView.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void onViewReportClicked(int position, RCRecentPayments.RCRecentPaymentsData data) {
        // The whole row object is passed to the detail screen under the "data" extra.
        startActivity(new Intent(this, RecentPaymentDetailActivity.class).putExtra("data", data));
    }

    @Override
    public void onDisputeReportClicked(int position, RCRecentPayments.RCRecentPaymentsData data) {
        // The row index is stored so the reload after a successful dispute can scroll back to it.
        scrollPosition = position;
        setMarkDispute(data.getTxnId());
        Log.e("TAF" + scrollPosition, "Position " + position);
    }

    /**
     * Posts a dispute for one transaction id. On status code 1 it shows the server message and
     * reloads the whole report; on any other code it only shows the message and the list is left
     * as it is.
     */
    private void setMarkDispute(String transactionid) {
        helper.showProgress("Mark Dispute...");
        Call<SimpleResponse> call = apiInterface.postMarkDispute(prefManager.getLoginMobile(), prefManager.getLoginPassword(),  transactionid);

        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                if (response.body().getStatusCode() == 1) {
                    helper.showDialog(response.body().getMessage(), "Mark Dispute", "Cancel", "Ok");
                    rechargeReportList.clear();
                    rechargeReportAdapter.notifyDataSetChanged();
                    getRechargeReport();
                } else {
                    helper.showDialog(response.body().getMessage(), "Mark Dispute", "Cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong!", "Recent Payments", "Cancel", "Retry");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_payment, menu);
        // The shared menu resource also has an add-payment action, which is hidden here;
        // R.id.action_filter is handled below.
        menu.findItem(R.id.action_add_payment_req).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (item.getItemId() == R.id.action_filter) {
            // Status is cleared before the dialog opens and is set again on Apply only when a
            // radio button is checked, so applying with no choice drops any earlier status filter.
            status = null;
            showFilterDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new dialog each time and keeps its views in fields, because onDateSelected and
     * onActivityResult write picked values into these views while the dialog is open.
     */
    private void showFilterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_recharge_report_filter_layout, null);

        ImageView closeImageView = view.findViewById(R.id.dialog_recharge_report_cancel_image_view);
        Button btnApply = view.findViewById(R.id.dialog_recharge_report_btn_apply);

        fromDateTextView = view.findViewById(R.id.dialog_recharge_report_select_from_date_text_view);
        toDateTextView = view.findViewById(R.id.dialog_recharge_report_select_to_date_text_view);

        selectProviderTextView = view.findViewById(R.id.dialog_recharge_report_select_provider_text_view);
        inputNumber = view.findViewById(R.id.dialog_recharge_report_input_number);
        selectStatusGrp = view.findViewById(R.id.dialog_recharge_report_status_radio_grp);
        selectRetailerTextView = view.findViewById(R.id.dialog_recharge_report_select_retailer_text_view);

        // Distributor accounts filter by retailer and Master Distributor accounts by distributor;
        // for any other user type the view is hidden.
        if (prefManager.getUserType().equalsIgnoreCase("Distributor")) {
            selectRetailerTextView.setText("Select Retailer");
        } else if (prefManager.getUserType().equalsIgnoreCase("Master Distributor")) {
            selectRetailerTextView.setText("Select Distributor");
        } else {
            selectRetailerTextView.setVisibility(View.GONE);
        }

        fromDateTextView.setText(from);
        toDateTextView.setText(to);
        // The dialog starts with the current field values, so reopening it shows the range and
        // number last applied.
        inputNumber.setText(number);
        selectProviderTextView.setOnClickListener(v -> startActivityForResult(new Intent(this, AllProviderActivity.class), SELECT_PROVIDER_CODE));

        fromDateTextView.setOnClickListener((v) -> {
            // type must be set before the picker opens, because onDateSelected reads it to decide
            // which end of the range to update.
            type = "From";
            selectDate(type);
        });

        toDateTextView.setOnClickListener((v) -> {
            type = "To";
            selectDate("To");
        });

        selectRetailerTextView.setOnClickListener(v -> startActivityForResult(new Intent(this, RetailerListActivity.class), SELECT_RETAILER_CODE));
        builder.setView(view);
        AlertDialog dialog = builder.create();
        builder.setCancelable(false);
        // Back presses and taps outside the dialog do not close it; only the close icon or Apply
        // does.
        dialog.setCancelable(false);

        closeImageView.setOnClickListener((v) -> {
            dialog.cancel();
        });

        btnApply.setOnClickListener((v) -> {
            dialog.cancel();
            // Apply reads the number and the checked status only at this point. Dates, provider
            // and retailer were already written to fields by their pickers, so closing with the
            // icon keeps those choices without reloading.
            number = inputNumber.getText().toString();
            int selectedId = selectStatusGrp.getCheckedRadioButtonId();

            if (selectedId != -1) {
                statusButton = view.findViewById(selectedId);
                // The checked button's label is upper-cased and sent as the status; for example, a
                // button reading "Success" gives "SUCCESS".
                status = statusButton.getText().toString().toUpperCase();
            }
            showHideFilterView();
            rechargeReportList.clear();
            rechargeReportAdapter.notifyDataSetChanged();
            getRechargeReport();
        });


        dialog.show();
    }

    private void selectDate(String type) {
        singleDatePicker.show(getSupportFragmentManager(), "Select " + type + " date");
    }

    @Override
    public void onDateSelected(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Any type other than "to", compared without regard to case, updates the start date.
        if (type.equalsIgnoreCase("to")) {
            to = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(c.getTime());
            toDateTextView.setText(to);
        } else {
            from = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(c.getTime());
            fromDateTextView.setText(from);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled picker, leaves the earlier selection
        // unchanged.
        if (requestCode == SELECT_PROVIDER_CODE) {
            if (resultCode == RESULT_OK) {
                // The provider name is kept so the filter chip can show it, while the id is what
                // the request sends.
                providerId = data.getStringExtra("provider_id");
                providerName = data.getStringExtra("provider_name");
                selectProviderTextView.setText(providerName);
            }
        } else if (requestCode == SELECT_RETAILER_CODE) {
            if (resultCode == RESULT_OK) {
                // The retailer id goes into the request; its name is shown only in the dialog.
                retailer = data.getStringExtra("id");
                selectRetailerTextView.setText(data.getStringExtra("name"));
            }
        }
    }

    /**
     * Hides the chip container when status, number and provider are all unset; otherwise each chip
     * is shown only when its own field is set. The retailer filter is not checked here and has no
     * chip.
     */
    private void showHideFilterView() {
        if ((status == null) && (number.equals("")) && (providerId == null)) {
            filterContainerView.setVisibility(View.GONE);
        } else {
            filterContainerView.setVisibility(View.VISIBLE);
            if (status != null) {
                statusFilterTextView.setText(status);
                statusFilterTextView.setVisibility(View.VISIBLE);
            } else {
                statusFilterTextView.setVisibility(View.GONE);
            }

            if (!number.equalsIgnoreCase("")) {
                numberFilterTextView.setText(number);
                numberFilterTextView.setVisibility(View.VISIBLE);
            } else {
                numberFilterTextView.setVisibility(View.GONE);
            }

            if (providerId != null) {
                providerFilterTextView.setVisibility(View.VISIBLE);
                providerFilterTextView.setText(providerName);
            } else {
                providerFilterTextView.setVisibility(View.GONE);
            }
        }
    }
}
