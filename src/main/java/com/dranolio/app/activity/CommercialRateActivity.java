/*
 * Shows a searchable list of commercial rates for the signed-in user. onCreate builds the adapter
 * around a shared list, then starts one fetch that sends the stored mobile, password and user
 * type. It then attaches a text watcher that forwards each change to the adapter's filter. The
 * fetch callback either fills the list or reports the server's message in a dialog. There is no
 * reload on restart, so the list is loaded once per activity instance.
 */
package com.dranolio.app.activity;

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

public class CommercialRateActivity extends AppCompatActivity implements CommercialRatesAdapter.CommercialRateListener {
    private static final String TAG = CommercialRateActivity.class.getSimpleName();
    private EditText inputSearch;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    private CommercialRatesAdapter commercialRatesAdapter;
    /**
     * Shared with the adapter, which reads this exact instance. The fetch adds into it rather than
     * replacing it.
     */
    private List<CommercialRatesData> commercialRatesDataList;

    private Helper helper;
    private PrefManager prefManager;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commercial_rate);

        getSupportActionBar().setTitle("Commercial Rates");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        helper = new Helper(this);
        prefManager = new PrefManager(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        inputSearch = findViewById(R.id.input_search_commercial_rate);
        progressBar = findViewById(R.id.commercial_rate_progress_bar);
        recyclerView = findViewById(R.id.commercial_rate_recycler_view);

        commercialRatesDataList = new ArrayList<>();
        // The activity passes itself twice: once as the context and once as the rate-selection
        // listener.
        commercialRatesAdapter = new CommercialRatesAdapter(this, commercialRatesDataList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(commercialRatesAdapter);

        // The fetch can start before the watcher is attached because enqueue returns at once and
        // Retrofit delivers the result later on the main thread.
        getCommercialRate();

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                commercialRatesAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void getCommercialRate() {
        // Besides the credentials, the user type stored in PrefManager is sent with this request.
        Call<CommercialRates> call = apiInterface.getCommercialRates(prefManager.getLoginMobile(), prefManager.getLoginPassword(), prefManager.getUserType());
        progressBar.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<CommercialRates>() {
            @Override
            public void onResponse(Call<CommercialRates> call, Response<CommercialRates> response) {
                // A null body, which Retrofit gives for non-2xx responses, is sent through
                // onFailure so the spinner hides and the generic dialog shows.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // For status 1, every returned rate is added to whatever the list already holds,
                // and the adapter is notified after each one.
                if (response.body().getStatusCode() == 1) {
                    for (CommercialRatesData commercialRatesData : response.body().getCommercialRatesDataList()) {
                        commercialRatesDataList.add(commercialRatesData);
                        commercialRatesAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Any other status shows the server's message in a dialog and leaves the list
                    // unchanged.
                    helper.showDialog(response.body().getMessage(), "Commercial Rates", "Cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<CommercialRates> call, Throwable t) {
                // Network errors and null bodies both end here, with the spinner hidden and a
                // fixed message shown.
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong! try again.", "Commercial Rates", "Cancel", "Retry");
            }
        });
    }

    @Override
    public void onCommercialRateSelected(int position, CommercialRatesData commercialRates) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate simply closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
