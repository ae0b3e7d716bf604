/*
 * Shows LPG distributor rows of code and name, with a search filter. The full set given at
 * construction is kept apart from the list that is shown, counted and bound; both start as the
 * same list. getFilter matches a query against lowercased names and codes, swaps the result in as
 * the shown list and refreshes all rows. A tap reports the row's position and record to the
 * listener.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.model.SelectLPGDistributor;

import java.util.ArrayList;
import java.util.List;

public class SelectLPGDistributorAdapter extends RecyclerView.Adapter<SelectLPGDistributorAdapter.SelectLPGDistHolder> implements Filterable {
    private Context context;
    /**
     * filteredList is the only list that binding and the count read; lpgDistributorData is read
     * only by the filter.
     */
    private List<SelectLPGDistributor.SelectLPGDistributorData> lpgDistributorData,filteredList;
    private SelectLPGDistributorListener listener;

    public SelectLPGDistributorAdapter(Context context, List<SelectLPGDistributor.SelectLPGDistributorData> lpgDistributorData, SelectLPGDistributorListener listener) {
        this.context = context;
        this.lpgDistributorData = lpgDistributorData;
        this.listener = listener;
        this.filteredList = lpgDistributorData;
    }

    @NonNull
    @Override
    public SelectLPGDistHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_select_lpg_distributor_list,parent,false);
        return new SelectLPGDistHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectLPGDistHolder holder, int position) {
        // position indexes filteredList, so after filtering it is a place in the filtered results,
        // not in the full list, and the listener receives that filtered position.
        final SelectLPGDistributor.SelectLPGDistributorData selectLPGDistributorData = filteredList.get(position);
        holder.codeTextView.setText(selectLPGDistributorData.getDistCode());
        holder.nameTextView.setText(selectLPGDistributorData.getDistName());
        holder.clickLayout.setOnClickListener(view -> listener.onDistributorSelected(position,selectLPGDistributorData));
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    public static class SelectLPGDistHolder extends RecyclerView.ViewHolder {
        private TextView nameTextView;
        private TextView codeTextView;
        private RelativeLayout clickLayout;

        public SelectLPGDistHolder(@NonNull View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.layout_select_distributor_name_text_view);
            codeTextView = itemView.findViewById(R.id.layout_select_distributor_code_text_view);
            clickLayout = itemView.findViewById(R.id.layout_select_distributor_click_layout);
        }
    }


    /**
     * performFiltering runs off the main thread and publishResults runs on it. Only publishResults
     * assigns filteredList.
     */
    @Override
    public Filter getFilter() {
        // A new Filter is made on each call and always searches the full list, so a query is never
        // narrowed from the previous result.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The rows are gathered here, off the main thread; the shown list changes only in
                // publishResults, on it.
                List<SelectLPGDistributor.SelectLPGDistributorData> shownList;
                // The query is lowercased, like the names and codes it is matched against.
                String charString = charSequence.toString().toLowerCase();
                // An empty query shows every distributor again, the full list itself rather than a
                // copy.
                if (charString.isEmpty()) {
                    shownList = lpgDistributorData;
                } else {
                    List<SelectLPGDistributor.SelectLPGDistributorData> filteredListNew = new ArrayList<>();
                    // Each row's name and code must be non-null, since they are lowercased. For
                    // example, the query "ga" keeps a row named "Gas Agency", because "gas agency"
                    // contains "ga".
                    for (SelectLPGDistributor.SelectLPGDistributorData row : lpgDistributorData) {
                        // keep rows whose distributor name or code contains the query
                        if (row.getDistName().toLowerCase().contains(charString) || row.getDistCode().toLowerCase().contains(charString)) {
                            filteredListNew.add(row);
                        }
                    }

                    // Matches keep the full list's order.
                    shownList = filteredListNew;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredList = (ArrayList<SelectLPGDistributor.SelectLPGDistributorData>) results.values;
                // notifyDataSetChanged redraws every row, since no per-item difference between the
                // old and new lists is computed.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Receives the tapped distributor and its position in the filtered list.
     */
    public interface SelectLPGDistributorListener {
        public void onDistributorSelected(int position, SelectLPGDistributor.SelectLPGDistributorData selectLPGDistributorData);
    }
}
