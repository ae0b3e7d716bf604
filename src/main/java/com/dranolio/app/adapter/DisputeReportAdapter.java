/*
 * Shows dispute records in a RecyclerView from the list passed in, without filtering or clicks.
 * onBindViewHolder writes the transaction id, provider, customer number, amount, and the dispute
 * and update times as given. It splits the recharge date-time into a date line and a time line. It
 * colors the status text for three known status values.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.model.DisputeReport.DisputeReportData;

import java.util.List;
import java.util.StringTokenizer;

public class DisputeReportAdapter extends RecyclerView.Adapter<DisputeReportAdapter.DisputeReportHolder> {

    private Context context;
    /**
     * Rows in display order, read on every bind and count.
     */
    private List<DisputeReportData> disputeReportDataList;

    public DisputeReportAdapter(Context context, List<DisputeReportData> disputeReportDataList) {
        this.context = context;
        this.disputeReportDataList = disputeReportDataList;
    }

    @NonNull
    @Override
    public DisputeReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dispute_report_list, parent, false);
        return new DisputeReportHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DisputeReportHolder holder, int position) {
        DisputeReportData disputeReportData = disputeReportDataList.get(position);

        holder.updateDateTextView.setText(disputeReportData.getUpdateDatetime());
        holder.disputeDateTextView.setText(disputeReportData.getDisputeDatetime());
        // The amount is the rupee sign followed by the getter's value with no formatting.
        holder.amountTextView.setText("₹" + disputeReportData.getAmount());
        holder.numberTextView.setText(disputeReportData.getCustomerNo());
        holder.providerTextView.setText(disputeReportData.getProviderName());
        holder.txnIdTextView.setText(disputeReportData.getTxnid());
        holder.statusTextView.setText("Status: " + disputeReportData.getStatus());

        // The recharge date-time is split on spaces only and must have at least three tokens, or
        // nextToken throws NoSuchElementException. The first token is the date, the second and
        // third are the time and its AM/PM marker.
        StringTokenizer tokenizer = new StringTokenizer(disputeReportData.getRechargeDatetime(), " ");
        // Tokens A, B and C show as "Date: A" and then, on a new line, "Time: B C"; a fourth token
        // and beyond are dropped.
        holder.rechargeDateTextView.setText("Date: " + tokenizer.nextToken() + "\nTime: " + tokenizer.nextToken() + " " + tokenizer.nextToken());

        // Status comparisons ignore case: Under Review is yellow, Refunded is pink and Rejected is
        // green. Any other status sets no color, so the text keeps whatever color the recycled
        // holder last had.
        if (disputeReportData.getStatus().equalsIgnoreCase("Under Review")) {
            holder.statusTextView.setTextColor(ContextCompat.getColor(context, R.color.colorYellow));
        } else if (disputeReportData.getStatus().equalsIgnoreCase("Refunded")) {
            holder.statusTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPink));
        } else if (disputeReportData.getStatus().equalsIgnoreCase("Rejected")) {
            holder.statusTextView.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
        }
    }

    @Override
    public int getItemCount() {
        return disputeReportDataList.size();
    }

    /**
     * Holder that keeps the eight text views found once, when the row is inflated. Its fields are
     * final because they are never reassigned.
     */
    public class DisputeReportHolder extends RecyclerView.ViewHolder {

        private final TextView txnIdTextView;
        private final TextView rechargeDateTextView;
        private final TextView providerTextView;
        private final TextView numberTextView;
        private final TextView amountTextView;
        private final TextView statusTextView;
        private final TextView disputeDateTextView;
        private final TextView updateDateTextView;

        public DisputeReportHolder(@NonNull View itemView) {
            super(itemView);

            txnIdTextView = itemView.findViewById(R.id.layout_dispute_report_txn_id_text_view);
            rechargeDateTextView = itemView.findViewById(R.id.layout_dispute_report_recharge_date_time_text_view);
            providerTextView = itemView.findViewById(R.id.layout_dispute_report_provider_name_text_view);
            numberTextView = itemView.findViewById(R.id.layout_dispute_report_number_text_view);
            amountTextView = itemView.findViewById(R.id.layout_dispute_report_amount_text_view);
            statusTextView = itemView.findViewById(R.id.layout_dispute_report_status_text_view);
            disputeDateTextView = itemView.findViewById(R.id.layout_dispute_report_dispute_date_time_text_view);
            updateDateTextView = itemView.findViewById(R.id.layout_dispute_report_update_date_time_text_view);
        }
    }
}
