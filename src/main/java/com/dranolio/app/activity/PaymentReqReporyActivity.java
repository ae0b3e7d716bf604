/*
 * Lists payment requests fetched from the server for a date range, starting with the current date
 * as both ends, and lets the user narrow the shown rows by typing in a search box. onCreate sets
 * up the views and adapter and triggers the first load. The initial load, the date filter and each
 * return to the screen through onRestart all call getPaymentReqReport. That method replaces the
 * shared list with the response and updates the progress bar and not-found view. The menu offers a
 * date filter and opens the screen for adding a payment request, and coming back from it triggers
 * onRestart's reload.
 */
package com.dranolio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.adapter.PaymentReqReportAdapter;
import com.dranolio.app.helper.DatePickerHelper;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.PaymentReqReport;
import com.dranolio.app.model.PaymentReqReportData;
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

public class PaymentReqReporyActivity extends AppCompatActivity implements DatePickerHelper.DatePickerListener {

    private ProgressBar progressBar;
    private TextView errorMessageTextView;
    /**
     * Its text goes to the adapter's filter on every change, so searching narrows rows locally
     * instead of sending new server requests.
     */
    private EditText inputSearch;

    private List<PaymentReqReportData> reqReportDataList;
    private PaymentReqReportAdapter reqReportAdapter;
    private RecyclerView recyclerView;
    private View notFoundView;

    private ApiInterface apiInterface;
    private PrefManager prefManager;
    private Helper helper;
    private DatePickerHelper datePickerHelper;

    /**
     * Set once in onCreate and reused by onRestart, so every reload on return uses the date from
     * when the activity was created.
     */
    private String currentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_req_repory);

        helper = new Helper(this);
        prefManager = new PrefManager(this);
        datePickerHelper = new DatePickerHelper(this, this, getSupportFragmentManager());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Payment Request Report");

        inputSearch = findViewById(R.id.input_search_commercial_rate);
        errorMessageTextView = findViewById(R.id.layout_error_message_text_view);
        notFoundView = findViewById(R.id.payment_req_report_not_found);

        progressBar = findViewById(R.id.payment_req_report_progress_bar);
        recyclerView = findViewById(R.id.payment_req_report_recycler_view);

        reqReportDataList = new ArrayList<>();
        reqReportAdapter = new PaymentReqReportAdapter(this, reqReportDataList);
        RecyclerView.LayoutManager layoutManager= new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(reqReportAdapter);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Uses the dd-MM-yyyy pattern; the same string fills both the from and to dates, so the
        // first load covers a single day.
        currentDate = new SimpleDateFormat("dd-MM-yyyy",
                Locale.getDefault()).format(new Date());

        getPaymentReqReport(currentDate, currentDate);

        getSupportActionBar().setSubtitle(currentDate + " - " + currentDate);

        // Filter the list as the user types
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each keystroke passes the whole current text, not just the changed part, so the
                // filter always works from the full query.
                reqReportAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onDateSelected(String fromDate, String toDate) {
        // Removing old rows at once keeps a new range from showing the previous range's rows while
        // the request runs.
        reqReportDataList.clear();
        reqReportAdapter.notifyDataSetChanged();

        getPaymentReqReport(fromDate, toDate);
        getSupportActionBar().setSubtitle(fromDate + " - " + toDate);
    }

    @Override
    public void onDateCancelled() {

    }

    /**
     * Sends the stored login mobile and password with the two dates exactly as given; there is no
     * pull-to-refresh on this screen, so only the progress bar tracks the request.
     */
    private void getPaymentReqReport(String fDate, String tDate) {
        progressBar.setVisibility(View.VISIBLE);
        // Reset at the start of every request so an earlier error message does not stay over new
        // results.
        notFoundView.setVisibility(View.GONE);

        Call<PaymentReqReport> call = apiInterface.getPaymentReqReport(prefManager.getLoginMobile(),
                prefManager.getLoginPassword(), fDate, tDate);

        call.enqueue(new Callback<PaymentReqReport>() {
            @Override
            public void onResponse(Call<PaymentReqReport> call, Response<PaymentReqReport> response) {
                // A missing body, as with an HTTP error status, goes through onFailure so it
                // produces the same dialog as a network failure.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Cleared here so each successful response replaces the rows instead of adding to
                // them.
                reqReportDataList.clear();
                // Code 1 copies every returned entry into the list. With an empty data list no
                // rows appear, and the not-found view stays hidden from the start of the request.
                // Any other code shows the server's message.
                if (response.body().getStatusCode()==1){
                    for (PaymentReqReportData data : response.body().getDataList()){
                        reqReportDataList.add(data);
                        reqReportAdapter.notifyDataSetChanged();
                    }
                }
                else {
                    notFoundView.setVisibility(View.VISIBLE);
                    errorMessageTextView.setText(response.body().getMessage());
                }
            }

            @Override
            public void onFailure( Call<PaymentReqReport> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong! try again.",
                        "Payment Request Report", "Cancel", "Retry");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The add-payment action in this menu is left visible, unlike on the credit/debit report.
        getMenuInflater().inflate(R.menu.menu_add_payment, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            finish();
            return true;
        }

        // Opens the add screen without waiting for a result; a new request shows up because
        // onRestart reloads when this activity returns to the front.
        if (item.getItemId()==R.id.action_add_payment_req){
            Intent intent = new Intent(this, AddPaymentReqActivity.class);
            startActivity(intent);
        }
        else if (item.getItemId()==R.id.action_filter){
            datePickerHelper.showDateSelectedContainer();
        }
        return super.onOptionsItemSelected(item);
    }

    // Reload today's requests when returning, e.g. after adding a payment request, and show
    // today's range in the subtitle
    @Override
    protected void onRestart() {
        super.onRestart();
        // Does not clear the list first, so old rows stay until the response arrives; any range
        // picked through the filter is replaced by the creation-day range on each restart.
        getPaymentReqReport(currentDate, currentDate);
        getSupportActionBar().setSubtitle(currentDate + " - " + currentDate);
    }
}
