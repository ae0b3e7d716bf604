/*
 * Lists retailers with dealer code, name, mobile number, company, credit due and a circular
 * profile picture, and lets a text query narrow the list. Two lists are kept: the full list from
 * the constructor and filteredList, which getItemCount and onBindViewHolder read; both start as
 * the same object. The Filter from getFilter builds the matching subset from the full list, and
 * publishResults swaps it into filteredList and rebinds every row. A tap on a row reports its
 * filtered-list position and entry to the RetailerListListener.
 */
package com.dranolio.app.adapter.distributor;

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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dranolio.app.R;
import com.dranolio.app.model.distributor.RetailerList;

import java.util.ArrayList;
import java.util.List;

public class RetailerListAdapter extends RecyclerView.Adapter<RetailerListAdapter.RetailerListHolder> implements Filterable {

    private Context context;
    /**
     * retailerDataList is the source every filter pass scans; filtering only replaces filteredList
     * and never edits either list.
     */
    private List<RetailerList.RetailerData> retailerDataList, filteredList;
    private RetailerListListener listListener;

    public RetailerListAdapter(Context context, List<RetailerList.RetailerData> retailerDataList, RetailerListListener listListener) {
        this.context = context;
        this.retailerDataList = retailerDataList;
        this.listListener = listListener;

        // Sharing the same reference at the start means every row shows before any filter has run.
        filteredList = retailerDataList;
    }

    @NonNull
    @Override
    public RetailerListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dist_home_retailer_list, parent, false);

        return new RetailerListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RetailerListHolder holder, int position) {
        RetailerList.RetailerData data = filteredList.get(position);

        String retailerName = data.getDealerCode() + " - " + data.getFullName();
        holder.retailerNameTextView.setText(retailerName);
        String mobileNo = "Mobile No - " + data.getMobileNo();
        holder.mobileNoTextView.setText(mobileNo);
        holder.shopNameTextView.setText(data.getCompanyName());
        // The rupee sign comes from the rs_symbol string resource, followed by the unformatted
        // credit due.
        holder.amountTextView.setText(context.getString(R.string.rs_symbol) + data.getCreditDue());

        // Glide loads the picture asynchronously into the recycled image view, crops it to a
        // circle, and falls back to default_profile when loading fails.
        Glide.with(context)
                .load(data.getProfilePicture())
                .apply(RequestOptions.circleCropTransform())
                .error(R.drawable.default_profile)
                .into(holder.avatarImageView);

        //listner
        holder.clickLayout.setOnClickListener(view -> {
            // position is the index within filteredList at bind time, so after filtering it
            // differs from the entry's index in the full list; data carries the entry itself.
            listListener.onRetailClicked(position, data);
        });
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
                // An empty query gives back the full source list itself, not a copy.
                String charString = constraint.toString();
                if (charString.isEmpty()) {
                    shownList = retailerDataList;
                } else {
                    // The query is lowercased once and each field per row, so matching ignores
                    // case; a row is kept when the query is a substring of its company name, full
                    // name or mobile number, e.g. "98" keeps any number containing 98.
                    String query = charString.toLowerCase();
                    List<RetailerList.RetailerData> filterList = new ArrayList<>();
                    for (RetailerList.RetailerData row : retailerDataList) {

                        // name match condition. this might differ depending on your requirement
                        // here we are looking for name or phone number match
                        if (row.getCompanyName().toLowerCase().contains(query) || row.getFullName().toLowerCase().contains(query) || row.getMobileNo().toLowerCase().contains(query)) {
                            filterList.add(row);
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
                // The cast expects an ArrayList: the filter builds one for a non-empty query but
                // passes the constructor's list for an empty one, so that list must be an
                // ArrayList as well.
                filteredList = (ArrayList<RetailerList.RetailerData>) results.values;
                // Every row is rebound because the filtered list can change in both size and
                // content.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Inner holder that looks up the row's views once; the tap target is clickLayout rather than
     * the whole item view.
     */
    public class RetailerListHolder extends RecyclerView.ViewHolder {

        private ImageView avatarImageView;
        private TextView retailerNameTextView, shopNameTextView, mobileNoTextView, amountTextView, amountTypeTextView;
        private RelativeLayout clickLayout;

        public RetailerListHolder(@NonNull View itemView) {
            super(itemView);

            avatarImageView = itemView.findViewById(R.id.layout_home_dist_retailer_avatar_image_view);
            retailerNameTextView = itemView.findViewById(R.id.layout_home_dist_retailer_name_text_view);
            shopNameTextView = itemView.findViewById(R.id.layout_home_dist_retailer_shop_name_text_view);
            mobileNoTextView = itemView.findViewById(R.id.layout_home_dist_retailer_mobile_no_text_view);
            amountTextView = itemView.findViewById(R.id.layout_home_dist_retailer_amount_text_view);
            amountTypeTextView = itemView.findViewById(R.id.layout_home_dist_retailer_amount_type_text_view);
            clickLayout = itemView.findViewById(R.id.layout_home_dist_retailer_click_rel_layout);
        }
    }

    /**
     * Implemented by the list's owner to react when a retailer row is tapped.
     */
    public interface RetailerListListener {
        void onRetailClicked(int position, RetailerList.RetailerData data);
    }
}
