/*
 * Shows payment report records as a scrolling list, one row per record inflated from
 * layout_payment_report_list. The holder looks up its eight text views once when a row is
 * inflated, and onBindViewHolder refills them from the record at each position as rows are
 * recycled. The adapter keeps the caller's list by reference, so getItemCount and binding read its
 * current contents each time; a caller that changes the list must notify the adapter itself.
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
import com.dranolio.app.model.PaymentReportData;

import java.util.List;

public class PaymentReportAdapter extends RecyclerView.Adapter<PaymentReportAdapter.PaymentReportHolder> {

    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context context;
    private List<PaymentReportData> paymentReportDataList;

    public PaymentReportAdapter(Context context, List<PaymentReportData> paymentReportDataList) {
        this.context = context;
        this.paymentReportDataList = paymentReportDataList;
    }

    @NonNull
    @Override
    public PaymentReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still passed so the row's layout params are built for it.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_payment_report_list, parent, false);
        return new PaymentReportHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentReportHolder holder, int position) {
        PaymentReportData paymentReportData = paymentReportDataList.get(position);

        // Every line gets a fixed label, and a null field prints as the text null, since %s
        // formats null that way. The amount and both balances get the ₹ sign prefixed with no
        // number formatting, so an amount of 500 shows as Amount: ₹500.
        holder.dateTextView.setText(String.format("Date: %s", paymentReportData.getDate()));
        holder.amountTextView.setText(String.format("Amount: " + "\u20b9" + "%s", paymentReportData.getAmount()));
        holder.paymentModeTextView.setText(String.format("Payment mode: %s", paymentReportData.getPaymentMode()));
        holder.postBalTextView.setText(String.format("Post Bal. " + "\u20b9%s", paymentReportData.getPostBalance()));
        holder.preBalTextView.setText(String.format("Pre Bal. " + "\u20b9%s", paymentReportData.getPreBalance()));
        holder.creditByTextView.setText(String.format("Credit/Debit by: %s", paymentReportData.getCreditDebitBy()));
        holder.referenceTextView.setText(String.format("Reference no: %s", paymentReportData.getReferenceNo()));
        holder.remarkTextView.setText(String.format("Remark: %s", paymentReportData.getRemark()));

    }

    @Override
    public int getItemCount() {
        return paymentReportDataList.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; its fields cache
     * the views that binding writes to.
     */
    public class PaymentReportHolder extends RecyclerView.ViewHolder {

        private TextView dateTextView;
        private TextView amountTextView;
        private TextView paymentModeTextView;
        private TextView postBalTextView;
        private TextView remarkTextView;
        private TextView preBalTextView;
        private TextView creditByTextView;
        private TextView referenceTextView;

        public PaymentReportHolder(@NonNull View itemView) {
            super(itemView);

            dateTextView = itemView.findViewById(R.id.layout_payment_report_date_time_text_view);
            amountTextView = itemView.findViewById(R.id.layout_payment_report_amount_text_view);
            creditByTextView = itemView.findViewById(R.id.layout_payment_report_credit_debit_by_text_view);
            preBalTextView = itemView.findViewById(R.id.layout_payment_report_pre_bal_text_view);
            postBalTextView = itemView.findViewById(R.id.layout_payment_report_post_bal_text_view);
            paymentModeTextView = itemView.findViewById(R.id.layout_payment_report_payment_mode_text_view);
            referenceTextView = itemView.findViewById(R.id.layout_payment_report_reference_no_text_view);
            remarkTextView = itemView.findViewById(R.id.layout_payment_report_remark_text_view);
        }
    }
}
