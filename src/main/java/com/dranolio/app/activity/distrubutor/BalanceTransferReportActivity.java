/*
 * Shows a list of balance transfers between two dates, both starting at today, and lets the user
 * narrow it by date range and retailer through a filter dialog. getBalTransfer sends the current
 * from, to and id fields with the login mobile and password from prefManager, and appends what
 * comes back to dataList, which the adapter displays. The filter dialog, the date picker callback
 * and the retailer picker result all write those same fields. Only the apply button clears the
 * list and fetches again, so dates picked before closing the dialog stay in place for the next
 * fetch.
 */
package com.dranolio.app.activity.distrubutor;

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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.adapter.distributor.BalTransferReportAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.helper.SingleDatePicker;
import com.dranolio.app.model.distributor.BalanceTransferReport;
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
 * Implementing the date picker listener is what routes the day picked in the dialog opened by
 * selectDate back into onDateSelected below.
 */
public class BalanceTransferReportActivity extends AppCompatActivity implements SingleDatePicker.SingleDateListener {
    private PrefManager prefManager;
    private ApiInterface apiInterface;
    private BalTransferReportAdapter reportAdapter;
    private List<BalanceTransferReport.BalanceTransferReportData> dataList;
    private SingleDatePicker singleDatePicker;
    private TextView errorMessageTextView, fromDateTextView, toDateTextView, selectRetailerTextView;
    private View notFoundView;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * id holds the chosen retailer and starts empty; from and to hold dates as dd-MM-yyyy text;
     * type records which end of the range the next picked date goes to.
     */
    private String id = "", from, to, type;
    private Helper helper;
    /**
     * Request code that onActivityResult matches to tell the retailer picker's result apart from
     * any other result.
     */
    private final static int SELECT_RETAILER_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_transfer_report);

        helper = new Helper(this);
        prefManager = new PrefManager(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        singleDatePicker = new SingleDatePicker(this);

        getSupportActionBar().setTitle("Balance Transfer Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        errorMessageTextView = findViewById(R.id.layout_error_message_text_view);
        notFoundView = findViewById(R.id.bal_transfer_report_not_found);
        progressBar = findViewById(R.id.bal_transfer_report_progress_bar);
        recyclerView = findViewById(R.id.bal_transfer_report_recycler_view);

        dataList = new ArrayList<>();
        reportAdapter = new BalTransferReportAdapter(this, dataList);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(reportAdapter);

        // Both ends of the range start at today, so the first load covers a single day; day and
        // month are zero-padded, so day 5 of month 3 gives 05-03 before the year.
        to = from = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        getBalTransfer();
    }

    /**
     * This does not clear dataList itself, so callers that want a fresh list must clear it first,
     * as the apply button does; otherwise results are added to the rows already shown.
     */
    private void getBalTransfer() {
        getSupportActionBar().setSubtitle(from + " - " + to);
        Log.e("TAG", "ID " + id);
        progressBar.setVisibility(View.VISIBLE);
        notFoundView.setVisibility(View.GONE);

        Call<BalanceTransferReport> call = apiInterface.getBalTransferReport(prefManager.getLoginMobile(), prefManager.getLoginPassword(), id, from, to);
        call.enqueue(new Callback<BalanceTransferReport>() {
            @Override
            public void onResponse(Call<BalanceTransferReport> call, Response<BalanceTransferReport> response) {
                // A missing body is handled like a network failure, so the progress bar is hidden
                // and the generic message is shown.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Status code 1 means rows came back and each is appended with an adapter refresh;
                // any other code shows the not-found view with the server's message.
                if (response.body().getStatusCode() == 1) {
                    for (BalanceTransferReport.BalanceTransferReportData data : response.body().getData()) {
                        dataList.add(data);
                        reportAdapter.notifyDataSetChanged();
                    }
                } else {
                    notFoundView.setVisibility(View.VISIBLE);
                    errorMessageTextView.setText(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<BalanceTransferReport> call, Throwable t) {
                notFoundView.setVisibility(View.VISIBLE);
                errorMessageTextView.setText("Something went wrong!");
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_payment, menu);
        // The shared menu also holds the filter item; only the add-payment entry is hidden here.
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
            // The retailer filter is cleared each time the dialog opens, so a retailer chosen
            // earlier is not sent again unless it is picked again.
            id = "";
            showFilterDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFilterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_report_layout, null);
        ImageView closeImageView = dialogView.findViewById(R.id.dialog_report_cancel_image_view);
        Button btnApply = dialogView.findViewById(R.id.dialog_report_btn_apply);

        // These views are kept in fields because onDateSelected and onActivityResult update them
        // after the dialog is built; each opening of the dialog replaces them with the new
        // dialog's views.
        fromDateTextView = dialogView.findViewById(R.id.dialog_report_select_from_date_text_view);
        toDateTextView = dialogView.findViewById(R.id.dialog_report_select_to_date_text_view);
        selectRetailerTextView = dialogView.findViewById(R.id.dialog_report_select_retailer_text_view);
        fromDateTextView.setText(from);
        toDateTextView.setText(to);
        // The picked retailer comes back through onActivityResult under SELECT_RETAILER_CODE.
        selectRetailerTextView.setOnClickListener(v -> startActivityForResult(new Intent(this, RetailerListActivity.class), SELECT_RETAILER_CODE));

        fromDateTextView.setOnClickListener(v -> {
            // The type field, not selectDate's parameter, is what onDateSelected reads to decide
            // which end of the range to set.
            type = "From";
            selectDate("From");
        });
        toDateTextView.setOnClickListener(v -> {
            type = "To";
            selectDate("To");
        });
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        builder.setCancelable(false);
        // Making the dialog not cancelable keeps back presses and outside taps from dismissing it,
        // leaving close and apply as the only ways out.
        dialog.setCancelable(false);
        // Closing does not refetch, but any dates already picked have been written to from and to
        // and will be used by the next fetch.
        closeImageView.setOnClickListener(v -> dialog.cancel());
        btnApply.setOnClickListener(v -> {
            dialog.cancel();
            // The list is emptied before fetching so the new range replaces the old rows instead
            // of adding to them.
            dataList.clear();
            reportAdapter.notifyDataSetChanged();
            getBalTransfer();
        });
        dialog.show();
    }

    private void selectDate(String type) {
        // The tag names which end is being picked, e.g. "Select From date".
        singleDatePicker.show(getSupportFragmentManager(), "Select " + type + " date");
    }

    @Override
    public void onDateSelected(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The match ignores case, so the value "To" set by the click listener takes this branch
        // and any other value sets from. The picker's month is zero-based as Calendar expects, so
        // 0 is formatted as 01.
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
        // A cancelled pick or a different request code leaves id and the label unchanged.
        if (requestCode == SELECT_RETAILER_CODE && resultCode == RESULT_OK) {
            // id is what the next fetch sends; the name is only shown on the dialog's label.
            id = data.getStringExtra("id");
            selectRetailerTextView.setText(data.getStringExtra("name"));
        }
    }
}
