/*
 * Shows a searchable list of SelectCode entries, each row with a name and a code, and passes a
 * tapped row to the SelectMSEDCListener given at construction. The adapter holds a full list and a
 * shown list that start as the same object. getItemCount and onBindViewHolder read only the shown
 * list. The Filter from getFilter builds the matches for a query and swaps them in as the shown
 * list, then redraws every row; filtering never edits the full list.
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
import com.dranolio.app.model.SelectCode;

import java.util.ArrayList;
import java.util.List;

public class SelectMSEDCAdapter extends RecyclerView.Adapter<SelectMSEDCAdapter.SelectMSEDCHolder> implements Filterable {

    private Context context;
    /**
     * msedcDataList holds every entry passed to the constructor, while filteredList is what the
     * rows show; publishResults reassigns filteredList rather than editing it.
     */
    private List<SelectCode> msedcDataList,filteredList;
    private SelectMSEDCAdapter.SelectMSEDCListener listener;

    public SelectMSEDCAdapter(Context context, List<SelectCode> msedcDataList, SelectMSEDCAdapter.SelectMSEDCListener listener) {
        this.context = context;
        this.msedcDataList = msedcDataList;
        this.listener = listener;
        this.filteredList = msedcDataList;
    }

    @NonNull
    @Override
    public SelectMSEDCAdapter.SelectMSEDCHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows reuse the distributor row layout, whose name, code and click views the holder looks
        // up by id.
        View view= LayoutInflater.from(context).inflate(R.layout.layout_select_lpg_distributor_list,parent,false);
        return new SelectMSEDCHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectMSEDCHolder holder, int position) {
        SelectCode data=filteredList.get(position);
        holder.nameTextView.setText(data.getName());
        holder.codeTextView.setText(data.getCode());
        // The listener gets the position and entry as they were at bind time, and that position
        // indexes the shown list, not the full one.
        holder.clickLayout.setOnClickListener(v -> listener.onMSEDCSelected(position,data));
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
                List<SelectCode> shownList;
                // With an empty query the shown list becomes the full list object itself, not a
                // copy.
                String charString = constraint.toString();
                if (charString.isEmpty()) {
                    shownList = msedcDataList;
                } else {
                    String query = charString.toLowerCase();
                    List<SelectCode> filterList = new ArrayList<>();
                    for (SelectCode data : msedcDataList) {
                        // A match is a case-insensitive substring of either field, so the query
                        // "ab" keeps an entry named "Kabir" or coded "AB12"; matches keep the full
                        // list's order.
                        if (data.getName().toLowerCase().contains(query) || data.getCode().toLowerCase().contains(query) ) {
                            filterList.add(data);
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
                filteredList = (ArrayList<SelectCode>)results.values;
                // Every row is redrawn because the new shown list may differ from the old one in
                // both length and order.
                notifyDataSetChanged();
            }
        };
    }

    public interface SelectMSEDCListener {
        void onMSEDCSelected(int position, SelectCode selectCode);
    }

    public static class SelectMSEDCHolder extends RecyclerView.ViewHolder{

        private TextView nameTextView,codeTextView;
        private RelativeLayout clickLayout;

        public SelectMSEDCHolder(@NonNull View itemView) {
            super(itemView);

            nameTextView=itemView.findViewById(R.id.layout_select_distributor_name_text_view);
            codeTextView=itemView.findViewById(R.id.layout_select_distributor_code_text_view);
            clickLayout=itemView.findViewById(R.id.layout_select_distributor_click_layout);

        }
    }
}
