/*
 * Shows recent transactions as rows of order id, status, rupee amount and a two-line date and
 * time, with no click handling. The timestamp string is split on spaces, and its first three
 * pieces fill the date and time lines. Pending, failed and successful statuses each get a text
 * color and background color pair, matched case-insensitively.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.model.RecentTxnPaytm;

import java.util.List;
import java.util.StringTokenizer;

public class RecentTxnPayTmAdapter extends RecyclerView.Adapter<RecentTxnPayTmAdapter.RecentTxnPayTmHolder> {
    private Context context;
    private List<RecentTxnPaytm.RecentTxnData> recentTxnDataList;

    public RecentTxnPayTmAdapter(Context context,List<RecentTxnPaytm.RecentTxnData> recentTxnDataList) {
        this.context = context;
        this.recentTxnDataList = recentTxnDataList;
    }

    @NonNull
    @Override
    public RecentTxnPayTmHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recent_pay_tm_txn_list,parent,false);
        return new RecentTxnPayTmHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecentTxnPayTmHolder holder, int position) {
        final RecentTxnPaytm.RecentTxnData recentTxnData = recentTxnDataList.get(position);
        holder.orderIdTextView.setText(recentTxnData.getOrderId());
        holder.statusTextView.setText(recentTxnData.getStatus());
        // No space follows the rupee sign here, unlike the recent payments row.
        holder.amountTextView.setText("\u20B9"+recentTxnData.getAmount());
        // Runs of spaces count as one separator. The date string must hold at least three tokens
        // or nextToken throws NoSuchElementException, and any tokens past the third are dropped.
        StringTokenizer stringTokenizer = new StringTokenizer(recentTxnData.getDate(), " ");
        // The first token goes on the Date line; the second and third, joined by a space, go on
        // the Time line.
        holder.dateTextView.setText("Date: "+stringTokenizer.nextToken()+"\n"+"Time: "+stringTokenizer.nextToken()+" "+stringTokenizer.nextToken());

        // Status must be non-null; any other status leaves both the text color and the background
        // unchanged.
        if ((recentTxnData.getStatus().equalsIgnoreCase("Pending"))) {
            holder.statusTextView.setTextColor(ContextCompat.getColor(context, R.color.colorYellow));
            holder.statusTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.ligh_orange_color));
        } else if ((recentTxnData.getStatus().equalsIgnoreCase("Failed"))) {
            holder.statusTextView.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
            holder.statusTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.light_red_color));
        } else if ((recentTxnData.getStatus().equalsIgnoreCase("Success"))) {
            holder.statusTextView.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
            holder.statusTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.light_green_color));
        }
    }

    @Override
    public int getItemCount() {
        return recentTxnDataList.size();
    }


    /**
     * Holds the four text views found once per inflated row, so binding does not search the view
     * tree again.
     */
    public static class RecentTxnPayTmHolder extends RecyclerView.ViewHolder {
        private final TextView dateTextView;
        private final TextView orderIdTextView;
        private final TextView amountTextView;
        private final TextView statusTextView;

        public RecentTxnPayTmHolder(@NonNull View itemView) {
            super(itemView);
            dateTextView = itemView.findViewById(R.id.layout_recent_pay_tm_txn_date_time_text_view);
            orderIdTextView = itemView.findViewById(R.id.layout_recent_pay_tm_txn_order_id_text_view);
            amountTextView = itemView.findViewById(R.id.layout_recent_pay_tm_txn_amount_name_text_view);
            statusTextView = itemView.findViewById(R.id.layout_recent_pay_tm_txn_status_text_view);

        }
    }
}
