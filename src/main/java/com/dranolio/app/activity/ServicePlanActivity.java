package com.dranolio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.adapter.ServicePlanAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.CheckServicePlan;
import com.dranolio.app.model.ServicePlan;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The way into a paid service (extra service_name): opens the service when its plan is active,
 * otherwise lists the plans and activates the chosen one.
 */
public class ServicePlanActivity extends AppCompatActivity implements ServicePlanAdapter.ServicePlanListener {
    private String serviceName;
    private ProgressBar progressBar;
    private ServicePlanAdapter planAdapter;
    private List<ServicePlan.ServicePlanData> planDataList;
    private Helper helper;
    private PrefManager prefManager;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_plan);

        serviceName = getIntent().getStringExtra("service_name");
        getSupportActionBar().setTitle(serviceName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        helper = new Helper(this);
        prefManager = new PrefManager(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        progressBar = findViewById(R.id.service_plan_progress_bar);
        RecyclerView recyclerView = findViewById(R.id.service_plan_recycler_view);
        planDataList = new ArrayList<>();
        planAdapter = new ServicePlanAdapter(this, planDataList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(planAdapter);

        checkServicePlan();
    }

    private void checkServicePlan() {
        progressBar.setVisibility(View.VISIBLE);
        Call<CheckServicePlan> call = apiInterface.checkServicePlan(prefManager.getLoginMobile(), prefManager.getLoginPassword(), serviceName);
        call.enqueue(new Callback<CheckServicePlan>() {
            @Override
            public void onResponse(Call<CheckServicePlan> call, Response<CheckServicePlan> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                if (response.body().getStatusCode() != 1) {
                    helper.showDialog(response.body().getMessage(), serviceName, "back", "Retry");
                } else if (response.body().getPlanData().getStatusCode() == 1) {
                    openService();
                } else {
                    getServicePlan();
                }
            }

            @Override
            public void onFailure(Call<CheckServicePlan> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong!", serviceName, "back", "Retry");
            }
        });
    }

    private void getServicePlan() {
        progressBar.setVisibility(View.VISIBLE);
        Call<ServicePlan> call = apiInterface.getServicePlan(prefManager.getLoginMobile(), prefManager.getLoginPassword(), serviceName);
        call.enqueue(new Callback<ServicePlan>() {
            @Override
            public void onResponse(Call<ServicePlan> call, Response<ServicePlan> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                if (response.body().getStatusCode() == 1) {
                    planDataList.addAll(response.body().getData());
                    planAdapter.notifyDataSetChanged();
                } else {
                    helper.showDialog(response.body().getMessage(), serviceName, "back", "Retry");
                }
            }

            @Override
            public void onFailure(Call<ServicePlan> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong!", serviceName, "back", "Retry");
            }
        });
    }

    @Override
    public void onPlanActivateSelected(int position, ServicePlan.ServicePlanData servicePlanData) {
        String charge = servicePlanData.getPrice().equalsIgnoreCase("Free") ? "0" : servicePlanData.getPrice();
        helper.showProgress("Activating plan...");
        Call<CheckServicePlan> call = apiInterface.activateServicePlan(prefManager.getLoginMobile(), prefManager.getLoginPassword(),
                serviceName, servicePlanData.getTimePeriod(), charge, "0", charge);
        call.enqueue(new Callback<CheckServicePlan>() {
            @Override
            public void onResponse(Call<CheckServicePlan> call, Response<CheckServicePlan> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                if (response.body().getStatusCode() == 1) {
                    helper.message(response.body().getMessage());
                    openService();
                } else {
                    helper.showDialog(response.body().getMessage(), serviceName, "cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<CheckServicePlan> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong!", serviceName, "cancel", "Retry");
            }
        });
    }

    private void openService() {
        if (serviceName.equalsIgnoreCase("Payout")) {
            startActivity(new Intent(this, AddPayoutActivity.class));
        } else {
            startActivity(new Intent(this, SelectProviderActivity.class).putExtra("category", serviceName));
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
