package com.dranolio.app.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranolio.app.R;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.helper.SingleDatePicker;
import com.dranolio.app.model.TargetReport;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The month's sales target and what has been achieved; the filter picks another month.
 */
public class TargetReportActivity extends AppCompatActivity implements SingleDatePicker.SingleDateListener {
    private TextView targetTextView, achievementTextView, remainTextView;
    private LinearLayout mainContainer;
    private ProgressBar progressBar;
    private SingleDatePicker datePicker;
    private String selectedDate;
    private Helper helper;
    private PrefManager prefManager;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_report);

        getSupportActionBar().setTitle("Target Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        helper = new Helper(this);
        prefManager = new PrefManager(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        datePicker = new SingleDatePicker(this);

        targetTextView = findViewById(R.id.target_report_target_amt_text_view);
        achievementTextView = findViewById(R.id.target_report_achievement_text_view);
        remainTextView = findViewById(R.id.target_report_remain_target_text_view);
        mainContainer = findViewById(R.id.target_report_main_container);
        progressBar = findViewById(R.id.target_report_progress_bar);

        selectedDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        getTargetReport();
    }

    private void getTargetReport() {
        getSupportActionBar().setSubtitle(selectedDate.substring(3));
        progressBar.setVisibility(View.VISIBLE);
        Call<TargetReport> call = apiInterface.getTargetReport(prefManager.getLoginMobile(), prefManager.getLoginPassword(), selectedDate);
        call.enqueue(new Callback<TargetReport>() {
            @Override
            public void onResponse(Call<TargetReport> call, Response<TargetReport> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                if (response.body().getStatusCode() == 1) {
                    TargetReport.TargetReportData data = response.body().getData();
                    mainContainer.setVisibility(View.VISIBLE);
                    targetTextView.setText("₹" + data.getTargetAmount());
                    achievementTextView.setText("₹" + data.getAchievement() + " (" + data.getAchievementPercent() + "%)");
                    remainTextView.setText("₹" + data.getRemainTarget() + " (" + data.getRemainTargetPercent() + "%)");
                } else {
                    mainContainer.setVisibility(View.GONE);
                    helper.showDialog(response.body().getMessage(), "Target Report", "cancel", "Ok");
                }
            }

            @Override
            public void onFailure(Call<TargetReport> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong!", "Target Report", "back", "Retry");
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
        getTargetReport();
    }
}
