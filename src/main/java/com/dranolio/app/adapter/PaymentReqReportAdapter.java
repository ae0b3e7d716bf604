/*
 * Lists payment requests with their status, amounts and timestamps, lets the user narrow the list
 * by text, and opens a request's attachment on tap. Two lists are kept: the caller's full list and
 * filteredList, which getItemCount and onBindViewHolder read; both start as the same object. The
 * Filter from getFilter builds a new shown list from the full list and swaps it into filteredList,
 * then notifyDataSetChanged makes the RecyclerView rebind. The context must be an Activity, since
 * binding casts it to one to build the attachment helper.
 */
package com.dranolio.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.model.PaymentReqReportData;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class PaymentReqReportAdapter extends RecyclerView.Adapter<PaymentReqReportAdapter.PaymentReqReportHolder> implements Filterable {

    /**
     * Used for inflating rows, resolving status colors and, cast to Activity, for the attachment
     * dialog helper.
     */
    private Context context;
    /**
     * Full set of requests; filtering searches this list, not filteredList, so each new query
     * starts from every row.
     */
    private List<PaymentReqReportData> paymentReqReportList;

    /**
     * Rows currently shown; replaced whole, not edited, by publishResults.
     */
    private List<PaymentReqReportData> filteredList;

    public PaymentReqReportAdapter(Context context, List<PaymentReqReportData> paymentReqReportList) {
        this.context = context;
        this.paymentReqReportList = paymentReqReportList;
        filteredList = paymentReqReportList;
    }

    @NonNull
    @Override
    public PaymentReqReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_payment_request_report_list, parent, false);
        return new PaymentReqReportHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentReqReportHolder holder, int position) {
        // Positions index filteredList, so after a filter position 0 is the first match, not the
        // first request overall.
        PaymentReqReportData reqReportData = filteredList.get(position);

        // getDateTime and getApproveRejectTime each need at least three space-separated tokens.
        // With fewer, nextToken throws NoSuchElementException while binding. For example,
        // "05-03-2021 02:15 PM" shows as "Date: 05-03-2021" and "Time: 02:15 PM".
        StringTokenizer tokenizer = new StringTokenizer(reqReportData.getDateTime(), " ");
        StringTokenizer statusTimeTokenizer = new StringTokenizer(reqReportData.getApproveRejectTime(), " ");

        holder.dateTextView.setText(String.format("Date: %s\nTime: %s %s", tokenizer.nextToken(),
                tokenizer.nextToken(), tokenizer.nextToken()));
        holder.orderIdTextView.setText(String.format("Order Id: %s", reqReportData.getOrderId()));
        holder.paymentModeTextView.setText(String.format("Payment mode: %s", reqReportData.getPaymentMode()));
        // Amounts are printed as given with the ₹ sign prefixed, so a request of 1500 shows as
        // Req. amount. ₹1500.
        holder.reqAmountTextView.setText(String.format("Req. amount. " + "\u20b9%s", reqReportData.getRequestAmount()));
        holder.acceptAmountTextView.setText(String.format("Accept amount " + "\u20b9%s", reqReportData.getAcceptAmount()));
        holder.referenceTextView.setText(String.format("Reference no: %s", reqReportData.getRefNo()));
        holder.remarkTextView.setText(String.format("Remark: %s", reqReportData.getRemark()));
        holder.bankDetailTextView.setText(String.format("Bank Details: %s", reqReportData.getBankDetails()));
        holder.statusTextView.setText(String.format("Status: %s", reqReportData.getRequestStatus()));
        // Only the first three tokens are shown; any further tokens are left unread.
        holder.statusTimeTextView.setText(String.format("Date: %s, Time: %s %s",
                statusTimeTokenizer.nextToken(),
                statusTimeTokenizer.nextToken(),
                statusTimeTokenizer.nextToken()));

        // Status is compared case-insensitively, so APPROVE and approve both turn green with the
        // done icon. A value other than approve, reject or pending sets no color or icon in this
        // pass.
        if (reqReportData.getRequestStatus().equalsIgnoreCase("approve")) {
            holder.statusTextView.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
            holder.statusTimeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
            // The icon goes on the left side; the zeros set no top, right or bottom drawable.
            holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_done_outline_24,
                    0, 0, 0);
        } else if (reqReportData.getRequestStatus().equalsIgnoreCase("reject")) {
            holder.statusTextView.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
            holder.statusTimeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
            holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_clear_24,
                    0, 0, 0);
        } else if (reqReportData.getRequestStatus().equalsIgnoreCase("pending")) {
            holder.statusTextView.setTextColor(ContextCompat.getColor(context, R.color.colorYellow));
            holder.statusTimeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorYellow));
            holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_pending,
                    0, 0, 0);
        }

        // The cast requires the adapter's context to be an Activity; any other context makes this
        // bind throw ClassCastException.
        Helper helper = new Helper((Activity) context);
        // The listener captures this row's record, so a tap opens the attachment of the request
        // bound last to this holder.
        holder.attachmentTextView.setOnClickListener(v -> helper.showAttachmentDialog(reqReportData.getAttachment()));

    }

    @Override
    public int getItemCount() {
        // Counts the shown rows, so a query with no matches gives zero rows.
        return filteredList.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call; it holds no state of its own and works through the
        // adapter's fields.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The rows are gathered here, off the main thread; the shown list changes only in
                // publishResults, on it.
                List<PaymentReqReportData> shownList;
                // An empty query restores the full list by reference, not as a copy. Otherwise
                // each field is lowercased and tested with contains against the lowercased query.
                String charString = constraint.toString().toLowerCase();
                if (charString.isEmpty()) {
                    shownList = paymentReqReportList;
                } else {
                    // Matches keep the full list's order. For example, query ORD4 becomes ord4 and
                    // keeps order ids ORD45 and ord400, or any bank details containing it.
                    List<PaymentReqReportData> tempFilteredList = new ArrayList<>();

                    for (PaymentReqReportData data : paymentReqReportList) {
                        if (data.getBankDetails().toLowerCase().contains(charString) ||
                                data.getOrderId().toLowerCase().contains(charString)) {
                            tempFilteredList.add(data);
                        }
                    }
                    shownList = tempFilteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread, so replacing filteredList and notifying here keeps
                // getItemCount and onBindViewHolder reading the same list.
                filteredList = (ArrayList<PaymentReqReportData>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Caches the eleven views that binding fills, found once when the row layout is inflated.
     */
    public class PaymentReqReportHolder extends RecyclerView.ViewHolder {

        private TextView dateTextView;
        private TextView orderIdTextView;
        private TextView bankDetailTextView;
        private TextView statusTextView;
        private TextView reqAmountTextView;
        private TextView acceptAmountTextView;
        private TextView paymentModeTextView;
        private TextView referenceTextView;
        private TextView remarkTextView;
        private TextView statusTimeTextView;
        private TextView attachmentTextView;

        public PaymentReqReportHolder(@NonNull View itemView) {
            super(itemView);

            dateTextView = itemView.findViewById(R.id.layout_payment_req_report_date_time_text_view);
            orderIdTextView = itemView.findViewById(R.id.layout_payment_req_report_order_id_text_view);
            bankDetailTextView = itemView.findViewById(R.id.layout_payment_req_report_bank_detail_text_view);
            statusTextView = itemView.findViewById(R.id.layout_payment_req_report_status_text_view);
            reqAmountTextView = itemView.findViewById(R.id.layout_payment_req_report_req_amt_text_view);
            acceptAmountTextView = itemView.findViewById(R.id.layout_payment_req_report_accept_amt_text_view);
            paymentModeTextView = itemView.findViewById(R.id.layout_payment_req_report_payment_mode_text_view);
            referenceTextView = itemView.findViewById(R.id.layout_payment_req_report_reference_no_text_view);
            remarkTextView = itemView.findViewById(R.id.layout_payment_req_report_remark_text_view);
            statusTimeTextView = itemView.findViewById(R.id.layout_payment_req_report_status_date_time_text_view);
            attachmentTextView = itemView.findViewById(R.id.layout_payment_req_report_attachment_text_view);
        }
    }
}
