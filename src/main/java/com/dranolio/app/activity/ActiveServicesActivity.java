/*
 * Shows the logged-in user's active services in a scrolling list fetched from the server. onCreate
 * wires the views and an adapter around an initially empty list, then calls getActiveServices.
 * That method's asynchronous callback appends the returned entries to the same list and notifies
 * the adapter. A status code other than 1 puts the server's message in the not-found view, while a
 * missing body or a network failure hides the spinner and opens a retry dialog through Helper.
 */
package com.dranolio.app.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.adapter.ActiveServiceAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.ActiveService;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActiveServicesActivity extends AppCompatActivity {
    private PrefManager prefManager;
    private ProgressBar progressBar;
    private ApiInterface apiInterface;
    private View noActiveServiceFoundView;
    private TextView noActiveServiceTextView;
    private RecyclerView recyclerView;
    private ActiveServiceAdapter activeServiceAdapter;
    /**
     * Backing list shared with the adapter; it starts empty and is filled only by the response
     * callback.
     */
    private List<ActiveService.ActiveServiceData> serviceDataList;
    private Helper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_services);
        getSupportActionBar().setTitle("Active Services");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefManager = new PrefManager(this);
        helper = new Helper(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        progressBar = findViewById(R.id.active_service_progress_bar);
        noActiveServiceFoundView = findViewById(R.id.active_service_not_found);
        noActiveServiceTextView = findViewById(R.id.layout_error_message_text_view);
        recyclerView = findViewById(R.id.active_services_recycler_view);

        serviceDataList = new ArrayList<>();
        // The cast holds because the list was just created as an ArrayList; the adapter receives
        // this same object, so entries added later appear once it is notified.
        activeServiceAdapter = new ActiveServiceAdapter(this, (ArrayList<ActiveService.ActiveServiceData>) serviceDataList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(activeServiceAdapter);
        // Runs once at the end of onCreate, after the adapter is attached, so the callback always
        // finds a list and an adapter to fill.
        getActiveServices();
    }

    /**
     * Sends the stored login mobile and password as credentials, and keeps the spinner visible
     * until one of the callbacks runs.
     */
    private void getActiveServices() {
        progressBar.setVisibility(View.VISIBLE);
        Call<ActiveService> call = apiInterface.getActiveServices(prefManager.getLoginMobile(),
                prefManager.getLoginPassword());

        call.enqueue(new Callback<ActiveService>() {
            @Override
            public void onResponse(Call<ActiveService> call, Response<ActiveService> response) {
                // A null body, as Retrofit gives for an HTTP error response, is routed into
                // onFailure so both cases end with a hidden spinner and the same retry dialog.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Status 1 means success: each entry is appended in order and the adapter
                // refreshed. An empty data list leaves the recycler empty with the not-found view
                // still hidden.
                if (response.body().getStatusCode() == 1) {
                    for (ActiveService.ActiveServiceData serviceData : response.body().getData()) {
                        serviceDataList.add(serviceData);
                        activeServiceAdapter.notifyDataSetChanged();
                    }
                } else {
                    noActiveServiceFoundView.setVisibility(View.VISIBLE);
                    noActiveServiceTextView.setText(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ActiveService> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong!", "Active Services",
                        "back", "Retry");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
