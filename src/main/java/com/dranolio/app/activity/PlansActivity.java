/*
 * Loads the recharge plans for the mobile number and provider passed in the starting Intent and
 * shows them as a vertical list. onCreate connects the list, adapter and API client, then calls
 * getPlans once. getPlans sends an asynchronous request using the stored login mobile and password
 * and fills the list when it succeeds. Tapping a row calls onPlanSelected, which returns the
 * plan's amount to the caller as an OK result and closes the screen.
 */
package com.dranolio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.adapter.PlansAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.Plans;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlansActivity extends AppCompatActivity implements PlansAdapter.PlansListener {

    private String number, provider;
    /**
     * This is the same list instance given to the adapter, so rows appear by adding to it and
     * notifying the adapter; assigning a new list here would disconnect it from what is shown.
     */
    private List<Plans.PlansData> plansDataList;

    private PlansAdapter plansAdapter;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private PrefManager prefManager;
    private ApiInterface apiInterface;
    private Helper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plans);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Select Plans");
        prefManager = new PrefManager(this);
        helper = new Helper(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // If the starting Intent has no "number" or "provider" extra, these are null and are sent
        // to the request as they are.
        number = getIntent().getStringExtra("number");
        provider = getIntent().getStringExtra("provider");

        progressBar = findViewById(R.id.plans_progress_bar);
        recyclerView = findViewById(R.id.plans_recycler_view);
        plansDataList = new ArrayList<>();
        plansAdapter = new PlansAdapter(this, plansDataList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(plansAdapter);

        getPlans();
    }

    private void getPlans() {
        progressBar.setVisibility(View.VISIBLE);
        Call<Plans> call = apiInterface.getPlans(prefManager.getLoginMobile(), prefManager.getLoginPassword(),
                number, provider);
        call.enqueue(new Callback<Plans>() {
            @Override
            public void onResponse(Call<Plans> call, Response<Plans> response) {
                // Retrofit gives a null body for non-2xx responses, so routing them to onFailure
                // hides the progress bar and shows the same generic dialog.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Only status 1 counts as success; any other value shows the server's message in a
                // dialog instead of rows.
                if (response.body().getStatus() == 1) {
                    for (Plans.PlansData plansData : response.body().getData()) {
                        // Plans are appended to what is already in the list, so a second call to
                        // getPlans would add to the rows already shown.
                        plansDataList.add(plansData);
                        plansAdapter.notifyDataSetChanged();
                    }
                } else {
                    helper.showDialog(response.body().getMessage(), "Select Plan",
                            "back", "Retry");

                }
            }

            @Override
            public void onFailure(Call<Plans> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong!", "Select Plan",
                        "back", "Retry");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Leaving through the up arrow sets no result, so the caller receives RESULT_CANCELED and
        // no amount.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPlanSelected(int position, Plans.PlansData plansData) {
        // Only the amount goes back, under the "amount" key; the chosen position is not sent.
        Intent intent = new Intent();
        intent.putExtra("amount", plansData.getAmount());
        setResult(RESULT_OK, intent);
        finish();
    }
}
