/*
 * Shows profit and loss entries as RecyclerView rows with a date and three rupee amounts: net
 * profit, surcharge and commission. onCreateViewHolder inflates a row and caches its text views;
 * onBindViewHolder copies the entry at the bound position into them.
 */
package com.dranolio.app.adapter.distributor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.model.distributor.ProfitLoss;

import java.util.List;

public class ProfitLossAdapter extends RecyclerView.Adapter<ProfitLossAdapter.ProfitLossHolder> {

    private Context context;
    /**
     * Held by reference as given, so any later change to it needs a matching notify call on the
     * adapter.
     */
    private List<ProfitLoss.ProfitLossData> dataList;

    public ProfitLossAdapter(Context context, List<ProfitLoss.ProfitLossData> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ProfitLossHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_profit_loss_layout, parent, false);

        return new ProfitLossHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfitLossHolder holder, int position) {
        // The three amounts are the raw getter values after the rupee sign, with no rounding or
        // formatting.
        ProfitLoss.ProfitLossData data = dataList.get(position);

        holder.dateTextView.setText(data.getDate());
        holder.netProfitTextView.setText("\u20B9" + data.getNetProfit());
        holder.surchargeTextView.setText("\u20B9" + data.getSurcharge());
        holder.commissionTextView.setText("\u20B9" + data.getCommission());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the four text views so binding does no view lookups.
     */
    public static class ProfitLossHolder extends RecyclerView.ViewHolder{

        private final TextView dateTextView;
        private final TextView commissionTextView;
        private final TextView surchargeTextView;
        private final TextView netProfitTextView;

        public ProfitLossHolder(@NonNull View itemView) {
            super(itemView);

            dateTextView = itemView.findViewById(R.id.layout_profit_loss_date_text_view);
            commissionTextView = itemView.findViewById(R.id.layout_profit_loss_commission_text_view);
            surchargeTextView = itemView.findViewById(R.id.layout_profit_loss_surcharge_text_view);
            netProfitTextView = itemView.findViewById(R.id.layout_profit_loss_net_profit_text_view);
        }
    }
}
