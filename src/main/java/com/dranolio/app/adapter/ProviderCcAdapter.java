/*
 * Lists providers with logo, name, particular and number, lets the user narrow them by text, and
 * reports taps on a row's call icon to a listener. The caller's list and filteredList start as the
 * same object; getItemCount and binding read filteredList, which the Filter from getFilter
 * replaces with matches drawn from the full list. Logos are loaded asynchronously with Glide and
 * cropped to a circle.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dranolio.app.R;
import com.dranolio.app.model.ProviderCCData;

import java.util.ArrayList;
import java.util.List;

public class ProviderCcAdapter extends RecyclerView.Adapter<ProviderCcAdapter.ProviderCcHolder> implements Filterable {

    private Context context;
    /**
     * Full set of providers; every query searches this list.
     */
    private List<ProviderCCData> providerCCDataList;
    private ProviderCCListener listener;

    /**
     * Rows currently shown; replaced whole by publishResults.
     */
    private List<ProviderCCData> filteredList;

    public ProviderCcAdapter(Context context, List<ProviderCCData> providerCCDataList, ProviderCCListener listener) {
        this.context = context;
        this.providerCCDataList = providerCCDataList;
        this.listener = listener;
        this.filteredList = providerCCDataList;
    }

    @NonNull
    @Override
    public ProviderCcHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_provider_cc_list, parent, false);
        return new ProviderCcHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProviderCcHolder holder, int position) {
        ProviderCCData data = filteredList.get(position);

        holder.providerTextView.setText(data.getProviderName());
        holder.descriptionTextView.setText(data.getParticular());
        holder.numberTextView.setText(data.getNumber());

        // Glide ties the load to the context's lifecycle and, when a recycled view is bound again,
        // cancels the earlier request for that ImageView before starting the new one. A failed
        // load shows the broken-image drawable.
        Glide.with(context)
                .load(data.getLogo())
                .apply(RequestOptions.circleCropTransform())
                .error(R.drawable.ic_baseline_broken_image_24)
                .into(holder.thumbnailImageView);

        // Only the call icon is clickable here; the listener gets the bind-time position and the
        // record.
        holder.callImageView.setOnClickListener(v -> listener.onCallClicked(position, data));

    }

    @Override
    public int getItemCount() {
        // Counts only the shown rows; no cap is applied.
        return filteredList.size();
    }

    @Override
    public Filter getFilter() {
        // A fresh Filter on each call, reading the adapter's full list and writing filteredList.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The rows are gathered here, off the main thread; the shown list changes only in
                // publishResults, on it.
                List<ProviderCCData> shownList;
                // An empty query restores the full list by reference. Otherwise provider name and
                // particular are lowercased and tested with contains against the lowercased query.
                String charString = constraint.toString().toLowerCase();
                if (charString.isEmpty()) {
                    shownList = providerCCDataList;
                } else {
                    List<ProviderCCData> tempFilteredList = new ArrayList<>();

                    for (ProviderCCData data : providerCCDataList) {
                        // For example, query CARE becomes care and keeps a provider whose
                        // particular is Customer Care, matches staying in list order.
                        if (data.getProviderName().toLowerCase().contains(charString)
                                || data.getParticular().toLowerCase().contains(charString)) {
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
                // Runs on the main thread; after the swap notifyDataSetChanged rebinds every
                // visible row from the new list.
                filteredList = (ArrayList<ProviderCCData>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Caches the five views a row uses, found once when its layout is inflated.
     */
    public class ProviderCcHolder extends RecyclerView.ViewHolder {

        private TextView providerTextView;
        private TextView descriptionTextView;
        private TextView numberTextView;
        private ImageView thumbnailImageView;
        private ImageView callImageView;

        public ProviderCcHolder(@NonNull View itemView) {
            super(itemView);

            providerTextView = itemView.findViewById(R.id.layout_provider_cc_provider_name_text_view);
            descriptionTextView = itemView.findViewById(R.id.layout_provider_cc_name_text_view);
            numberTextView = itemView.findViewById(R.id.layout_provider_cc_phone_text_view);
            thumbnailImageView = itemView.findViewById(R.id.layout_provider_cc_icon_image_view);
            callImageView = itemView.findViewById(R.id.layout_provider_cc_call_image_view);
        }
    }

    /**
     * Callback for the call icon, supplied through the constructor.
     */
    public interface ProviderCCListener {
        void onCallClicked(int position, ProviderCCData data);
    }

}
