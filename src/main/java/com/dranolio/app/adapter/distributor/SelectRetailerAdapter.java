/*
 * Shows retailers as selectable RecyclerView rows with mobile number, company and a "(code)name"
 * label, and can narrow them by name. The full list from the constructor and filteredList start as
 * one object; getItemCount and onBindViewHolder read only filteredList. The Filter from getFilter
 * scans the full list, and publishResults swaps the subset into filteredList and rebinds all rows.
 * A tap passes the filtered-list position and entry to SelectRetailerListener.
 */
package com.dranolio.app.adapter.distributor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.model.distributor.RetailerList;

import java.util.ArrayList;
import java.util.List;

public class SelectRetailerAdapter extends RecyclerView.Adapter<SelectRetailerAdapter.SelectRetailerHolder> implements Filterable {

    private Context context;
    /**
     * dataList stays the source for every filter pass; filteredList is replaced, never edited.
     */
    private List<RetailerList.RetailerData> dataList, filteredList;
    private SelectRetailerListener listener;

    public SelectRetailerAdapter(Context context, List<RetailerList.RetailerData> dataList, SelectRetailerListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
        filteredList = dataList;
    }

    @NonNull
    @Override
    public SelectRetailerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_user_retailer_list, parent, false);

        return new SelectRetailerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectRetailerHolder holder, int position) {
        RetailerList.RetailerData data = filteredList.get(position);

        holder.mobileTextView.setText(data.getMobileNo());
        holder.companyTextView.setText(data.getCompanyName());
        // The dealer code goes in parentheses with no space before the name, e.g. code 7 and name
        // X give "(7)X".
        String nameCode = "(" + data.getDealerCode() + ")" + data.getFullName();
        holder.nameTextView.setText(nameCode);

        // position is relative to filteredList at bind time, so once a filter is applied it is not
        // the entry's index in dataList.
        holder.clickLayout.setOnClickListener(v -> listener.onRetailerSelected(position, data));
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
                List<RetailerList.RetailerData> shownList;
                String charString = constraint.toString();
                if (charString.isEmpty()) {
                    // An empty query shows the full source list again, using that same object
                    // rather than a copy.
                    shownList = dataList;
                } else {
                    List<RetailerList.RetailerData> filterList = new ArrayList<>();
                    for (RetailerList.RetailerData data : dataList) {

                        // Only the full name is searched, case-insensitively; company and mobile
                        // number do not count. The query is lowercased afresh for each row, so
                        // "ra" keeps any name containing "Ra" or "ra".
                        if (data.getFullName().toLowerCase().contains(charString.toLowerCase())) {
                            filterList.add(data);
                        }
                    }

                    shownList = filterList;
                }

                FilterResults results = new FilterResults();
                results.values = shownList;

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast needs an ArrayList, which the filter builds for a non-empty query; for
                // an empty query it receives dataList, so the constructor's list must be an
                // ArrayList too.
                filteredList = (ArrayList<RetailerList.RetailerData>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up the three text views and the tap layout once per inflated row.
     */
    public static class SelectRetailerHolder extends RecyclerView.ViewHolder {

        private TextView nameTextView, companyTextView, mobileTextView;
        private LinearLayout clickLayout;

        public SelectRetailerHolder(@NonNull View itemView) {
            super(itemView);

            nameTextView = itemView.findViewById(R.id.layout_user_retailer_name_text_view);
            companyTextView = itemView.findViewById(R.id.layout_user_retailer_shop_name_text_view);
            mobileTextView = itemView.findViewById(R.id.layout_user_retailer_mobile_no_text_view);
            clickLayout = itemView.findViewById(R.id.layout_user_retailer_click_lin_layout);
        }
    }

    /**
     * Implemented by the owner to receive the retailer the user picked.
     */
    public interface SelectRetailerListener {
        void onRetailerSelected(int position, RetailerList.RetailerData data);
    }
}
