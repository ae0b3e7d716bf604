/*
 * Shows payment credit and debit entries fetched from the server for a date range, starting with
 * the current date as both ends of the range. onCreate wires the views and adapter, then issues
 * the first request. The initial load, pull-to-refresh and the date filter callback all go through
 * getPaymentReport. That method fills the shared list from the response and toggles the progress
 * bar, refresh spinner and not-found view. Every reload changes the list the adapter was built
 * with in place and then notifies the adapter, instead of creating a new list.
 */
package com.dranolio.app.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dranolio.app.R;
import com.dranolio.app.adapter.PaymentReportAdapter;
import com.dranolio.app.helper.DatePickerHelper;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.PaymentReport;
import com.dranolio.app.model.PaymentReportData;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own DatePickerListener through the DatePickerHelper made in onCreate, so a confirmed
 * range arrives in onDateSelected.
 */
public class PaymentReportActivity extends AppCompatActivity implements DatePickerHelper.DatePickerListener{

    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private TextView errorMessageTextView;

    /**
     * Only cleared and appended to after onCreate, never reassigned, and each change is followed
     * by a notify call on the adapter.
     */
    private List<PaymentReportData> paymentReportDataList;
    private PaymentReportAdapter paymentReportAdapter;
    private RecyclerView recyclerView;
    private View notFoundView;

    private DatePickerHelper datePickerHelper;

    private ApiInterface apiInterface;
    private PrefManager prefManager;
    private Helper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_report);

        helper = new Helper(this);
        prefManager = new PrefManager(this);
        // Passing this twice makes the activity both the context and the listener that receives
        // selected or cancelled ranges.
        datePickerHelper = new DatePickerHelper(this, this, getSupportFragmentManager());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Payment Credit/Debit Report");

        errorMessageTextView = findViewById(R.id.layout_error_message_text_view);
        notFoundView = findViewById(R.id.cr_dr_report_not_found);

        refreshLayout = findViewById(R.id.cr_dr_refresh_layout);
        progressBar = findViewById(R.id.payment_report_progress_bar);

        recyclerView = findViewById(R.id.payment_report_recycler_view);

        paymentReportDataList = new ArrayList<>();
        paymentReportAdapter = new PaymentReportAdapter(this, paymentReportDataList);
        RecyclerView.LayoutManager layoutManager= new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(paymentReportAdapter);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Formatted once with the dd-MM-yyyy pattern and sent as both the from and to dates, so
        // the first load covers one day; the refresh listener below keeps using this value
        // captured at creation.
        String currentDate = new SimpleDateFormat("dd-MM-yyyy",
               Locale.getDefault()).format(new Date());

        getPaymentReport(currentDate, currentDate);

        getSupportActionBar().setSubtitle(currentDate + " - " + currentDate);

        // Pull-to-refresh reloads today's report
        refreshLayout.setOnRefreshListener(() -> {
            // Emptying the list before the request removes the old rows while the new ones load.
            paymentReportDataList.clear();
            paymentReportAdapter.notifyDataSetChanged();

            getPaymentReport(currentDate, currentDate);
            getSupportActionBar().setSubtitle(currentDate + " - " + currentDate);
        });
    }

    @Override
    public void onDateSelected(String fromDate, String toDate) {
        // Old rows are removed at once so a new range never shows rows from the previous one while
        // loading.
        paymentReportDataList.clear();
        paymentReportAdapter.notifyDataSetChanged();

        getPaymentReport(fromDate, toDate);
        getSupportActionBar().setSubtitle(fromDate + " - " + toDate);
    }

    @Override
    public void onDateCancelled() {

    }

    /**
     * Dates are sent unchanged as they arrive, either the dd-MM-yyyy string from onCreate or what
     * the date picker supplies, together with the stored login mobile and password.
     */
    private void getPaymentReport(String fDate, String tDate) {

        progressBar.setVisibility(View.VISIBLE);
        // Hidden at the start of every request so a message from an earlier load does not stay
        // over new results.
        notFoundView.setVisibility(View.GONE);

        Call<PaymentReport> call = apiInterface.getPaymentReport(prefManager.getLoginMobile(),
                prefManager.getLoginPassword(), fDate, tDate);

        call.enqueue(new Callback<PaymentReport>() {
            @Override
            public void onResponse(Call<PaymentReport> call, Response<PaymentReport> response) {
                // A missing body, as with an HTTP error status, is routed through onFailure so the
                // user gets the same dialog as for a network error.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Cleared again here so each successful response replaces the rows rather than
                // adding to whatever the list already holds.
                paymentReportDataList.clear();
                refreshLayout.setRefreshing(false);

                // Status 1 means success: for example, three entries give three rows, and zero
                // entries show the not-found view with a fixed text; any other status shows the
                // server's message instead.
                if (response.body().getStatus()==1){
                    if (response.body().getPaymentReportDataList().size()!=0){
                        for (PaymentReportData data : response.body().getPaymentReportDataList()){
                            paymentReportDataList.add(data);
                            paymentReportAdapter.notifyDataSetChanged();
                        }
                    }
                    else {
                        notFoundView.setVisibility(View.VISIBLE);
                        errorMessageTextView.setText("No data found!");
                    }
                }
                else {
                    notFoundView.setVisibility(View.VISIBLE);
                    errorMessageTextView.setText(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<PaymentReport> call, Throwable t) {
                // Both indicators are stopped here as well, so a failed request leaves neither the
                // progress bar nor the refresh spinner running.
                progressBar.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                helper.showDialog("Something went wrong! try again.",
                        "Payment Debit/Credit Report", "Cancel", "Retry");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_payment, menu);
        // The shared menu resource also holds an add-payment action, hidden on this screen; the
        // filter action handled below stays visible.
        menu.findItem(R.id.action_add_payment_req).setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            finish();
            return true;
        }

        // Only opens the date selector; the chosen range comes back later through onDateSelected,
        // and the call still falls through to the superclass.
        if (item.getItemId()==R.id.action_filter){
            datePickerHelper.showDateSelectedContainer();
        }

        return super.onOptionsItemSelected(item);
    }
}
