/*
 * Shows payment collection report entries as RecyclerView rows: the payer's id and name, company,
 * mobile number, new and old dues, collected amount, payment mode, reference, remark and a split
 * date and time. onCreateViewHolder inflates a row and caches its text views in a holder.
 * onBindViewHolder then fills them from the entry at the bound position. The list passed to the
 * constructor is kept by reference, so changes to it must be followed by a notify call on the
 * adapter.
 */
package com.dranolio.app.adapter.distributor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.model.distributor.PaymentCollectReport;

import java.util.List;
import java.util.StringTokenizer;

public class PaymentCollectReportAdapter extends RecyclerView.Adapter<PaymentCollectReportAdapter.CollectionReportHolder> {

    private Context context;
    private List<PaymentCollectReport.CollectReportData> dataList;

    public PaymentCollectReportAdapter(Context context, List<PaymentCollectReport.CollectReportData> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public CollectionReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_payment_collect_report_list, parent, false);

        return new CollectionReportHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CollectionReportHolder holder, int position) {
        PaymentCollectReport.CollectReportData data = dataList.get(position);

        // The id sits in parentheses right before the name with no space, e.g. id 5 and name X
        // give "(5)X".
        String userName = "(" + data.getId() + ")" + data.getFullName();
        holder.nameTextView.setText(userName);
        holder.companyTextView.setText(data.getCompanyName());
        holder.mobileTextView.setText(data.getMobileNo());
        // Dues carry a label and the rupee sign, while the collected amount below gets only the
        // rupee sign; all values are concatenated unformatted.
        holder.newDueTextView.setText("New Due: \u20B9" + data.getNewDue());
        holder.oldDueTextView.setText("Old Due: \u20B9" + data.getOldDue());
        holder.amountTextView.setText("\u20B9" + data.getCollectionAmount());
        holder.payModeTextView.setText("Payment Mode - " + data.getPaymentMode());
        holder.refTextView.setText("Ref No. - " + data.getReferenceNo());
        holder.remarkTextView.setText("Remark - " + data.getRemark());

        // Needs at least three space-separated tokens (date, time, AM/PM marker); fewer make
        // nextToken throw NoSuchElementException, and any extra tokens are ignored, so "a b c d"
        // shows "Date: a" and "Time: b c".
        StringTokenizer tokenizer = new StringTokenizer(data.getDateTime(), " ");
        String date = tokenizer.nextToken();
        String time = tokenizer.nextToken();
        String am = tokenizer.nextToken();

        String dateTime = "Date: " + date + "\nTime: " + time + " " + am;
        holder.dateTimeTextView.setText(dateTime);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the ten text views once per inflated row so recycled rows can be rebound cheaply.
     */
    public static class CollectionReportHolder extends RecyclerView.ViewHolder {

        private final TextView dateTimeTextView;
        private final TextView nameTextView;
        private final TextView companyTextView;
        private final TextView mobileTextView;
        private final TextView newDueTextView;
        private final TextView oldDueTextView;
        private final TextView amountTextView;
        private final TextView payModeTextView;
        private final TextView refTextView;
        private final TextView remarkTextView;

        public CollectionReportHolder(@NonNull View itemView) {
            super(itemView);

            dateTimeTextView = itemView.findViewById(R.id.layout_payment_collect_report_date_time_text_view);
            nameTextView = itemView.findViewById(R.id.layout_payment_collect_report_name_text_view);
            companyTextView = itemView.findViewById(R.id.layout_payment_collect_report_company_text_view);
            mobileTextView = itemView.findViewById(R.id.layout_payment_collect_report_mobile_text_view);
            newDueTextView = itemView.findViewById(R.id.layout_payment_collect_report_new_due_text_view);
            oldDueTextView = itemView.findViewById(R.id.layout_payment_collect_report_old_due_text_view);
            amountTextView = itemView.findViewById(R.id.layout_payment_collect_report_amount_text_view);
            payModeTextView = itemView.findViewById(R.id.layout_payment_collect_report_pay_mode_text_view);
            refTextView = itemView.findViewById(R.id.layout_payment_collect_report_reference_text_view);
            remarkTextView = itemView.findViewById(R.id.layout_payment_collect_report_remark_text_view);
        }
    }
}
