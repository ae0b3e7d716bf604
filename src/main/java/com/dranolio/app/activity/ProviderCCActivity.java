/*
 * Fetches the provider contact numbers for the logged-in user, shows them in a list that the
 * search box filters, and passes a tapped row's number to Helper.call. onCreate sets up the views
 * and adapter, connects the search field to the adapter's Filter, then calls getProviderCc once. A
 * successful response adds rows to the list shared with the adapter. A server error shows the
 * not-found view with its message, and a network failure or empty body shows a dialog instead.
 */
package com.dranolio.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.adapter.ProviderCcAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.ProviderCC;
import com.dranolio.app.model.ProviderCCData;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProviderCCActivity extends AppCompatActivity implements ProviderCcAdapter.ProviderCCListener {

    /**
     * Shared with the adapter, which reads rows from this list. The activity only ever adds to it.
     */
    private List<ProviderCCData> providerCCDataList;

    private TextView errorMessageTextView;
    private View notFoundView;
    private EditText inputSearch;
    private ProviderCcAdapter providerCcAdapter;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private ApiInterface apiInterface;
    private PrefManager prefManager;
    private Helper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_c_c);
        helper = new Helper(this);
        prefManager = new PrefManager(this);
        getSupportActionBar().setTitle("Provider CC No.");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        inputSearch = findViewById(R.id.input_search_commercial_rate);
        errorMessageTextView = findViewById(R.id.layout_error_message_text_view);
        notFoundView = findViewById(R.id.provider_cc_report_not_found);
        progressBar = findViewById(R.id.provider_cc_progress_bar);
        recyclerView = findViewById(R.id.provider_cc_recycler_view);
        providerCCDataList = new ArrayList<>();
        providerCcAdapter = new ProviderCcAdapter(this, providerCCDataList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(providerCcAdapter);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Only onTextChanged acts; the other two callbacks do nothing.
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole current text goes to the adapter's Filter on every change. Android's
                // Filter does the work on a background thread and publishes the result on the main
                // thread, so rapid typing is coalesced there.
                providerCcAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        getProviderCc();
    }

    private void getProviderCc() {
        progressBar.setVisibility(View.VISIBLE);
        // The not-found view is hidden before the request so an earlier error message does not
        // stay on screen while loading.
        notFoundView.setVisibility(View.GONE);
        Call<ProviderCC> call = apiInterface.getProviderCCNo(prefManager.getLoginMobile(),
                prefManager.getLoginPassword());
        call.enqueue(new Callback<ProviderCC>() {
            @Override
            public void onResponse(Call<ProviderCC> call, Response<ProviderCC> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Status 1 adds the returned rows. Any other status shows the not-found view with
                // the server's message, while network failures and empty bodies go to onFailure's
                // dialog and leave that view hidden.
                if (response.body().getStatusCode() == 1) {
                    // Each returned entry is appended, with the adapter notified so the rows
                    // appear. Existing rows are not cleared first.
                    for (ProviderCCData providerCCData : response.body().getProviderCCDataList()) {
                        providerCCDataList.add(providerCCData);
                        providerCcAdapter.notifyDataSetChanged();
                    }
                } else {
                    notFoundView.setVisibility(View.VISIBLE);
                    errorMessageTextView.setText(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ProviderCC> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong! try again.", "Provider CC No.",
                        "Cancel", "Retry");
            }
        });
    }

    @Override
    public void onCallClicked(int position, ProviderCCData providerCCData) {
        // The row's number is passed to Helper.call unchanged; position is not used here.
        helper.call(providerCCData.getNumber());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow simply closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
