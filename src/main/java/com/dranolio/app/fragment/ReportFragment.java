/*
 * Shows a menu of report screens, where each row opens its own activity through an explicit Intent
 * with no extras. Which rows appear depends on the user type stored in PrefManager: distributors
 * and master distributors do not see the active-services row or its divider line, and every other
 * type sees both.
 */
package com.dranolio.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.dranolio.app.R;
import com.dranolio.app.activity.ActiveServicesActivity;
import com.dranolio.app.activity.PayoutReceiptReportActivity;
import com.dranolio.app.activity.RechargeReportActivity;
import com.dranolio.app.activity.TargetReportActivity;
import com.dranolio.app.helper.PrefManager;

public class ReportFragment extends Fragment {

    private RelativeLayout rechargeReportLayout, activeServiceLayout;
    private RelativeLayout targetReportLayout, payoutReportLayout;
    /**
     * This is the divider drawn under the active-services row; it is hidden and shown together
     * with that row.
     */
    private View activeServiceLinView;
    private PrefManager prefManager;

    public ReportFragment() {
    }

    public static ReportFragment newInstance() {
        return new ReportFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        prefManager = new PrefManager(getActivity());
        rechargeReportLayout = view.findViewById(R.id.report_recharge_utility_report_layout);
        activeServiceLayout = view.findViewById(R.id.report_active_services_layout);
        targetReportLayout = view.findViewById(R.id.report_target_report_layout);
        activeServiceLinView = view.findViewById(R.id.report_active_services_line_view);
        payoutReportLayout = view.findViewById(R.id.payout_receipt_report_layout);
        // Each row only starts its activity; the fragment passes no data and keeps no state about
        // the report that is opened.
        rechargeReportLayout.setOnClickListener(v -> startActivity(new Intent(getActivity(),
                RechargeReportActivity.class)));
        activeServiceLayout.setOnClickListener(v -> startActivity(new Intent(getActivity(),
                ActiveServicesActivity.class)));
        targetReportLayout.setOnClickListener(v -> startActivity(new Intent(getActivity(),
                TargetReportActivity.class)));
        payoutReportLayout.setOnClickListener(v -> startActivity(new Intent(getActivity(),
                PayoutReceiptReportActivity.class)));
        // The comparison ignores case, so "Distributor" and "MASTER DISTRIBUTOR" also match;
        // getUserType is called with no null check, so it must return a string.
        if (prefManager.getUserType().equalsIgnoreCase("distributor")
                || prefManager.getUserType().equalsIgnoreCase("master distributor")) {
            // Both the row and its line are hidden, so no stray divider is left where the row was.
            activeServiceLayout.setVisibility(View.GONE);
            activeServiceLinView.setVisibility(View.GONE);
        } else {
            // Visibility is set explicitly in this branch as well, so every other user type shows
            // the row no matter what the layout's default is.
            activeServiceLayout.setVisibility(View.VISIBLE);
            activeServiceLinView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
