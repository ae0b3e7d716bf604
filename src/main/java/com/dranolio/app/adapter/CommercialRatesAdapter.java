/*
 * Lists commercial rate entries with a searchable Filter and reports a tapped card to a
 * CommercialRateListener. filteredList starts as the full list passed in. Binds and the row count
 * read filteredList, and the Filter from getFilter searches the full list by provider name and
 * swaps filteredList when it publishes. Each row shows the provider with its service type and
 * code, the min and max amounts, the rate, the status, GST and TDS marks, and a circle-cropped
 * logo loaded by Glide.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dranolio.app.R;
import com.dranolio.app.model.CommercialRatesData;

import java.util.ArrayList;
import java.util.List;

public class CommercialRatesAdapter extends RecyclerView.Adapter<CommercialRatesAdapter.CommercialRatesHolder> implements Filterable {

    private Context context;
    private List<CommercialRatesData> commercialRatesList;
    private List<CommercialRatesData> filteredList;
    /**
     * Receives each card tap with the row's position in the shown list and its entry.
     */
    private CommercialRateListener listener;

    public CommercialRatesAdapter(Context context, List<CommercialRatesData> commercialRatesList, CommercialRateListener listener) {
        this.context=context;
        this.commercialRatesList=commercialRatesList;
        this.listener=listener;
        this.filteredList=commercialRatesList;
    }

    @NonNull
    @Override
    public CommercialRatesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.layout_commercial_rates_list,parent,false);
        return new CommercialRatesHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommercialRatesHolder holder, int position) {
        CommercialRatesData commercialRates=filteredList.get(position);

        // Builds text like "P S(C)" from provider name, service type and code: one space after the
        // name, and the code in parentheses with no space before them.
        holder.providerTextView.setText(commercialRates.getProviderName()+" "+commercialRates.getServiceType()+
                "("+commercialRates.getServiceCode()+")");
        // Both amounts are prefixed with a currency sign; the values are appended exactly as the
        // model returns them, with no formatting.
        holder.maxAmountTextView.setText("Max. amount \u20B9"+commercialRates.getMaxAmount());
        holder.minAmountTextView.setText("Min. amount \u20B9"+commercialRates.getMinAmount());
        holder.commissionTextView.setText(commercialRates.getCommercialRate());
        holder.statusTextView.setText("Status: "+commercialRates.getServiceStatus());

        // Only "yes", in any case, gives the green done mark; every other value, such as "no" or
        // an empty string, gives the red clear mark. Both branches set color and icon, so a
        // recycled row never keeps the previous row's mark. A null value throws.
        if (commercialRates.getGst().equalsIgnoreCase("yes")){
            holder.gstTextView.setTextColor(ContextCompat.getColor(context,R.color.colorGreen));
            holder.gstTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_done_outline_24,0,0,0);
        }else {
            holder.gstTextView.setTextColor(ContextCompat.getColor(context,R.color.colorRed));
            holder.gstTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_clear_24,0,0,0);
        }


        // Same rule as for GST, applied to the TDS mark.
        if (commercialRates.getTds().equalsIgnoreCase("yes")){
            holder.tdsTextView.setTextColor(ContextCompat.getColor(context,R.color.colorGreen));
            holder.tdsTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_done_outline_24,0,0,0);
        }else {
            holder.tdsTextView.setTextColor(ContextCompat.getColor(context,R.color.colorRed));
            holder.tdsTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_clear_24,0,0,0);
        }


        // Glide crops the logo to a circle; if the load fails, the broken-image drawable is shown
        // instead. Loading into a reused view replaces that view's earlier request.
        Glide.with(context).load(commercialRates.getProviderLogo()).apply(RequestOptions.circleCropTransform())
                .error(R.drawable.ic_baseline_broken_image_24).into(holder.avatarImageView);


        // The handler captures this bind's position and entry, so the position is an index into
        // the filtered list, not the full one. With rows A, B, C and a search leaving only C,
        // tapping C reports position 0.
        holder.clickCardView.setOnClickListener(view -> {
            listener.onCommercialRateSelected(position,commercialRates);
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
                List<CommercialRatesData> shownList;
                // An empty constraint restores the full list. Otherwise a row stays when its
                // lowercased provider name contains the lowercased constraint. A null provider name
                // throws.
                String charString=constraint.toString().toLowerCase();

                if (charString.isEmpty()){
                    shownList=commercialRatesList;
                }else {
                    List<CommercialRatesData> filterList=new ArrayList<>();
                    // Scans the full list on every search, so widening a search from "ab" to "a"
                    // finds rows that the earlier search dropped.
                    for (CommercialRatesData commercialRatesData:commercialRatesList){
                        if (commercialRatesData.getProviderName().toLowerCase().contains(charString)){
                            filterList.add(commercialRatesData);
                        }
                    }
                    shownList=filterList;
                }

                FilterResults filterResults=new FilterResults();
                filterResults.values=shownList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list and redraws every row; the full list is not changed.
                filteredList = (ArrayList<CommercialRatesData>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class CommercialRatesHolder extends RecyclerView.ViewHolder{

        private TextView providerTextView,commissionTextView,minAmountTextView,maxAmountTextView,gstTextView,tdsTextView,statusTextView;
        private ImageView avatarImageView;
        private CardView clickCardView;

        /**
         * Finds each row view once per inflated row and keeps it for every later bind.
         */
        public CommercialRatesHolder(@NonNull View itemView) {
            super(itemView);

            providerTextView=itemView.findViewById(R.id.layout_commercial_rate_provider_text_view);
            commissionTextView=itemView.findViewById(R.id.layout_commercial_rate_commision_text_view);
            minAmountTextView=itemView.findViewById(R.id.layout_commercial_rate_min_amount_text_view);
            maxAmountTextView=itemView.findViewById(R.id.layout_commercial_rate_max_amount_text_view);
            gstTextView=itemView.findViewById(R.id.layout_commercial_rate_gst_text_view);
            tdsTextView=itemView.findViewById(R.id.layout_commercial_rate_tds_text_view);
            avatarImageView=itemView.findViewById(R.id.layout_commercial_rate_avatar_image_view);
            clickCardView=itemView.findViewById(R.id.layout_commercial_rate_click_card_view);
            statusTextView=itemView.findViewById(R.id.layout_commercial_rate_status_text_view);
        }
    }

    public interface CommercialRateListener{
        void onCommercialRateSelected(int position,CommercialRatesData commercialRatesData);
    }
}
