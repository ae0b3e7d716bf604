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
import com.dranolio.app.adapter.distributor.ProfitLossAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.helper.SingleDatePicker;
import com.dranolio.app.model.distributor.ProfitLoss;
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
 * The day-by-day commission, surcharge and net profit of the month; the filter picks another month.
 */
public class ProfitLossActivity extends AppCompatActivity implements SingleDatePicker.SingleDateListener {
    private ProgressBar progressBar;
    private View notFoundView;
    private TextView errorMessageTextView;
    private ProfitLossAdapter profitLossAdapter;
    private List<ProfitLoss.ProfitLossData> dataList;
    private SingleDatePicker datePicker;
    private String selectedDate;
    private Helper helper;
    private PrefManager prefManager;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);

        getSupportActionBar().setTitle("Profit & Loss Statement");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        helper = new Helper(this);
        prefManager = new PrefManager(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        datePicker = new SingleDatePicker(this);

        progressBar = findViewById(R.id.report_list_progress_bar);
        notFoundView = findViewById(R.id.report_list_not_found_view);
        errorMessageTextView = findViewById(R.id.layout_error_message_text_view);
        RecyclerView recyclerView = findViewById(R.id.report_list_recycler_view);
        dataList = new ArrayList<>();
        profitLossAdapter = new ProfitLossAdapter(this, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(profitLossAdapter);

        selectedDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        getProfitLoss();
    }

    private void getProfitLoss() {
        getSupportActionBar().setSubtitle(selectedDate.substring(3));
        progressBar.setVisibility(View.VISIBLE);
        notFoundView.setVisibility(View.GONE);
        dataList.clear();
        profitLossAdapter.notifyDataSetChanged();
        Call<ProfitLoss> call = apiInterface.getProfitLoss(prefManager.getLoginMobile(), prefManager.getLoginPassword(), selectedDate);
        call.enqueue(new Callback<ProfitLoss>() {
            @Override
            public void onResponse(Call<ProfitLoss> call, Response<ProfitLoss> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body().getStatusCode() == 1) {
                    dataList.addAll(response.body().getDataList());
                    profitLossAdapter.notifyDataSetChanged();
                } else {
                    notFoundView.setVisibility(View.VISIBLE);
                    errorMessageTextView.setText(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ProfitLoss> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong!", "Profit & Loss Statement", "cancel", "Retry");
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
        } else if (item.getItemId() == R.id.action_filter) {
            datePicker.show(getSupportFragmentManager(), "Select month");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDateSelected(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, dayOfMonth);
        selectedDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(c.getTime());
        getProfitLoss();
    }
}
