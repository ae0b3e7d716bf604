/*
 * Shows credit-ledger rows for a single day, starting with today and switching to whatever day is
 * picked from the filter menu. selectedDate is the shared state: onCreate and onDateSelected set
 * it, getCreditLedger sends it to the server and shows it as the action-bar subtitle, and the
 * callback compares against it to drop answers for an older pick. onDateSelected empties the list
 * and redraws before requesting again, because the callback only appends rows. The activity itself
 * is the SingleDateListener given to SingleDatePicker.
 */
package com.dranolio.app.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.adapter.CreditLedgerAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.helper.SingleDatePicker;
import com.dranolio.app.model.CreditLedger;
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

public class CreditLedgerActivity extends AppCompatActivity implements SingleDatePicker.SingleDateListener {

    private Helper helper;
    private PrefManager prefManager;
    private List<CreditLedger.CreditLedgerData> creditLedgerDataList;
    /**
     * Held in dd-MM-yyyy form, the same string that is sent to getCreditLedger and shown as the
     * subtitle.
     */
    private String selectedDate;
    private TextView noDataFoundTextView;
    private View noDataFoundView;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private CreditLedgerAdapter creditLedgerAdapter;
    private SingleDatePicker datePicker;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_ledger);

        helper = new Helper(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        prefManager = new PrefManager(this);
        // The activity is passed in, and it implements SingleDateListener, whose onDateSelected
        // receives the picked date.
        datePicker = new SingleDatePicker(this);

        getSupportActionBar().setTitle("Credit Ledger");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        noDataFoundTextView = findViewById(R.id.layout_error_message_text_view);
        noDataFoundView = findViewById(R.id.credit_ledger_report_not_found);
        progressBar = findViewById(R.id.credit_ledger_progress_bar);
        recyclerView = findViewById(R.id.credit_ledger_recycler_view);
        creditLedgerDataList = new ArrayList<>();
        creditLedgerAdapter = new CreditLedgerAdapter(this, creditLedgerDataList);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        // Draws divider lines between the vertically stacked rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(creditLedgerAdapter);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        // Formatted in the device's default locale, so the first load asks for today's ledger.
        selectedDate = simpleDateFormat.format(new Date());

        getCreditLedger();
    }

    private void getCreditLedger() {
        // The subtitle is set before the request, so it names the date being loaded while the
        // spinner shows.
        getSupportActionBar().setSubtitle(selectedDate);
        progressBar.setVisibility(View.VISIBLE);
        noDataFoundView.setVisibility(View.GONE);
        // Keeps the date this request was sent for, since selectedDate may change before the
        // callback runs and the check in onResponse needs the value as it was at send time.
        String date = selectedDate;
        Call<CreditLedger> creditLedgerCall = apiInterface.getCreditLedger(prefManager.getLoginMobile(), prefManager.getLoginPassword(), selectedDate);
        creditLedgerCall.enqueue(new Callback<CreditLedger>() {
            @Override
            public void onResponse(Call<CreditLedger> call, Response<CreditLedger> response) {
                // an answer for a date that another pick replaced is not shown
                if (!date.equals(selectedDate)) {
                    // Returning here leaves the spinner to the newer request, which made it
                    // visible itself.
                    return;
                }
                // Empty bodies, as Retrofit gives for non-2xx statuses, go to onFailure for the
                // same spinner and dialog handling as network errors.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Rows are appended without clearing; the list is emptied only in onDateSelected,
                // so calling getCreditLedger again for the same date without that step would show
                // each row twice.
                if (response.body().getStatusCode() == 1) {
                    for (CreditLedger.CreditLedgerData data:response.body().getData()) {
                        creditLedgerDataList.add(data);
                        creditLedgerAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Any status other than 1 puts the server's message in the no-data panel.
                    noDataFoundTextView.setText(response.body().getMessage());
                    noDataFoundView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<CreditLedger> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Network errors and empty bodies both end here; the last two arguments are the
                // dialog's button labels.
                helper.showDialog("Something went wrong!", "Credit Ledger", "back", "Retry");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the add-payment menu and hides its add-payment item, leaving the filter item
        // handled in onOptionsItemSelected.
        this.getMenuInflater().inflate(R.menu.menu_add_payment, menu);
        menu.findItem(R.id.action_add_payment_req).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if(item.getItemId() == R.id.action_filter) {
            // After the picker opens, the event still falls through to the superclass, and its
            // result is returned.
            datePicker.show(getSupportFragmentManager(), "Select date");
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDateSelected(DatePicker view, int year, int month, int dayOfMonth) {
        // Starts from the current time and overwrites year, month and day, so only the date part
        // reaches the formatted string. Month is zero-based in both DatePicker and Calendar, so it
        // passes straight through: month 2 with day 5 formats as 05-03 followed by the year.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        selectedDate = simpleDateFormat.format(calendar.getTime());

        // Clearing and notifying before the fetch removes the old day's rows at once and gives the
        // append-only callback an empty list to fill.
        creditLedgerDataList.clear();
        creditLedgerAdapter.notifyDataSetChanged();
        getCreditLedger();
    }
}
