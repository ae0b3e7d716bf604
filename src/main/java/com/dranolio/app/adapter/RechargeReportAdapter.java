/*
 * Fills recharge report rows from the same payment record type as the recent payments list, adding
 * the customer name, a View action and a Dispute action. Binding sets the logo, texts and status
 * color as that list does, but shows the timestamp as separate date and time lines. The dispute
 * label appears only for successful recharges. An existing dispute shows its status; otherwise a
 * Dispute button appears unless the user type stored in PrefManager is Distributor or Master
 * Distributor. View taps always reach the listener; Dispute taps reach it only when the label
 * reads Dispute.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dranolio.app.R;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.RCRecentPayments;

import java.util.List;
import java.util.StringTokenizer;

public class RechargeReportAdapter extends RecyclerView.Adapter<RechargeReportAdapter.RechargeReportHolder> {
    private Context context;
    private RechargeReportListener listener;
    private List<RCRecentPayments.RCRecentPaymentsData> rcRecentPaymentsList;

    public RechargeReportAdapter(Context context,RechargeReportListener listener,List<RCRecentPayments.RCRecentPaymentsData> rcRecentPaymentsList) {
        this.context = context;
        this.listener = listener;
        this.rcRecentPaymentsList = rcRecentPaymentsList;
    }

    @NonNull
    @Override
    public RechargeReportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recharge_report_list, parent, false);
        return new RechargeReportHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RechargeReportHolder holder, int position) {
        // A PrefManager is built on every bind only to read the user type in the no-dispute
        // branch.
        final PrefManager prefManager = new PrefManager(context);
        final RCRecentPayments.RCRecentPaymentsData rcRecentPaymentsData = rcRecentPaymentsList.get(position);
        Glide.with(context).load(rcRecentPaymentsData.getLogo()).apply(RequestOptions.circleCropTransform()).
                error(R.drawable.ic_baseline_broken_image_24).into(holder.iconImageView);
        holder.nameTextView.setText(rcRecentPaymentsData.getFullName());
        holder.numberTextView.setText(rcRecentPaymentsData.getRechargeNo());
        holder.providerNameTextView.setText(rcRecentPaymentsData.getProviderName());
        holder.txnIdTextView.setText(rcRecentPaymentsData.getTxnId());
        holder.amountTextView.setText("\u20B9"+rcRecentPaymentsData.getAmount());
        holder.statusTextView.setText(rcRecentPaymentsData.getStatus());
        // As in the other timestamp rows, the request time needs at least three space-separated
        // pieces, or nextToken throws NoSuchElementException.
        StringTokenizer stringTokenizer = new StringTokenizer(rcRecentPaymentsData.getRequestDatetime(), " ");
        holder.dateTextView.setText("Date: "+stringTokenizer.nextToken()+"\n"+"Time: "+stringTokenizer.nextToken()+" "+stringTokenizer.nextToken());

        // The status must be non-null, and for successful rows so must the dispute flag and
        // dispute status, since equalsIgnoreCase is called on each.
        if (rcRecentPaymentsData.getStatus().equalsIgnoreCase("Failed")) {
            holder.statusTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRed));
        } else if (rcRecentPaymentsData.getStatus().equalsIgnoreCase("Success")) {
            holder.statusTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGreen));
        } else if (rcRecentPaymentsData.getStatus().equalsIgnoreCase("Refund")) {
            holder.statusTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPink));
        }else if (rcRecentPaymentsData.getStatus().equalsIgnoreCase("Pending")) {
            holder.statusTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorYellow));
        }

        // Any status other than Success hides the dispute label, so View is the only action on
        // such rows.
        if (!rcRecentPaymentsData.getStatus().equalsIgnoreCase("Success")) {
            holder.disputeTextView.setVisibility(View.GONE);
        } else {
            holder.disputeTextView.setVisibility(View.VISIBLE);
            // Yes means a dispute already exists: its status text replaces the button and the
            // label is made not clickable. Under Review is yellow, Refunded pink and Rejected
            // green; other dispute statuses keep the previous background.
            if (rcRecentPaymentsData.getDispute().equalsIgnoreCase("Yes")) {
                holder.disputeTextView.setText(rcRecentPaymentsData.getDisputeStatus());
                holder.disputeTextView.setClickable(false);
                if (rcRecentPaymentsData.getDisputeStatus().equalsIgnoreCase("Under Review")) {
                    holder.disputeTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorYellow));
                } else if (rcRecentPaymentsData.getDisputeStatus().equalsIgnoreCase("Refunded")) {
                    holder.disputeTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPink));
                } else if (rcRecentPaymentsData.getDisputeStatus().equalsIgnoreCase("Rejected")) {
                    holder.disputeTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGreen));
                }
            } else {
                // Distributor and Master Distributor, matched case-insensitively, get the Dispute
                // button hidden; every other user type sees it.
                if (prefManager.getUserType().equalsIgnoreCase("Distributor") || prefManager.getUserType().equalsIgnoreCase("Master Distributor")) {
                    holder.disputeTextView.setVisibility(View.GONE);
                } else {
                    holder.disputeTextView.setVisibility(View.VISIBLE);
                }
                // The text is set even when the label is hidden, because the listener check below
                // reads it.
                holder.disputeTextView.setText("Dispute");
                holder.disputeTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorOrange));
            }
        }

        // Both lambdas capture this bind's position and record.
        holder.viewTextView.setOnClickListener(view -> listener.onViewReportClicked(position,rcRecentPaymentsData));
        // Must run after the branches above, since it reads the label text they just set.
        if (holder.disputeTextView.getText().toString().equalsIgnoreCase("Dispute")) {
            holder.disputeTextView.setOnClickListener(view -> listener.onDisputeReportClicked(position, rcRecentPaymentsData));
        }



    }

    @Override
    public int getItemCount() {
        return rcRecentPaymentsList.size();
    }
    /**
     * Declared as an inner class, not static, so each holder keeps a reference to its adapter.
     */
    public class RechargeReportHolder extends RecyclerView.ViewHolder {
        private final TextView txnIdTextView;
        private final TextView dateTextView;
        private final TextView providerNameTextView;
        private final TextView numberTextView;
        private final TextView disputeTextView;
        private final TextView viewTextView;
        private final TextView amountTextView;
        private final TextView statusTextView;
        private final ImageView iconImageView;
        private final TextView nameTextView;

        public RechargeReportHolder(@NonNull View itemView) {
            super(itemView);
            txnIdTextView = itemView.findViewById(R.id.layout_recharge_report_txn_id_text_view);
            dateTextView = itemView.findViewById(R.id.layout_recharge_report_date_time_text_view);
            providerNameTextView = itemView.findViewById(R.id.layout_recharge_report_provider_name_text_view);
            numberTextView = itemView.findViewById(R.id.layout_recharge_report_number_text_view);
            disputeTextView = itemView.findViewById(R.id.layout_recharge_report_dispute_text_view);
            viewTextView = itemView.findViewById(R.id.layout_recharge_report_view_text_view);
            amountTextView = itemView.findViewById(R.id.layout_recharge_report_amount_text_view);
            statusTextView = itemView.findViewById(R.id.layout_recharge_report_status_text_view);
            iconImageView = itemView.findViewById(R.id.layout_recharge_report_icon_image_view);
            nameTextView = itemView.findViewById(R.id.layout_recharge_report_name_text_view);

        }
    }

    /**
     * Receives taps on a row's View and Dispute labels, each with the row's position and record.
     */
    public interface RechargeReportListener {
        public void onDisputeReportClicked(int position,RCRecentPayments.RCRecentPaymentsData rcRecentPaymentsData);
        public void onViewReportClicked(int position,RCRecentPayments.RCRecentPaymentsData rcRecentPaymentsData);
    }

}
