package com.dranolio.app.activity.distrubutor;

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
import com.dranolio.app.adapter.distributor.PaymentCollectReportAdapter;
import com.dranolio.app.helper.DatePickerHelper;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.distributor.PaymentCollectReport;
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
 * The payments collected from the users under this one between two dates (today at first).
 */
public class PaymentCollectReportActivity extends AppCompatActivity implements DatePickerHelper.DatePickerListener {
    private ProgressBar progressBar;
    private View notFoundView;
    private TextView errorMessageTextView;
    private PaymentCollectReportAdapter collectReportAdapter;
    private List<PaymentCollectReport.CollectReportData> dataList;
    private DatePickerHelper datePickerHelper;
    private Helper helper;
    private PrefManager prefManager;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);

        getSupportActionBar().setTitle("Collection Book");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        helper = new Helper(this);
        prefManager = new PrefManager(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        datePickerHelper = new DatePickerHelper(this, this, getSupportFragmentManager());

        progressBar = findViewById(R.id.report_list_progress_bar);
        notFoundView = findViewById(R.id.report_list_not_found_view);
        errorMessageTextView = findViewById(R.id.layout_error_message_text_view);
        RecyclerView recyclerView = findViewById(R.id.report_list_recycler_view);
        dataList = new ArrayList<>();
        collectReportAdapter = new PaymentCollectReportAdapter(this, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(collectReportAdapter);

        String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        getCollectionReport(currentDate, currentDate);
    }

    private void getCollectionReport(String from, String to) {
        getSupportActionBar().setSubtitle(from + " - " + to);
        progressBar.setVisibility(View.VISIBLE);
        notFoundView.setVisibility(View.GONE);
        dataList.clear();
        collectReportAdapter.notifyDataSetChanged();
        Call<PaymentCollectReport> call = apiInterface.getPaymentCollectionReport(prefManager.getLoginMobile(), prefManager.getLoginPassword(), "", from, to);
        call.enqueue(new Callback<PaymentCollectReport>() {
            @Override
            public void onResponse(Call<PaymentCollectReport> call, Response<PaymentCollectReport> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body().getStatusCode() == 1) {
                    dataList.addAll(response.body().getDataList());
                    collectReportAdapter.notifyDataSetChanged();
                } else {
                    notFoundView.setVisibility(View.VISIBLE);
                    errorMessageTextView.setText(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<PaymentCollectReport> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong!", "Collection Book", "cancel", "Retry");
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
            datePickerHelper.showDateSelectedContainer();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDateSelected(String from, String to) {
        getCollectionReport(from, to);
    }

    @Override
    public void onDateCancelled() {
    }
}
