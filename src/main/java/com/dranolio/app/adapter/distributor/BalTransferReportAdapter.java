/*
 * Shows balance transfer report entries as RecyclerView rows: the counterpart's id and name,
 * company, mobile number, child and parent balances before and after, amount, payment details and
 * a split date and time. RecyclerView calls onCreateViewHolder to inflate a row and build a holder
 * that caches its text views once. It then calls onBindViewHolder for each visible position to
 * fill that holder from the entry at the same index. The constructor stores the list reference
 * without copying it, so getItemCount and binding always read its current contents.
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
import com.dranolio.app.model.distributor.BalanceTransferReport;

import java.util.List;
import java.util.StringTokenizer;

public class BalTransferReportAdapter extends RecyclerView.Adapter<BalTransferReportAdapter.BalTransferReportHolder> {

    private Context context;
    /**
     * Kept by reference, so whoever changes this list must also notify the adapter, or the row
     * count and the bound rows fall out of step with it.
     */
    private List<BalanceTransferReport.BalanceTransferReportData> balanceTransferReportDataList;

    public BalTransferReportAdapter(Context context, List<BalanceTransferReport.BalanceTransferReportData> balanceTransferReportDataList) {
        this.context = context;
        this.balanceTransferReportDataList = balanceTransferReportDataList;
    }

    @NonNull
    @Override
    public BalTransferReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_balance_transfer_report_list, parent, false);

        return new BalTransferReportHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BalTransferReportHolder holder, int position) {
        BalanceTransferReport.BalanceTransferReportData data =
                balanceTransferReportDataList.get(position);

        // The id goes in parentheses directly before the name with no space, so id 17 and name X
        // give "(17)X".
        String userName = "(" + data.getId() + ")" + data.getFullName();
        holder.nameTextView.setText(userName);
        holder.companyTextView.setText(data.getCompanyName());
        holder.mobileTextView.setText(data.getMobileNo());
        holder.preBalTextView.setText("Pre Bal.: \u20B9" + data.getChildPreBalance());
        holder.postBalTextView.setText("Post Bal.: \u20B9" + data.getChildPostBalance());

        // The "My" lines show the parent-side balances, next to the child-side pair above them.
        holder.myPreBalTextView.setText("My Pre Bal.: \u20B9" + data.getParentPreBalance());
        holder.myPostBalTextView.setText("My Post Bal.: \u20B9" + data.getParentPostBalance());

        holder.amountTextView.setText("\u20B9" + data.getAmount());
        holder.payModeTextView.setText("Payment Mode - " + data.getPaymentMode());
        holder.refTextView.setText("Ref No. - " + data.getReferenceNo());
        holder.remarkTextView.setText("Remark - " + data.getRemark());

        // Expects getDateTime to hold at least three space-separated tokens, read as date, time
        // and an AM/PM marker; with fewer, nextToken throws NoSuchElementException, and tokens
        // past the third are dropped, so "a b c d" becomes "Date: a\nTime: b c".
        StringTokenizer tokenizer = new StringTokenizer(data.getDateTime(), " ");
        String date = tokenizer.nextToken();
        String time = tokenizer.nextToken();
        String am = tokenizer.nextToken();

        String dateTime = "Date: " + date + "\nTime: " + time + " " + am;
        holder.dateTimeTextView.setText(dateTime);
    }

    @Override
    public int getItemCount() {
        return balanceTransferReportDataList.size();
    }

    /**
     * Every text view is looked up once per inflated row, so rebinding a recycled row needs no
     * further findViewById calls.
     */
    public static class BalTransferReportHolder extends RecyclerView.ViewHolder {

        private final TextView dateTimeTextView;
        private final TextView nameTextView;
        private final TextView companyTextView;
        private final TextView mobileTextView;
        private final TextView preBalTextView;
        private final TextView postBalTextView;
        private final TextView myPostBalTextView;
        private final TextView myPreBalTextView;
        private final TextView amountTextView;
        private final TextView payModeTextView;
        private final TextView refTextView;
        private final TextView remarkTextView;

        public BalTransferReportHolder(@NonNull View itemView) {
            super(itemView);

            dateTimeTextView = itemView.findViewById(R.id.layout_balance_transfer_report_date_time_text_view);
            nameTextView = itemView.findViewById(R.id.layout_balance_transfer_report_name_text_view);
            companyTextView = itemView.findViewById(R.id.layout_balance_transfer_report_company_text_view);
            mobileTextView = itemView.findViewById(R.id.layout_balance_transfer_report_mobile_text_view);
            preBalTextView = itemView.findViewById(R.id.layout_balance_transfer_report_pre_bal_text_view);
            postBalTextView = itemView.findViewById(R.id.layout_balance_transfer_report_post_bal_text_view);
            myPostBalTextView = itemView.findViewById(R.id.layout_balance_transfer_report_my_post_bal_text_view);
            myPreBalTextView = itemView.findViewById(R.id.layout_balance_transfer_report_my_pre_bal_text_view);
            amountTextView = itemView.findViewById(R.id.layout_balance_transfer_report_amount_text_view);
            payModeTextView = itemView.findViewById(R.id.layout_balance_transfer_report_pay_mode_text_view);
            refTextView = itemView.findViewById(R.id.layout_balance_transfer_report_reference_text_view);
            remarkTextView = itemView.findViewById(R.id.layout_balance_transfer_report_remark_text_view);
        }
    }
}
