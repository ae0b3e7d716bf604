/*
 * Shows a searchable list of operators, each row with a name and a logo loaded by Glide, and
 * passes a tapped row to the SelectOperatorListener. The adapter holds a full list and a shown
 * list that start as the same object. Binding and counting read only the shown list. The Filter
 * from getFilter matches the query against operator names, swaps the matches in as the shown list
 * and redraws all rows. The holder is an inner class, so each holder keeps a reference to this
 * adapter.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranolio.app.R;
import com.dranolio.app.model.SelectOperator;

import java.util.ArrayList;
import java.util.List;

public class SelectOperatorAdapter extends RecyclerView.Adapter<SelectOperatorAdapter.SelectOperatorHolder> implements Filterable {

    private Context context;
    /**
     * selectOperatorDataList keeps every operator given to the constructor, while filteredList
     * holds the rows currently shown; filtering reassigns filteredList and leaves the full list
     * untouched.
     */
    private List<SelectOperator.SelectOperatorData> selectOperatorDataList,filteredList;
    private SelectOperatorAdapter.SelectOperatorListener listener;

    public SelectOperatorAdapter(Context context, List<SelectOperator.SelectOperatorData> selectOperatorDataList, SelectOperatorListener listener) {
        this.context = context;
        this.selectOperatorDataList = selectOperatorDataList;
        this.listener = listener;
        this.filteredList = selectOperatorDataList;
    }

    @NonNull
    @Override
    public SelectOperatorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.layout_select_operator_list,parent,false);
        return new SelectOperatorHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectOperatorHolder holder, int position) {
        SelectOperator.SelectOperatorData operatorData=filteredList.get(position);

        holder.operatorTextView.setText(operatorData.getOperator());

        // The logo comes from whatever getLogo returns, and the broken-image drawable is shown if
        // that load fails. Glide ties each request to its target view, so binding a recycled row
        // replaces the load started for that row's earlier item.
        Glide.with(context).load(operatorData.getLogo()).error(R.drawable.ic_baseline_broken_image_24).into(holder.logoImageView);

        // The captured position indexes the shown list at bind time, so after a filter runs it no
        // longer matches the position in the full list.
        holder.clickLayout.setOnClickListener(v->listener.onOperatorSelected(position,operatorData));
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
                List<SelectOperator.SelectOperatorData> shownList;
                String charString = constraint.toString();
                if (charString.isEmpty()) {
                    // An empty query makes the full list itself the shown list again, with no
                    // copy.
                    shownList = selectOperatorDataList;
                } else {
                    String query = charString.toLowerCase();
                    List<SelectOperator.SelectOperatorData> filterList = new ArrayList<>();
                    for (SelectOperator.SelectOperatorData data : selectOperatorDataList) {
                        // Only the operator name is checked, case-insensitively, so "TEL" keeps an
                        // operator named "Metro Tel"; the matches keep the full list's order.
                        if (data.getOperator().toLowerCase().contains(query)) {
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
                // The swap and notifyDataSetChanged run on the main thread, after performFiltering
                // has built the list elsewhere.
                filteredList = (ArrayList<SelectOperator.SelectOperatorData>)results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Declared without static, so each holder keeps its adapter reachable; its private views are
     * still readable by the adapter because the class is nested.
     */
    public class SelectOperatorHolder extends RecyclerView.ViewHolder{

        private TextView operatorTextView;
        private ImageView logoImageView;
        private LinearLayout clickLayout;
        public SelectOperatorHolder(@NonNull View itemView) {
            super(itemView);

            operatorTextView=itemView.findViewById(R.id.layout_select_operator_name_text_view);
            logoImageView=itemView.findViewById(R.id.layout_select_operator_logo_image_view);
            clickLayout=itemView.findViewById(R.id.layout_select_operator_click_rel_layout);
        }
    }

    /**
     * Receives the tapped operator together with its position in the shown list.
     */
    public interface SelectOperatorListener{
        void onOperatorSelected(int position, SelectOperator.SelectOperatorData operatorData);
    }
}
