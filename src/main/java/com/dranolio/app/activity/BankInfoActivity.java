/*
 * Fetches bank information records once, when the screen is created, using the stored login
 * credentials, and lists them in a RecyclerView. A successful but empty result, an error status
 * and a failed request each end in a dialog instead of rows.
 */
package com.dranolio.app.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.adapter.BankInfoAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.BankInfo;
import com.dranolio.app.model.BankInfoData;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankInfoActivity extends AppCompatActivity {

    private static final String TAG = BankInfoActivity.class.getSimpleName();
    /**
     * Created empty and handed to the adapter. getBankInfo appends the server's records to it.
     */
    private List<BankInfoData> bankInfoDataList;
    private BankInfoAdapter bankInfoAdapter;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private Helper helper;
    private PrefManager prefManager;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_info);
        getSupportActionBar().setTitle("Bank Information");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefManager = new PrefManager(BankInfoActivity.this);
        helper = new Helper(BankInfoActivity.this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        progressBar = findViewById(R.id.bank_info_progress_bar);
        recyclerView = findViewById(R.id.bank_info_recycler_view);
        bankInfoDataList = new ArrayList<>();
        bankInfoAdapter = new BankInfoAdapter(BankInfoActivity.this, bankInfoDataList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(BankInfoActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(bankInfoAdapter);

        getBankInfo();
    }

    /**
     * Shows the progress bar while the request runs and hides it in both callbacks. A missing body
     * is treated as a failure.
     */
    private void getBankInfo() {
        progressBar.setVisibility(View.VISIBLE);
        Call<BankInfo> call = apiInterface.getBankInfo(prefManager.getLoginMobile(), prefManager.getLoginPassword());
        call.enqueue(new Callback<BankInfo>() {
            @Override
            public void onResponse(Call<BankInfo> call, Response<BankInfo> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                if (response.body().getStatusCode() == 1) {
                    // A success status with zero records shows "No Information found" rather than
                    // leaving a silently empty list.
                    if (response.body().getBankInfoDataList().size() != 0) {
                        for (BankInfoData infoData : response.body().getBankInfoDataList()) {
                            bankInfoDataList.add(infoData);
                            // The adapter is told about the change after each appended record, not
                            // once after the loop.
                            bankInfoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        helper.showDialog("No Information found", "Bank Information", "back", "Ok");
                    }
                } else {
                    // A status other than 1 shows the server's own message with a Retry button.
                    helper.showDialog(response.body().getMessage(), "Bank Information", "back", "Retry");
                }
            }

            @Override
            public void onFailure(Call<BankInfo> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Network errors and missing bodies share this generic error dialog.
                helper.showDialog("Something went wrong! try again!", "Error", "back", "Retry");
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen and marks the event as handled. Other menu items
        // go to the default handling.
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
