/*
 * Lets the user pick one retailer and returns the choice to the activity that started this one.
 * The list is loaded once from the server using the stored login credentials. Every edit in the
 * search box is passed to the adapter's filter. Selecting a row sets RESULT_OK with the retailer's
 * id and a display name, then closes the screen. The toolbar's up arrow closes it without a
 * result.
 */
package com.dranolio.app.activity.distrubutor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.adapter.distributor.SelectRetailerAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.distributor.RetailerList;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetailerListActivity extends AppCompatActivity implements SelectRetailerAdapter.SelectRetailerListener {

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private SelectRetailerAdapter retailerAdapter;
    /**
     * This list is handed to the adapter and filled only by getRetailer, which runs once from
     * onCreate.
     */
    private List<RetailerList.RetailerData> dataList;
    private ApiInterface apiInterface;
    private PrefManager prefManager;
    private Helper helper;
    private EditText inputSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_list);

        prefManager = new PrefManager(this);
        helper = new Helper(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        getSupportActionBar().setTitle("Select Retailer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        inputSearch = findViewById(R.id.input_search_commercial_rate);
        progressBar = findViewById(R.id.retailer_list_progress_bar);
        recyclerView = findViewById(R.id.retailer_list_recycler_view);
        dataList = new ArrayList<>();
        retailerAdapter = new SelectRetailerAdapter(this, dataList, this);
        RecyclerView.LayoutManager recyclerViewManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerViewManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(retailerAdapter);

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged fires on every edit, so the filter runs again with the whole
                // current text each time. The other two callbacks are left empty.
                retailerAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        getRetailer();
    }

    private void getRetailer(){
        progressBar.setVisibility(View.VISIBLE);
        Call<RetailerList> call = apiInterface.getRetailerList(prefManager.getLoginMobile(),prefManager.getLoginPassword());
        call.enqueue(new Callback<RetailerList>() {
            @Override
            public void onResponse(Call<RetailerList> call, Response<RetailerList> response) {
                // A missing body, as Retrofit gives for a non-2xx HTTP status, is routed to
                // onFailure so it shows the same retry dialog.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                if(response.body().getStatusCode() == 1){
                    // Rows are appended to the list that was empty at creation, and the adapter is
                    // notified of the change.
                    for (RetailerList.RetailerData data : response.body().getData()) {
                        dataList.add(data);
                        retailerAdapter.notifyDataSetChanged();
                    }
                }else {
                    // A non-success status shows the server's message instead of a list.
                    helper.showDialog(response.body().getMessage(),"Retailers", "back", "Ok");
                }
            }
            @Override
            public void onFailure(Call<RetailerList> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong","Retailers","back","Retry");
            }
        });

    }

    @Override
    public void onRetailerSelected(int position, RetailerList.RetailerData data) {
        Intent intent = new Intent();
        intent.putExtra("id", data.getId());
        intent.putExtra("name", "("+data.getDealerCode()+")"+data.getFullName());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // The up arrow enabled in onCreate finishes without calling setResult, so the caller gets
        // RESULT_CANCELED and no extras.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
