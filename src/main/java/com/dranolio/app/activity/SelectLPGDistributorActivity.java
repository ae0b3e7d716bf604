/*
 * Lists the LPG distributors for a district and hands the chosen one to the recharge screen. The
 * district and the operator, label, p2, image URL and service type extras arrive in the launching
 * Intent. The district keys the network request, and the other extras are passed on untouched.
 * Results go into a list shared with the RecyclerView adapter, and the toolbar search box filters
 * that adapter on each keystroke. Tapping an item starts ElectricityRechargeActivity with the
 * distributor's name and code, then closes this screen.
 */
package com.dranolio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.adapter.SelectLPGDistributorAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.model.SelectLPGDistributor;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectLPGDistributorActivity extends AppCompatActivity implements SelectLPGDistributorAdapter.SelectLPGDistributorListener {

    private String district;
    private ApiInterface apiInterface;
    /**
     * These extras are only stored here and copied unchanged into the Intent built in
     * onDistributorSelected.
     */
    private String serviceName, provider, label, p2, logo;
    /**
     * This same list instance is handed to the adapter, so items added to it appear once the
     * adapter is notified.
     */
    private List<SelectLPGDistributor.SelectLPGDistributorData> dataList;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private SelectLPGDistributorAdapter distributorAdapter;
    private Helper helper;
    private TextView toolbarTitleTextView;
    private ImageButton btnBack;
    private EditText inputSearch;
    private ImageButton btnToolbarSearch;
    private RelativeLayout beforeSearchContainer;
    private RelativeLayout afterSearchContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_l_p_g_distributor);
        district = getIntent().getStringExtra("district");
        serviceName = getIntent().getStringExtra("type");
        provider = getIntent().getStringExtra("operator");
        label = getIntent().getStringExtra("label");
        p2 = getIntent().getStringExtra("p2");
        logo = getIntent().getStringExtra("image_url");
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        helper = new Helper(this);

        progressBar = findViewById(R.id.select_lpg_dist_progress_bar);
        recyclerView = findViewById(R.id.select_lpg_distributor_recycler_view);
        dataList = new ArrayList<>();
        // The activity passes itself as the listener, so item taps arrive at
        // onDistributorSelected.
        distributorAdapter = new SelectLPGDistributorAdapter(this, dataList, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(distributorAdapter);
        // Loading starts as soon as the screen is created; the list stays empty until the response
        // arrives.
        getDistributor();
        initSearchView();
    }

    private void getDistributor() {
        progressBar.setVisibility(View.VISIBLE);
        Call<SelectLPGDistributor> call = apiInterface.getLPGDistributor(district);
        call.enqueue(new Callback<SelectLPGDistributor>() {
            @Override
            public void onResponse(Call<SelectLPGDistributor> call, Response<SelectLPGDistributor> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Here the status code is a string compared to "1" ignoring case, unlike the int
                // status codes checked on the registration screen.
                if (response.body().getStatusCode().equalsIgnoreCase("1")) {
                    for (SelectLPGDistributor.SelectLPGDistributorData data : response.body().getSelectLPGDistributorData()) {
                        // The adapter is notified after each added item, so the rows reflect the
                        // list as it grows.
                        dataList.add(data);
                        distributorAdapter.notifyDataSetChanged();
                    }
                } else {
                    helper.showDialog(response.body().getMessage(), "Distributor", "back", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SelectLPGDistributor> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong", "Distributor", "back", "Retry");
            }
        });
    }

    @Override
    public void onDistributorSelected(int position, SelectLPGDistributor.SelectLPGDistributorData distributorData) {
        helper.closeKeyboard(recyclerView);
        Intent intent = new Intent(SelectLPGDistributorActivity.this, ElectricityRechargeActivity.class);
        intent.putExtra("operator", provider);
        intent.putExtra("label", label);
        intent.putExtra("p2", p2);
        intent.putExtra("image_url", logo);
        intent.putExtra("type", serviceName);
        intent.putExtra("name", distributorData.getDistName());
        intent.putExtra("code", distributorData.getDistCode());
        startActivity(intent);
        // Finishing removes this picker from the back stack, so going back from the recharge
        // screen skips it.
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

    private void initSearchView() {
        inputSearch = findViewById(R.id.input_search_tool_bar);
        btnBack = findViewById(R.id.ic_arrowBack);
        final ImageButton btnBackBefore = findViewById(R.id.ic_tool_bar_arrow_back);
        beforeSearchContainer = findViewById(R.id.before_search_toolbar_layout);
        afterSearchContainer = findViewById(R.id.after_search_bar_layout);
        btnToolbarSearch = findViewById(R.id.ic_tool_bar_search_view);
        toolbarTitleTextView = findViewById(R.id.search_tool_bar_text_view);
        toolbarTitleTextView.setText("Select Distributor");

        // Tapping search swaps the plain title bar for the search bar and focuses the input with
        // the keyboard open.
        btnToolbarSearch.setOnClickListener(v -> {
            helper.openKeyboard();
            inputSearch.requestFocus();
            beforeSearchContainer.setVisibility(View.GONE);
            afterSearchContainer.setVisibility(View.VISIBLE);
        });
        // Both back buttons, in the search bar and in the title bar, hide the keyboard and close
        // the screen.
        btnBack.setOnClickListener(v -> {
            helper.closeKeyboard(btnBack);
            finish();
        });
        btnBackBefore.setOnClickListener(v -> {
            helper.closeKeyboard(btnBackBefore);
            finish();
        });
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change re-runs the adapter's filter with the whole current text, not just
                // the changed characters.
                distributorAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
