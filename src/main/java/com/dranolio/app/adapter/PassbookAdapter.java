/*
 * Lists passbook transactions and lets them be narrowed by transaction id through Android's
 * Filter. The adapter keeps the caller's full list and a shown list, which start as the same list.
 * Binding and the item count use the shown list, and the filter publishes a new one and redraws
 * all rows. Each row prints its amounts with a rupee sign and splits the date-time into date and
 * time lines. It also shows a single credit or debit line, colored by direction.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.model.PassbookData;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class PassbookAdapter extends RecyclerView.Adapter<PassbookAdapter.PassbookHolder> implements Filterable {
    private Context context;
    /**
     * The full list from the caller; the filter only reads it.
     */
    private List<PassbookData> passbookDataList;
    /**
     * The rows currently shown. It is the same list as passbookDataList until a non-empty
     * constraint is published.
     */
    private List<PassbookData> filteredList;

    //Constructor
    public PassbookAdapter(Context mContext, List<PassbookData> passbookDataList) {
        context = mContext;
        this.passbookDataList = passbookDataList;
        filteredList = passbookDataList;
    }

    @Override
    public PassbookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_passbook_list, parent, false);
        return new PassbookHolder(view);
    }

    @Override
    public void onBindViewHolder(PassbookHolder holder, int position) {
        PassbookData passbookData = filteredList.get(position);
        holder.taxIdTextView.setText("Txn id: "+passbookData.getTxnid());
        holder.descriptionTextView.setText("Description: "+passbookData.getDescription());
        holder.netAmtTextView.setText("Net amount: ₹"+passbookData.getNetAmount());
        holder.openingTextView.setText("Opening bal.: ₹"+passbookData.getOpeningBalance());
        holder.closingTextView.setText("Closing bal.: ₹"+passbookData.getClosingBalance());
        holder.tdsAmtTextView.setText("TDS amount: ₹"+passbookData.getTds());
        holder.gstAmtTextView.setText("GST amount: ₹"+passbookData.getGst());
        // Only spaces split the date-time here, so a tab stays inside a token. The value needs at
        // least three space-separated tokens, or nextToken throws. "D T M" becomes "Date: D" and
        // "Time: T M".
        StringTokenizer dateTimeStringTokenizer = new StringTokenizer(passbookData.getDateTime(), " ");
        holder.dateTimeTextView.setText("Date: "+dateTimeStringTokenizer.nextToken() + "\nTime: " + dateTimeStringTokenizer.nextToken()+" "+dateTimeStringTokenizer.nextToken());

        // An empty debit amount marks a credit, shown in green as "Credit: +₹" followed by the
        // credit amount. Otherwise, an empty credit amount marks a debit, shown in red with a
        // minus sign. When both are non-empty, neither branch runs and the line keeps whatever
        // text and color the holder last had.
        if(passbookData.getDebitAmount().equalsIgnoreCase("")) {
            holder.drCrAmtTextView.setText("Credit: +₹"+passbookData.getCreditAmount());
            holder.drCrAmtTextView.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
        } else if(passbookData.getCreditAmount().equalsIgnoreCase("")) {
            holder.drCrAmtTextView.setText("Debit: -₹"+passbookData.getDebitAmount());
            holder.drCrAmtTextView.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
        }
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The rows are gathered here, off the main thread; the shown list changes only in
                // publishResults, on it.
                List<PassbookData> shownList;
                String charString = constraint.toString();
                // An empty constraint returns the full list itself, so every transaction shows
                // again.
                if(charString.isEmpty()) {
                    shownList = passbookDataList;
                } else {
                    List<PassbookData> filterList = new ArrayList<>();
                    for(PassbookData passbookData : passbookDataList) {
                        // Case-insensitive substring match on the transaction id only. For
                        // example, "ab1" keeps the id "XAB12" because "xab12" contains "ab1".
                        if(passbookData.getTxnid().toLowerCase().contains(charString.toLowerCase())) {
                            filterList.add(passbookData);
                        }
                    }
                    shownList = filterList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The reference is swapped here on the main thread and then notified, which keeps
                // getItemCount and binding in step with the rows shown.
                filteredList = (ArrayList<PassbookData>)results.values;
                notifyDataSetChanged();
            }
        };
    }

    //Passbook holder
    public class PassbookHolder extends RecyclerView.ViewHolder {
        private TextView taxIdTextView, dateTimeTextView, drCrAmtTextView, descriptionTextView, netAmtTextView, openingTextView, closingTextView, gstAmtTextView, tdsAmtTextView;

        public PassbookHolder(View itemView) {
            super(itemView);
            taxIdTextView = itemView.findViewById(R.id.layout_passbook_tax_id_text_view);
            dateTimeTextView = itemView.findViewById(R.id.layout_passbook_date_time_text_view);
            drCrAmtTextView = itemView.findViewById(R.id.layout_passbook_cr_dr_amount_text_view);
            descriptionTextView = itemView.findViewById(R.id.layout_passbook_description_text_view);
            netAmtTextView = itemView.findViewById(R.id.layout_passbook_net_amount_text_view);
            openingTextView = itemView.findViewById(R.id.layout_passbook_opening_bal_text_view);
            closingTextView = itemView.findViewById(R.id.layout_passbook_closing_bal_text_view);
            gstAmtTextView = itemView.findViewById(R.id.layout_passbook_gst_amt_text_view);
            tdsAmtTextView = itemView.findViewById(R.id.layout_passbook_tds_amt_text_view);
        }
    }
}
