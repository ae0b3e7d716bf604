/*
 * Shows day-book entries for a date range, starting with today as both ends and reloading when
 * DatePickerHelper reports a new range. The activity owns dayBookReportList, shares it with
 * DayBookReportAdapter, and empties it in onDateSelected before each reload, because the callback
 * only appends. The action-bar subtitle is set to the range of each new request as "from - to".
 * The filter menu item asks DatePickerHelper to show its range picker.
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

import com.dranolio.app.R;
import com.dranolio.app.adapter.DayBookReportAdapter;
import com.dranolio.app.helper.DatePickerHelper;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.DayBook;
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

public class DayBookReportActivity extends AppCompatActivity implements DatePickerHelper.DatePickerListener {

    private List<DayBook.DayBookReport> dayBookReportList;
    private DayBookReportAdapter bookReportAdapter;
    private ProgressBar progressBar;
    private View noDataFoundView;
    private TextView noDataTextView;
    private RecyclerView recyclerView;
    private ApiInterface apiInterface;
    private Helper helper;
    private PrefManager prefManager;
    private DatePickerHelper datePickerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_book_report);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Day Book Report");

        // The activity is passed twice, the second time as the DatePickerListener, together with
        // the fragment manager the picker is shown with.
        datePickerHelper = new DatePickerHelper(this, this, getSupportFragmentManager());
        prefManager = new PrefManager(this);
        helper = new Helper(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        progressBar = findViewById(R.id.day_book_progress_bar);
        noDataFoundView = findViewById(R.id.day_book_report_not_found);
        noDataTextView = findViewById(R.id.layout_error_message_text_view);
        recyclerView = findViewById(R.id.day_book_recycler_view);

        dayBookReportList = new ArrayList<>();
        bookReportAdapter = new DayBookReportAdapter(this, dayBookReportList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(bookReportAdapter);

        // Both ends of the range start as today's date in dd-MM-yyyy form, so the first load
        // covers a single day.
        String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        getDayBookReport(currentDate, currentDate);
        getSupportActionBar().setSubtitle(currentDate + " - " + currentDate);
    }

    private void getDayBookReport(String from, String to) {
        progressBar.setVisibility(View.VISIBLE);
        noDataFoundView.setVisibility(View.GONE);
        // Besides the stored login values and the range, the request also carries the user type
        // from PrefManager.
        Call<DayBook> call = apiInterface.getDayBookReport(
                prefManager.getLoginMobile(),
                prefManager.getLoginPassword(),
                from, to,
                prefManager.getUserType());
        call.enqueue(new Callback<DayBook>() {
            @Override
            public void onResponse(Call<DayBook> call, Response<DayBook> response) {
                // Empty bodies, as Retrofit gives for non-2xx statuses, go to onFailure so the
                // spinner and dialog are handled in one place.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Only status code 1 appends rows; any other value shows the server's message in
                // the not-found panel.
                if (response.body().getStatusCode() == 1) {
                    for (DayBook.DayBookReport dayBookReport : response.body().getDayBookReportList()) {
                        dayBookReportList.add(dayBookReport);
                        // The adapter is notified after each added row, so for four rows it is
                        // told four times.
                        bookReportAdapter.notifyDataSetChanged();
                    }
                } else {
                    noDataFoundView.setVisibility(View.VISIBLE);
                    noDataTextView.setText(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<DayBook> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Network errors and empty bodies both end here; the last two arguments are the
                // button labels.
                helper.showDialog("Something went wrong! try again.", "Day Book Report", "Back", "Retry");
            }
        });

    }

    @Override
    public void onDateSelected(String from, String to) {
        // Clearing first removes the previous range's rows, since onResponse appends to whatever
        // the list already holds.
        dayBookReportList.clear();
        bookReportAdapter.notifyDataSetChanged();
        getDayBookReport(from, to);
        // Setting the subtitle after enqueue is fine, because the callback runs later and never
        // touches the subtitle.
        getSupportActionBar().setSubtitle(from + " - " + to);
    }

    @Override
    public void onDateCancelled() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_add_payment, menu);
        // Hiding the add-payment item leaves the filter item that opens the range picker.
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
            // After the picker opens, the event still falls through to the superclass, and its
            // result is returned.
            datePickerHelper.showDateSelectedContainer();
        }

        return super.onOptionsItemSelected(item);
    }
}
