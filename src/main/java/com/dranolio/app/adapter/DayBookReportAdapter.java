/*
 * Shows one day-book summary row per service in a RecyclerView, from the list passed in, with no
 * filtering or click handling. Each row carries the service name plus four pairs of hit count and
 * amount: total, failed, pending and success. onBindViewHolder writes all of them from the row at
 * that position.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.model.DayBook.DayBookReport;

import java.util.List;

public class DayBookReportAdapter extends RecyclerView.Adapter<DayBookReportAdapter.DayBookReportHolder> {

    private Context context;
    /**
     * Rows in display order, read directly on each bind and count.
     */
    private List<DayBookReport> dayBookReportList;

    public DayBookReportAdapter(Context context, List<DayBookReport> dayBookReportList) {
        this.context = context;
        this.dayBookReportList = dayBookReportList;
    }

    @NonNull
    @Override
    public DayBookReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_day_book_report_list, parent, false);
        return new DayBookReportHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DayBookReportHolder holder, int position) {
        DayBookReport dayBookReport = dayBookReportList.get(position);

        holder.serviceNameTextView.setText(dayBookReport.getServiceName());
        // String.valueOf turns the count into text, because setText given an int treats it as a
        // string resource id.
        holder.totalHitTextView.setText(String.valueOf(dayBookReport.getTotalHits()));
        // Amounts get the rupee sign followed by a space, then the getter's value unformatted.
        holder.totalAmountTextView.setText("₹ " + dayBookReport.getTotalAmount());

        // The failed, pending and success pairs follow the same pattern: the count as text, then
        // the amount with the rupee prefix.
        holder.failedHitsTextView.setText(String.valueOf(dayBookReport.getFailedHits()));
        holder.failedAmountTextView.setText("₹ " + dayBookReport.getFailedAmount());

        holder.pendingHitTextView.setText(String.valueOf(dayBookReport.getPendingHits()));
        holder.pendingAmountTextView.setText("₹ " + dayBookReport.getPendingAmount());

        holder.successHitTextView.setText(String.valueOf(dayBookReport.getSuccessHits()));
        holder.successAmountTextView.setText("₹ " + dayBookReport.getSuccessAmount());
    }

    @Override
    public int getItemCount() {
        return dayBookReportList.size();
    }

    /**
     * Static holder that keeps the nine text views found once, when the row is inflated.
     */
    public static class DayBookReportHolder extends RecyclerView.ViewHolder {

        /**
         * Total, success, pending and failed each have one view for hits and one for the amount.
         */
        private final TextView serviceNameTextView;
        private final TextView totalAmountTextView;
        private final TextView totalHitTextView;

        private final TextView successAmountTextView;
        private final TextView successHitTextView;
        private final TextView pendingAmountTextView;
        private final TextView pendingHitTextView;
        private final TextView failedAmountTextView;
        private final TextView failedHitsTextView;

        public DayBookReportHolder(@NonNull View itemView) {
            super(itemView);

            serviceNameTextView = itemView.findViewById(R.id.layout_day_book_service_name_text_view);
            totalAmountTextView = itemView.findViewById(R.id.layout_day_book_total_amount_text_view);
            totalHitTextView = itemView.findViewById(R.id.layout_day_book_total_hits_text_view);

            successAmountTextView = itemView.findViewById(R.id.layout_day_book_success_amount_text_view);
            successHitTextView = itemView.findViewById(R.id.layout_day_book_success_hits_text_view);

            pendingAmountTextView = itemView.findViewById(R.id.layout_day_book_pending_amount_text_view);
            pendingHitTextView = itemView.findViewById(R.id.layout_day_book_pending_hits_text_view);

            failedAmountTextView = itemView.findViewById(R.id.layout_day_book_failed_amount_text_view);
            failedHitsTextView = itemView.findViewById(R.id.layout_day_book_failed_hits_text_view);
        }
    }
}
