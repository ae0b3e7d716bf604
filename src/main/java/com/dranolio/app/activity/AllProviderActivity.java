/*
 * Shows the provider list fetched from the server in a RecyclerView, with a search box that
 * filters it as the user types. Picking a row sends the provider's name and id back to the calling
 * screen and closes this one. Leaving by the toolbar up arrow closes the screen without setting a
 * result.
 */
package com.dranolio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.adapter.SelectOperatorAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.SelectOperator;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllProviderActivity extends AppCompatActivity implements SelectOperatorAdapter.SelectOperatorListener {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Created empty in onCreate and given to the adapter. getAllProvider appends the fetched items
     * to it.
     */
    private List<SelectOperator.SelectOperatorData> operatorDataList;
    private SelectOperatorAdapter adapter;
    private ApiInterface apiInterface;
    private PrefManager prefManager;
    private Helper helper;
    private EditText inputSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_provider);
        getSupportActionBar().setTitle("Select Provider");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefManager = new PrefManager(AllProviderActivity.this);
        helper = new Helper(AllProviderActivity.this);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        progressBar = findViewById(R.id.all_provider_progress_bar);
        inputSearch = findViewById(R.id.input_search_commercial_rate);
        recyclerView = findViewById(R.id.all_provider_recycler_view);
        operatorDataList = new ArrayList<>();
        adapter = new SelectOperatorAdapter(AllProviderActivity.this, operatorDataList, AllProviderActivity.this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(AllProviderActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(AllProviderActivity.this, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The fetch starts only after the adapter is attached, so rows added in the callback have
        // somewhere to show.
        getAllProvider();

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering is left to the adapter's Filter, which gets the whole current text on
                // every change.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Shows the progress bar and requests the provider list with the stored login credentials. A
     * missing body is sent to onFailure, which hides the bar and shows a generic dialog. On status
     * 1 each item is appended, and the adapter is told about the change after every single item.
     */
    private void getAllProvider() {
        progressBar.setVisibility(View.VISIBLE);
        Call<SelectOperator> call = apiInterface.getAllProvider(prefManager.getLoginMobile(), prefManager.getLoginPassword());
        call.enqueue(new Callback<SelectOperator>() {
            @Override
            public void onResponse(Call<SelectOperator> call, Response<SelectOperator> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                if (response.body().getStatusCode() == 1) {
                    for (SelectOperator.SelectOperatorData operatorData : response.body().getData()) {
                        operatorDataList.add(operatorData);
                        adapter.notifyDataSetChanged();
                    }
                } else helper.showDialog(response.body().getMessage(), "Select Operator", "back", "Retry");
            }

            @Override
            public void onFailure(Call<SelectOperator> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong!", "Select Operator", "back", "Retry");
            }
        });
    }

    @Override
    public void onOperatorSelected(int pos, SelectOperator.SelectOperatorData operatorData) {
        Intent intent = new Intent();
        intent.putExtra("provider_name", operatorData.getOperator());
        intent.putExtra("provider_id", operatorData.getId());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishing here without setResult gives the caller RESULT_CANCELED, so it can tell a
        // back-out from a pick.
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
