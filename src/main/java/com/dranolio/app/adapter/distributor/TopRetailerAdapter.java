/*
 * Shows a list of top retailers in a RecyclerView, one row per entry of the list given to the
 * constructor. onCreateViewHolder inflates the row layout, and the holder looks up its four text
 * views once, so onBindViewHolder only copies the entry at the given position into them. The
 * adapter keeps the caller's list object itself, so the caller must notify the adapter after
 * changing that list.
 */
package com.dranolio.app.adapter.distributor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.model.distributor.TopRetailer;

import java.util.List;

public class TopRetailerAdapter extends RecyclerView.Adapter<TopRetailerAdapter.TopRetailerHolder> {

    /**
     * Used both to inflate rows and to read the currency symbol string.
     */
    private Context context;
    private List<TopRetailer.TopRetailerData> dataList;

    public TopRetailerAdapter(Context context, List<TopRetailer.TopRetailerData> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public TopRetailerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_top_retailer_list, parent, false);
        return new TopRetailerHolder(view);
    }

    @Override
    public void onBindViewHolder(TopRetailerHolder holder, int position) {
        TopRetailer.TopRetailerData data = dataList.get(position);
        // The sales figure is shown with the rs_symbol string resource in front of it, joined by
        // plain string concatenation with no formatting of the number.
        holder.totalSalesTextView.setText(context.getString(R.string.rs_symbol) + data.getTotalSales());
        holder.companyTextView.setText(data.getCompanyName());
        holder.nameTextView.setText(data.getFullName());
        holder.idTextView.setText(data.getId());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the row's four text views so that binding a reused row does not search its view tree
     * again.
     */
    public static class TopRetailerHolder extends RecyclerView.ViewHolder {

        private TextView idTextView, nameTextView, companyTextView, totalSalesTextView;

        public TopRetailerHolder(View itemView) {
            super(itemView);
            this.idTextView = itemView.findViewById(R.id.layout_top_retailer_id_text_view);
            this.nameTextView = itemView.findViewById(R.id.layout_top_retailer_name_text_view);
            this.companyTextView = itemView.findViewById(R.id.layout_top_retailer_company_text_view);
            this.totalSalesTextView = itemView.findViewById(R.id.layout_top_retailer_total_sales_text_view);
        }
    }
}
