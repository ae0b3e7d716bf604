/*
 * Loads the user's dashboard summary once each time the view is created and fills ten labels with
 * amounts prefixed by the rupee sign. onCreateView finds the views and builds the API proxy before
 * calling getDashboardData, which depends on both. A progress dialog from Helper is shown before
 * the request and dismissed on every callback path. The main container is made visible only when
 * the server reports success; otherwise a dialog shows the server's message or a generic error.
 */
package com.dranolio.app.fragment.api_user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dranolio.app.R;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.Dashboard;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiHomeFragment extends Fragment {

    private TextView successTextView, failedTextView, pendingTextView, purchaseTextView;
    private TextView commissionTextView, pdRefundTextView, thisMonthTextView, lastMonthTextView;
    private TextView thisMonthTargetTextView, remainingTargetTextView;
    /**
     * Its starting visibility comes from the layout; this code only ever sets it to VISIBLE, after
     * a successful response.
     */
    private LinearLayout mainContainerLayout;
    private ApiInterface apiInterface;
    private Helper helper;
    private PrefManager prefManager;

    public ApiHomeFragment() {
    }

    public static ApiHomeFragment newInstance() {
        return new ApiHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_api_home, container, false);
        // The proxy is created before getDashboardData runs, because that method uses it
        // immediately.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        helper = new Helper(getActivity());
        prefManager = new PrefManager(getActivity());
        successTextView = view.findViewById(R.id.dashboard_success_amt_text_view);
        failedTextView = view.findViewById(R.id.dashboard_failed_amt_text_view);
        pendingTextView = view.findViewById(R.id.dashboard_pending_amt_text_view);
        purchaseTextView = view.findViewById(R.id.dashboard_purchase_amt_text_view);
        commissionTextView = view.findViewById(R.id.dashboard_commission_amt_text_view);
        pdRefundTextView = view.findViewById(R.id.dashboard_pd_refunded_amt_text_view);
        thisMonthTextView = view.findViewById(R.id.dashboard_this_month_amt_text_view);
        lastMonthTextView = view.findViewById(R.id.dashboard_last_month_amt_text_view);
        thisMonthTargetTextView = view.findViewById(R.id.dashboard_this_month_target_amt_text_view);
        remainingTargetTextView = view.findViewById(R.id.dashboard_remaining_target_amt_text_view);
        mainContainerLayout = view.findViewById(R.id.dashboard_main_container);
        // This is called from onCreateView, so each time the view is recreated the figures are
        // fetched again.
        getDashboardData();
        return view;
    }

    private void getDashboardData() {
        // The progress dialog stays up until one of the callbacks dismisses it.
        helper.showProgress("Dashboard...");
        // The request carries only the stored login mobile and password, with no date range.
        Call<Dashboard> call = apiInterface.getDashboard(prefManager.getLoginMobile(),
                prefManager.getLoginPassword());
        call.enqueue(new Callback<Dashboard>() {
            @Override
            public void onResponse(Call<Dashboard> call, Response<Dashboard> response) {
                // A missing body, as with a non-2xx HTTP response, goes through onFailure, which
                // also dismisses the progress dialog.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                // A status code of 1 means the data can be shown; any other code leaves the
                // container as it was and shows the server's message.
                if (response.body().getStatusCode() == 1) {
                    mainContainerLayout.setVisibility(View.VISIBLE);
                    Dashboard.DashboardData data = response.body().getDashboardData();
                    // Each value is joined to the rupee sign in whatever string form its getter
                    // returns; for example, a value of 150.50 shows as "₹150.50", with no extra
                    // formatting or rounding.
                    successTextView.setText("₹" + data.getTodaysSuccess());
                    failedTextView.setText("₹" + data.getTodaysFailed());
                    pendingTextView.setText("₹" + data.getTodaysPending());
                    purchaseTextView.setText("₹" + data.getTodaysPurchase());
                    commissionTextView.setText("₹" + data.getTodaysCommission());
                    pdRefundTextView.setText("₹" + data.getTodaysRefund());
                    // The month and target figures follow the same pattern as today's figures
                    // above.
                    thisMonthTextView.setText("₹" + data.getThisMonthSuccess());
                    thisMonthTargetTextView.setText("₹" + data.getThisMonthTarget());
                    lastMonthTextView.setText("₹" + data.getLastMonthSuccess());
                    remainingTargetTextView.setText("₹" + data.getRemainTarget());
                } else {
                    // The title and button labels are the same as in the network failure dialog;
                    // only the message text comes from the server.
                    helper.showDialog(response.body().getMessage(), "Dashboard",
                            "back", "Retry");
                }
            }

            @Override
            public void onFailure(Call<Dashboard> call, Throwable t) {
                // The dialog is dismissed first so the error dialog is not shown on top of the
                // progress indicator.
                helper.dismissProgress();
                helper.showDialog("Something went wrong!", "Dashboard",
                        "back", "Retry");
            }
        });
    }
}
