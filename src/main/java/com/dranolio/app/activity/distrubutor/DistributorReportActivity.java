package com.dranolio.app.activity.distrubutor;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.helper.DatePickerHelper;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.helper.SingleDatePicker;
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
 * A distributor's list report: the rows that the server lists for a month, or between two dates,
 * starting from today; the filter picks others. The subclasses name the call and the rows.
 */
public abstract class DistributorReportActivity<B, D> extends AppCompatActivity
        implements SingleDatePicker.SingleDateListener, DatePickerHelper.DatePickerListener {
    protected PrefManager prefManager;
    protected ApiInterface apiInterface;
    private Helper helper;
    private ProgressBar progressBar;
    private View notFoundView;
    private TextView errorMessageTextView;
    private final List<D> rows = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;

    protected abstract String title();

    /** True for a report by month, false for one between two dates. */
    protected abstract boolean byMonth();

    protected abstract RecyclerView.Adapter<?> adapter(List<D> rows);

    /** The report's call; a month is sent as a date in it (dd-MM-yyyy), from and to alike. */
    protected abstract Call<B> call(String from, String to);

    protected abstract int statusCode(B body);

    protected abstract String message(B body);

    protected abstract List<D> rows(B body);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);

        getSupportActionBar().setTitle(title());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        helper = new Helper(this);
        prefManager = new PrefManager(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        progressBar = findViewById(R.id.report_list_progress_bar);
        notFoundView = findViewById(R.id.report_list_not_found_view);
        errorMessageTextView = findViewById(R.id.layout_error_message_text_view);
        RecyclerView recyclerView = findViewById(R.id.report_list_recycler_view);
        adapter = adapter(rows);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        onDateSelected(today, today);
    }

    @Override
    public void onDateSelected(String from, String to) {
        getSupportActionBar().setSubtitle(byMonth() ? from.substring(3) : from + " - " + to);
        progressBar.setVisibility(View.VISIBLE);
        notFoundView.setVisibility(View.GONE);
        rows.clear();
        adapter.notifyDataSetChanged();
        call(from, to).enqueue(new Callback<B>() {
            @Override
            public void onResponse(Call<B> call, Response<B> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                if (statusCode(response.body()) == 1) {
                    rows.addAll(rows(response.body()));
                    adapter.notifyDataSetChanged();
                } else {
                    notFoundView.setVisibility(View.VISIBLE);
                    errorMessageTextView.setText(message(response.body()));
                }
            }

            @Override
            public void onFailure(Call<B> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong!", title(), "cancel", "Retry");
            }
        });
    }

    @Override
    public void onDateSelected(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, dayOfMonth);
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(c.getTime());
        onDateSelected(date, date);
    }

    @Override
    public void onDateCancelled() {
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
        } else if (item.getItemId() == R.id.action_filter) {
            if (byMonth()) {
                new SingleDatePicker(this).show(getSupportFragmentManager(), "Select month");
            } else {
                new DatePickerHelper(this, this, getSupportFragmentManager()).showDateSelectedContainer();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
