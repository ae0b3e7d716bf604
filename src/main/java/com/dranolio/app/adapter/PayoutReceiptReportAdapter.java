/*
 * Lists payout receipts with recipient, date, amount and a status icon, and reports row taps to a
 * listener. The full list and filteredList start as the same object; the Filter from getFilter
 * rebuilds filteredList from the full list, while viewAll decides whether getItemCount caps the
 * shown rows at five. Binding reads filteredList, so cap and filter combine: only the first five
 * matches appear until setViewAll switches the mode.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.model.PayoutReceiptReport;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PayoutReceiptReportAdapter extends RecyclerView.Adapter<PayoutReceiptReportAdapter.PayoutReceiptHolder> implements Filterable {

    private Context context;
    /**
     * Full set of receipts; each query searches this list, not the shown one.
     */
    private List<PayoutReceiptReport.PayoutReceiptReportData> receiptReportDataList;
    private PayoutReceiptReportListener listener;
    private List<PayoutReceiptReport.PayoutReceiptReportData> filteredList;

    /**
     * 0 means show at most five rows; any other value shows every filtered row.
     */
    private int viewAll = 0;

    public PayoutReceiptReportAdapter(Context context, List<PayoutReceiptReport.PayoutReceiptReportData> receiptReportDataList, PayoutReceiptReportListener listener) {
        this.context = context;
        this.receiptReportDataList = receiptReportDataList;
        this.listener = listener;
        this.filteredList = receiptReportDataList;
    }

    @NonNull
    @Override
    public PayoutReceiptHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_payout_receipt_report_list, parent, false);
        return new PayoutReceiptHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PayoutReceiptHolder holder, int position) {

        PayoutReceiptReport.PayoutReceiptReportData data = filteredList.get(position);

        holder.nameTextView.setText(String.format("Sent to %s", data.getSenderName()));
        // The response time is reformatted for display; a string that fails to parse shows as an
        // empty line.
        holder.dateTimeTextView.setText(formatDate(data.getResponseDatetime()));
        holder.amountTextView.setText(String.format("\u20b9%s", data.getAmount()));

        String status = data.getStatus();
        // A case-insensitive match on Success, Failed or Pending picks the icon and amount color;
        // any other status sets neither here.
        if (status.equalsIgnoreCase("Success")) {
            holder.statusImageView.setImageResource(R.drawable.ic_success);
            holder.amountTextView.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
        } else if (status.equalsIgnoreCase("Failed")) {
            holder.statusImageView.setImageResource(R.drawable.ic_failed);
            holder.amountTextView.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
        } else if (status.equalsIgnoreCase("Pending")) {
            holder.statusImageView.setImageResource(R.drawable.ic_pending);
            holder.amountTextView.setTextColor(ContextCompat.getColor(context, R.color.colorYellow));
        }

        // The listener receives the position captured when this row was bound, together with its
        // record.
        holder.clickLayout.setOnClickListener(view -> listener.onPayoutReportClicked(position, data));
    }


    @Override
    public int getItemCount() {
        // With 12 filtered rows, viewAll 0 gives min(12, 5) = 5 rows and viewAll 1 gives 12; with
        // 3 rows both give 3.
        if (viewAll == 0) {
            return Math.min(filteredList.size(), 5);
        } else {
            return filteredList.size();
        }
    }

    /**
     * notifyDataSetChanged makes RecyclerView reread getItemCount, so switching modes adds or
     * removes the rows past the fifth at once.
     */
    public void setViewAll(int i) {
        this.viewAll = i;
        notifyDataSetChanged();
    }

    /**
     * Caches the five views a row needs, looked up once per inflated layout.
     */
    public class PayoutReceiptHolder extends RecyclerView.ViewHolder {

        private TextView nameTextView;
        private TextView dateTimeTextView;
        private TextView amountTextView;
        private ImageView statusImageView;
        private RelativeLayout clickLayout;

        public PayoutReceiptHolder(@NonNull View itemView) {
            super(itemView);

            nameTextView = itemView.findViewById(R.id.layout_payout_receipt_report_name_text_view);
            dateTimeTextView = itemView.findViewById(R.id.layout_payout_receipt_report_date_time_text_view);
            amountTextView = itemView.findViewById(R.id.layout_payout_receipt_report_amount_text_view);
            statusImageView = itemView.findViewById(R.id.layout_payout_receipt_report_status_image_view);
            clickLayout = itemView.findViewById(R.id.layout_payout_receipt_report_click_rel_layout);
        }

    }

    /**
     * Parses day, month, year and 12-hour time with AM/PM, then reformats without the year;
     * Locale.ENGLISH keeps month names and AM/PM in English on any device. For example, 05-03-2021
     * 02:15:30 PM becomes 05 Mar, 02:15:30 PM. On a ParseException the stack trace is printed and
     * the empty string is returned.
     */
    private String formatDate(String date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyy hh:mm:ss a", Locale.ENGLISH);
            Date parsedDate = simpleDateFormat.parse(date);
            assert parsedDate != null;
            // The output pattern keeps only the day, short month name and time.
            simpleDateFormat = new SimpleDateFormat("dd MMM, hh:mm:ss a", Locale.ENGLISH);
            return simpleDateFormat.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Callback for row taps, passed in through the constructor.
     */
    public interface PayoutReceiptReportListener {
        void onPayoutReportClicked(int position, PayoutReceiptReport.PayoutReceiptReportData data);
    }

    @Override
    public Filter getFilter() {
        // A new Filter on each call; it reads the full list and writes filteredList.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The rows are gathered here, off the main thread; the shown list changes only in
                // publishResults, on it.
                List<PayoutReceiptReport.PayoutReceiptReportData> shownList;
                // An empty query restores the full list by reference. Otherwise sender name and
                // amount are lowercased and tested with contains against the lowercased query.
                String charString = constraint.toString().toLowerCase();
                if (charString.isEmpty()) {
                    shownList = receiptReportDataList;
                } else {
                    // Amount is matched as text, so query 25 keeps amounts 250 and 125 alike;
                    // sender names match on any substring.
                    List<PayoutReceiptReport.PayoutReceiptReportData> tempFilteredList = new ArrayList<>();

                    for (PayoutReceiptReport.PayoutReceiptReportData data : receiptReportDataList) {
                        if (data.getSenderName().toLowerCase().contains(charString) ||
                                data.getAmount().toLowerCase().contains(charString)) {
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
                // Swaps in the new shown list on the main thread; the five-row cap from viewAll
                // still applies to it.
                filteredList = (ArrayList<PayoutReceiptReport.PayoutReceiptReportData>) results.values;
                notifyDataSetChanged();
            }
        };
    }

}
