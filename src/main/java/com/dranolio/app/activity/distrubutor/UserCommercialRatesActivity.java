/*
 * Lists the commercial rates for the user type one level below the logged-in user and filters them
 * as the viewer types. onCreate picks that child type from the stored user type, wires the list
 * into the adapter and the search box, then makes one request. The callback either appends the
 * returned rows to the shared list and tells the adapter to redraw, or shows a dialog on any
 * failure.
 */
package com.dranolio.app.activity.distrubutor;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.adapter.CommercialRatesAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.CommercialRates;
import com.dranolio.app.model.CommercialRatesData;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The commercial rates of the users under this one: retailers for a distributor, distributors
 * for a master distributor.
 */
public class UserCommercialRatesActivity extends AppCompatActivity implements CommercialRatesAdapter.CommercialRateListener {
    private ProgressBar progressBar;
    private CommercialRatesAdapter commercialRatesAdapter;
    /**
     * The same list object the adapter was built with, so adding to it and notifying the adapter
     * is how rows appear.
     */
    private List<CommercialRatesData> commercialRatesDataList;
    /**
     * Sent as the last request argument and also used in the title.
     */
    private String childType;
    private Helper helper;
    private PrefManager prefManager;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commercial_rate);

        helper = new Helper(this);
        prefManager = new PrefManager(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // A case-insensitive match on Distributor gives Retailer, and any other stored type gives
        // Distributor; for example, "distributor" yields the title "Retailer Commercial Rates".
        childType = prefManager.getUserType().equalsIgnoreCase("Distributor") ? "Retailer" : "Distributor";
        getSupportActionBar().setTitle(childType + " Commercial Rates");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        EditText inputSearch = findViewById(R.id.input_search_commercial_rate);
        progressBar = findViewById(R.id.commercial_rate_progress_bar);
        RecyclerView recyclerView = findViewById(R.id.commercial_rate_recycler_view);

        commercialRatesDataList = new ArrayList<>();
        commercialRatesAdapter = new CommercialRatesAdapter(this, commercialRatesDataList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commercialRatesAdapter);

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change to the search text runs the adapter's filter with the whole current
                // text.
                commercialRatesAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Called once per creation, so the list is still empty when the rows are added.
        getUserCommercialRates();
    }

    private void getUserCommercialRates() {
        // Hidden again in both callbacks.
        progressBar.setVisibility(View.VISIBLE);
        Call<CommercialRates> call = apiInterface.getUserCommercialRates(prefManager.getLoginMobile(), prefManager.getLoginPassword(), childType);
        call.enqueue(new Callback<CommercialRates>() {
            @Override
            public void onResponse(Call<CommercialRates> call, Response<CommercialRates> response) {
                // A missing body is turned into a failure, so the spinner is hidden and the
                // generic dialog is shown.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Status 1 means the rows are valid; any other code shows the server's message
                // instead.
                if (response.body().getStatusCode() == 1) {
                    // Rows are appended, not replaced, and notifyDataSetChanged redraws the whole
                    // list.
                    commercialRatesDataList.addAll(response.body().getCommercialRatesDataList());
                    commercialRatesAdapter.notifyDataSetChanged();
                } else {
                    helper.showDialog(response.body().getMessage(), "Commercial Rates", "Cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<CommercialRates> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong!", "Commercial Rates", "Cancel", "Retry");
            }
        });
    }

    @Override
    public void onCommercialRateSelected(int position, CommercialRatesData commercialRatesData) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
