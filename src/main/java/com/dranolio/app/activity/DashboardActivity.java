/*
 * Loads one summary object from the server and writes its ten amounts into text views, each
 * prefixed with the rupee sign. A progress indicator from Helper covers the request, and both
 * callback paths dismiss it before showing figures or a dialog. The container holding the figures
 * is set visible only when the status code is 1; any other result ends in a dialog. The request is
 * sent once from onCreate, after every view has been looked up.
 */
package com.dranolio.app.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranolio.app.R;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.Dashboard;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardActivity extends AppCompatActivity {

    /**
     * Each of these ten views is filled from the matching getter of Dashboard.DashboardData in
     * onResponse.
     */
    private TextView successTextView, failedTextView, pendingTextView, purchaseTextView, commissionTextView, pdRefundTextView,
            thisMonthTextView, lastMonthTextView, thisMonthTargetTextView, remainingTargetTextView;
    /**
     * Its visibility is changed only in onResponse, on status code 1.
     */
    private LinearLayout mainContainerLayout;
    private ApiInterface apiInterface;
    private Helper helper;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        getSupportActionBar().setTitle("Dashboard");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        helper = new Helper(this);
        prefManager = new PrefManager(this);

        successTextView = findViewById(R.id.dashboard_success_amt_text_view);
        failedTextView = findViewById(R.id.dashboard_failed_amt_text_view);
        pendingTextView = findViewById(R.id.dashboard_pending_amt_text_view);
        purchaseTextView = findViewById(R.id.dashboard_purchase_amt_text_view);
        commissionTextView = findViewById(R.id.dashboard_commission_amt_text_view);
        pdRefundTextView = findViewById(R.id.dashboard_pd_refunded_amt_text_view);
        thisMonthTextView = findViewById(R.id.dashboard_this_month_amt_text_view);
        lastMonthTextView = findViewById(R.id.dashboard_last_month_amt_text_view);
        thisMonthTargetTextView = findViewById(R.id.dashboard_this_month_target_amt_text_view);
        remainingTargetTextView = findViewById(R.id.dashboard_remaining_target_amt_text_view);
        mainContainerLayout = findViewById(R.id.dashboard_main_container);

        getDashboardData();
    }

    private void getDashboardData() {
        // Shown before the request is queued; an empty body reaches dismissProgress through
        // onFailure, so every path dismisses it exactly once.
        helper.showProgress("Dashboard...");
        Call<Dashboard> dashboardCall = apiInterface.getDashboard(prefManager.getLoginMobile(), prefManager.getLoginPassword());
        dashboardCall.enqueue(new Callback<Dashboard>() {
            @Override
            public void onResponse(Call<Dashboard> call, Response<Dashboard> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                // On any status but 1, the server's message is shown in a dialog and the
                // container's visibility is left as it was.
                if (response.body().getStatusCode() == 1) {
                    mainContainerLayout.setVisibility(View.VISIBLE);

                    Dashboard.DashboardData dashboardData = response.body().getDashboardData();

                    // String concatenation turns each value into text after the sign: a value of
                    // 150 shows as ₹150, and a null object would show as ₹null.
                    successTextView.setText("₹" + dashboardData.getTodaysSuccess());
                    failedTextView.setText("₹" + dashboardData.getTodaysFailed());
                    pendingTextView.setText("₹" + dashboardData.getTodaysPending());
                    purchaseTextView.setText("₹" + dashboardData.getTodaysPurchase());
                    commissionTextView.setText("₹" + dashboardData.getTodaysCommission());
                    pdRefundTextView.setText("₹" + dashboardData.getTodaysRefund());
                    thisMonthTextView.setText("₹" + dashboardData.getThisMonthSuccess());
                    thisMonthTargetTextView.setText("₹" + dashboardData.getThisMonthTarget());
                    lastMonthTextView.setText("₹" + dashboardData.getLastMonthSuccess());
                    remainingTargetTextView.setText("₹" + dashboardData.getRemainTarget());
                } else {
                    // The server's message is the dialog text, with "back" and "Retry" as the
                    // button labels.
                    helper.showDialog(response.body().getMessage(), "Dashboard", "back", "Retry");
                }
            }

            @Override
            public void onFailure(Call<Dashboard> call, Throwable t) {
                helper.dismissProgress();
                // Network errors and empty bodies both end here after the progress is dismissed;
                // the last two arguments are the button labels.
                helper.showDialog("Something went wrong!", "Dashboard", "back", "Retry");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen and reports the event as handled; other items get the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
