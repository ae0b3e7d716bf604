/*
 * Fetches the operators for the given "type" on behalf of the logged-in user and lists them, then
 * acts on the tapped operator according to the "from" extra. The request carries the login mobile
 * and password stored in PrefManager, and response rows are added unchanged to the list the
 * adapter displays. A tap either opens a recharge screen with the operator, its logo and the
 * passed-in number, or returns the operator and logo to the caller as a result.
 */
package com.dranolio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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

public class SelectOperatorActivity extends AppCompatActivity implements SelectOperatorAdapter.SelectOperatorListener {

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private List<SelectOperator.SelectOperatorData> operatorDataList;
    private SelectOperatorAdapter adapter;

    private PrefManager prefManager;
    private Helper helper;
    private ApiInterface apiInterface;

    /**
     * All three come from the launching intent; "from" decides where a selection goes, and
     * "number" is only forwarded to the next screen.
     */
    private String type, from, number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_operator);

        getSupportActionBar().setTitle("Select Operator");
        // Up navigation is handled in onOptionsItemSelected, which finishes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        number = getIntent().getStringExtra("number");
        type = getIntent().getStringExtra("type");

        from = getIntent().getStringExtra("from");
        Log.e("TAG", "From " + from);

        prefManager = new PrefManager(this);
        helper = new Helper(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        progressBar = findViewById(R.id.select_operator_progress_bar);
        recyclerView = findViewById(R.id.select_operator_recycler_view);

        operatorDataList = new ArrayList<>();
        adapter = new SelectOperatorAdapter(this, operatorDataList,this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        getOperator();

    }

    private void getOperator() {
        progressBar.setVisibility(View.VISIBLE);

        // Credentials are read from PrefManager on each call, so the request uses whatever login
        // is stored at that moment; type narrows which operators are returned.
        Call<SelectOperator> call = apiInterface.getOperator(
                prefManager.getLoginMobile(),
                prefManager.getLoginPassword(),
                type
        );

        call.enqueue(new Callback<SelectOperator>() {
            @Override
            public void onResponse(Call<SelectOperator> call, Response<SelectOperator> response) {
                // A null body goes through onFailure so it gets the same progress-bar and dialog
                // handling; the return keeps the code below from using it.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);

                // Here the status code is compared as a number, with 1 meaning success; rows are
                // added as received, with no mapping.
                if (response.body().getStatusCode() == 1) {
                    for (SelectOperator.SelectOperatorData data : response.body().getData()) {
                        operatorDataList.add(data);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    helper.showDialog(response.body().getMessage(), "Select Operator", "back", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SelectOperator> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong!","Select Operator", "back", "Retry");
            }
        });
    }

    @Override
    public void onOperatorSelected(int position, SelectOperator.SelectOperatorData selectOperatorData) {
        // "new" opens PayMobileRechargeActivity and "DTH" opens MobileRechargeActivity, both with
        // an empty circle, and finish removes this screen so back skips it; any other value
        // returns operator and logo to the caller as RESULT_OK.
        if (from.equalsIgnoreCase("new")) {
            startActivity(new Intent(this, PayMobileRechargeActivity.class)
                    .putExtra("type", type)
                    .putExtra("operator", selectOperatorData.getOperator())
                    .putExtra("circle", "")
                    .putExtra("number", number)
                    .putExtra("logo", selectOperatorData.getLogo())
            );
            finish();
        } else if (from.equalsIgnoreCase("DTH")) {
            startActivity(new Intent(this, MobileRechargeActivity.class)
                    .putExtra("type", type)
                    .putExtra("operator", selectOperatorData.getOperator())
                    .putExtra("circle", "")
                    .putExtra("number", number)
                    .putExtra("logo", selectOperatorData.getLogo())
            );
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("operator", selectOperatorData.getOperator());
            intent.putExtra("logo", selectOperatorData.getLogo());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The action bar's Up button closes the screen without setting a result.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
