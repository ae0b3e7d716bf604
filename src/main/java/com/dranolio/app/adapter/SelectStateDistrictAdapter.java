/*
 * Shows a searchable list of plain strings and reports a tapped entry, with its position, to the
 * SelectStateDistrictListener. The adapter holds a full list and a shown list that start as the
 * same object. The Filter from getFilter swaps in the entries containing the query. filterClear
 * empties the shown list in place, unlike the Filter, which replaces it.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;

import java.util.ArrayList;
import java.util.List;

public class SelectStateDistrictAdapter extends RecyclerView.Adapter<SelectStateDistrictAdapter.SelectStateHolder> implements Filterable {

    private Context context;
    /**
     * stateList holds every string given to the constructor, while filteredList holds what the
     * rows show; the two are one object until a non-empty filter publishes a new list.
     */
    private List<String> stateList,filteredList;
    private SelectStateDistrictAdapter.SelectStateDistrictListener listener;

    public SelectStateDistrictAdapter(Context context, List<String> stateList, SelectStateDistrictAdapter.SelectStateDistrictListener listener) {
        this.context = context;
        this.stateList = stateList;
        this.listener = listener;
        this.filteredList = stateList;
    }

    @NonNull
    @Override
    public SelectStateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.layout_select_state_district_list,parent,false);
        return new SelectStateHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectStateHolder holder, int position) {
        String state=filteredList.get(position);

        holder.stateTextView.setText(state);

        // Only the text view responds to taps, not the whole item view. The position sent is the
        // one in the shown list.
        holder.stateTextView.setOnClickListener(v->listener.onStateDistrictSelected(position,state));
    }

    /**
     * clear() empties whatever list is shown at that moment. Until a non-empty filter has
     * published, that list is stateList itself, so the full list is emptied too. The method issues
     * no change notification.
     */
    public void filterClear(){
        filteredList.clear();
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
                List<String> shownList;
                String charString = constraint.toString();
                if (charString.isEmpty()) {
                    // An empty query makes the full list object the shown list again.
                    shownList = stateList;
                } else {
                    String query = charString.toLowerCase();
                    List<String> filterList = new ArrayList<>();
                    for (String data : stateList) {
                        // Matching is a case-insensitive substring test, so "pur" keeps "Jaipur"
                        // and "Puri"; matches keep the full list's order.
                        if (data.toLowerCase().contains(query)) {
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
                // Runs on the main thread, so replacing the list and redrawing cannot overlap a
                // bind in progress.
                filteredList = (ArrayList<String>)results.values;
                notifyDataSetChanged();
            }
        };
    }

    public static class SelectStateHolder extends RecyclerView.ViewHolder{

        private TextView stateTextView;

        public SelectStateHolder(@NonNull View itemView) {
            super(itemView);
            stateTextView=itemView.findViewById(R.id.layout_select_state_district_name_text_view);
        }
    }

    public interface SelectStateDistrictListener{
        void onStateDistrictSelected(int position, String stateDistrict);
    }
}
