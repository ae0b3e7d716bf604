/*
 * Shows one child account's credit ledger for a single date, using the account id from the
 * launching intent's "id" extra and a date that starts at today. getChildCreditLedger sends that
 * id and date with the login mobile and password, and appends the returned rows to the list the
 * adapter shows. Choosing a date from the filter menu clears the list, stores the new date and
 * fetches again. Each callback checks that its date is still the selected one before it touches
 * the screen.
 */
package com.dranolio.app.activity.distrubutor;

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

public class ChildCreditLedgerActivity extends AppCompatActivity implements SingleDatePicker.SingleDateListener {
    private PrefManager prefManager;
    private ApiInterface apiInterface;
    private Helper helper;
    private TextView noDataFoundTextView;
    private RecyclerView recyclerView;
    /**
     * Holds the date shown in the subtitle and sent with the request, as dd-MM-yyyy text.
     */
    private String selectedDate;
    private String id;
    private CreditLedgerAdapter creditLedgerAdapter;
    private SingleDatePicker datePicker;
    private View noDataFoundView;
    private List<CreditLedger.CreditLedgerData> childCreditLedgerDataList;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_credit_ledger);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Credit Ledger");
        // The ledger always belongs to this id; it is read once and reused in the request for
        // every date.
        id = getIntent().getStringExtra("id");

        helper = new Helper(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        prefManager = new PrefManager(this);
        datePicker = new SingleDatePicker(this);


        getSupportActionBar().setTitle("Credit Ledger");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        noDataFoundTextView = findViewById(R.id.layout_error_message_text_view);
        noDataFoundView = findViewById(R.id.child_credit_ledger_report_not_found);
        progressBar = findViewById(R.id.child_credit_ledger_progress_bar);
        recyclerView = findViewById(R.id.child_credit_ledger_recycler_view);

        childCreditLedgerDataList = new ArrayList<>();
        creditLedgerAdapter = new CreditLedgerAdapter(this, childCreditLedgerDataList);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(creditLedgerAdapter);
        // The first request is for today, in the same dd-MM-yyyy form that onDateSelected
        // produces.
        selectedDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        getChildCreditLedger();
    }

    private void getChildCreditLedger() {
        getSupportActionBar().setSubtitle(selectedDate);
        progressBar.setVisibility(View.VISIBLE);
        noDataFoundView.setVisibility(View.GONE);

        // The date is copied into a local before the call so that, when the answer arrives, the
        // callback can compare the date it asked for with the current selectedDate.
        String date = selectedDate;
        Call<CreditLedger> call = apiInterface.getChildCreditLedger(prefManager.getLoginMobile(), prefManager.getLoginPassword(), id, selectedDate);
        call.enqueue(new Callback<CreditLedger>() {
            @Override
            public void onResponse(Call<CreditLedger> call, Response<CreditLedger> response) {
                // an answer for a date that another pick replaced is not shown
                if (!date.equals(selectedDate)) {
                    // Returning here also leaves the progress bar alone, so hiding it is left to
                    // the request for the current date.
                    return;
                }
                if (response.body() == null) {
                    // An empty body is treated as a failure, which hides the progress bar and
                    // raises the retry dialog.
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Status 1 appends the returned rows; any other status shows the no-data view with
                // the server's message.
                if (response.body().getStatusCode() == 1) {
                    for (CreditLedger.CreditLedgerData data : response.body().getData()) {
                        childCreditLedgerDataList.add(data);
                        creditLedgerAdapter.notifyDataSetChanged();
                    }
                } else {
                    noDataFoundTextView.setText(response.body().getMessage());
                    noDataFoundView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<CreditLedger> call, Throwable t) {
                // Failures use a dialog instead of the no-data view, after the spinner is cleared.
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong!", "Credit Ledger", "back", "Retry");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_payment, menu);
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
            // The filter item opens the date picker directly, and the picked date arrives in
            // onDateSelected.
            datePicker.show(getSupportFragmentManager(), "Select date");
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDateSelected(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        selectedDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(c.getTime());
        // The old date's rows are removed first so that the new date's results replace them rather
        // than being added to them.
        childCreditLedgerDataList.clear();
        creditLedgerAdapter.notifyDataSetChanged();
        // If the user picks again before this answer arrives, this answer becomes stale and the
        // date check in onResponse skips it.
        getChildCreditLedger();
    }
}
