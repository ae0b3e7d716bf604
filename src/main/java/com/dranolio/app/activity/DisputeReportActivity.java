/*
 * Lists dispute reports for a date range and one of three statuses, fetched from the API with the
 * login mobile and password kept in PrefManager. onCreate wires the views, sets both dates to
 * today and makes the first request with status "Under Review". Picking a status button or a new
 * date range clears the shared list, notifies the adapter, updates status or from and to, then
 * calls getDisputeReport again, whose callback appends the server rows to that same list. The list
 * given to the adapter is created once and is only cleared and refilled, so the adapter always
 * draws the current rows.
 */
package com.dranolio.app.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.adapter.DisputeReportAdapter;
import com.dranolio.app.helper.DatePickerHelper;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.DisputeReport;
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

public class DisputeReportActivity extends AppCompatActivity implements DatePickerHelper.DatePickerListener, View.OnClickListener {

    private View noDataFoundView;
    private TextView noDataTextView;
    private ProgressBar progressBar;
    /**
     * These three values are the filter sent with every request; from and to are filled in
     * onCreate before the first call.
     */
    private String status = "Under Review", from,to;
    private RecyclerView recyclerView;
    private DisputeReportAdapter reportAdapter;
    /**
     * The adapter holds this same list instance, so changes made here only need a notify call to
     * be redrawn.
     */
    private List<DisputeReport.DisputeReportData> disputeReportDataList;
    private PrefManager prefManager;
    private ApiInterface apiInterface;
    private Helper helper;
    private DatePickerHelper datePickerHelper;
    private RadioButton btnRefunded, btnRejected, btnUnderReview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispute_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Dispute Report");

        // This activity is both the context and the listener, so the picker reports back through
        // onDateSelected and onDateCancelled.
        datePickerHelper = new DatePickerHelper(this, this, getSupportFragmentManager());
        prefManager = new PrefManager(this);
        helper = new Helper(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        progressBar = findViewById(R.id.dispute_report_progress_bar);
        noDataFoundView = findViewById(R.id.dispute_report_report_not_found);
        noDataTextView = findViewById(R.id.layout_error_message_text_view);
        btnRefunded = findViewById(R.id.dispute_report_refunded_radio_btn);
        btnRejected = findViewById(R.id.dispute_report_rejected_radio_btn);
        btnUnderReview = findViewById(R.id.dispute_report_review_radio_btn);

        btnUnderReview.setOnClickListener(this);
        btnRejected.setOnClickListener(this);
        btnRefunded.setOnClickListener(this);
        recyclerView = findViewById(R.id.dispute_report_recycler_view);
        disputeReportDataList = new ArrayList<>();
        reportAdapter = new DisputeReportAdapter(this,disputeReportDataList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(reportAdapter);
        // Both ends of the range start as today in day-month-year form, so the first load covers
        // only the current day.
        from = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        to = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        getDisputeReport();
    }

    /**
     * Sends one request with the current from, to and status and appends the results. It never
     * clears the list itself, so every caller clears it first or rows from the earlier filter
     * would stay mixed with the new ones.
     */
    private void getDisputeReport(){
        getSupportActionBar().setSubtitle(from +" - "+to);
        // Hides a no-data message left from an earlier request before the new one starts.
        noDataFoundView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        Call<DisputeReport> call = apiInterface.getDisputeReport(prefManager.getLoginMobile(), prefManager.getLoginPassword(),from,to,status);
        call.enqueue(new Callback<DisputeReport>() {
            @Override
            public void onResponse(Call<DisputeReport> call, Response<DisputeReport> response) {
                // A null body, which Retrofit gives for a non-2xx response, is routed to onFailure
                // so the spinner and the retry dialog are handled in one place.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Status code 1 means rows came back; any other code shows the server's message in
                // the no-data view instead.
                if (response.body().getStatusCode() == 1){
                    for (DisputeReport.DisputeReportData reportData : response.body().getDataList()){
                        disputeReportDataList.add(reportData);
                        reportAdapter.notifyDataSetChanged();
                    }
                } else {
                    noDataFoundView.setVisibility(View.VISIBLE);
                    noDataTextView.setText(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<DisputeReport> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Every failure, including a null body, ends in this same generic dialog.
                helper.showDialog("Something went wrong","Dispute Report","back","Retry");
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the payment menu and hides its add-payment entry; the action_filter entry from it
        // opens the date picker.
        getMenuInflater().inflate(R.menu.menu_add_payment, menu);
        menu.findItem(R.id.action_add_payment_req).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_filter){
            datePickerHelper.showDateSelectedContainer();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDateSelected(String from, String to) {
        disputeReportDataList.clear();
        reportAdapter.notifyDataSetChanged();
        this.from = from;
        this.to = to;
        getDisputeReport();

    }

    @Override
    public void onDateCancelled() {
    }

    @Override
    public void onClick(View v) {
        // Each case checks the tapped button and unchecks the other two by hand, so exactly one
        // status shows as chosen. It then sets the matching status string, clears the rows and
        // reloads.
        switch (v.getId()){
            case R.id.dispute_report_rejected_radio_btn:
                btnRejected.setChecked(true);
                btnRefunded.setChecked(false);
                btnUnderReview.setChecked(false);
                status = "Rejected";
                disputeReportDataList.clear();
                reportAdapter.notifyDataSetChanged();
                getDisputeReport();
                break;
            case R.id.dispute_report_review_radio_btn:
                btnRejected.setChecked(false);
                btnRefunded.setChecked(false);
                btnUnderReview.setChecked(true);
                status = "Under Review";
                disputeReportDataList.clear();
                reportAdapter.notifyDataSetChanged();
                getDisputeReport();
                break;
            case R.id.dispute_report_refunded_radio_btn:
                btnRejected.setChecked(false);
                btnRefunded.setChecked(true);
                btnUnderReview.setChecked(false);
                status = "Refunded";
                disputeReportDataList.clear();
                reportAdapter.notifyDataSetChanged();
                getDisputeReport();
                break;
        }
    }
}
