/*
 * Fills each row of a recharge history list from payment records passed in with a click listener.
 * Binding loads the record's logo with Glide as a circle, with a broken-image drawable on error.
 * It then sets the provider, number, transaction id, rupee amount and status texts, and rewrites
 * the request timestamp through formatDate. The status background is picked by a case-insensitive
 * match against four status words, and a tap on a row hands that row's position and record to the
 * listener.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dranolio.app.R;
import com.dranolio.app.model.RCRecentPayments;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RCRecentPaymentAdapter extends RecyclerView.Adapter<RCRecentPaymentAdapter.RCRecentPaymentHolder> {
    private Context context;
    /**
     * The caller's list is kept as given and read on every bind and count, so the caller must
     * notify the adapter after changing it.
     */
    private List<RCRecentPayments.RCRecentPaymentsData> rcRecentPaymentsList;
    private RcRecentPaymentListener listener;

    public RCRecentPaymentAdapter(Context context, List<RCRecentPayments.RCRecentPaymentsData> rcRecentPaymentsList, RcRecentPaymentListener listener) {
        this.context = context;
        this.rcRecentPaymentsList = rcRecentPaymentsList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RCRecentPaymentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recharge_recent_payment_list, parent, false);
        return new RCRecentPaymentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RCRecentPaymentHolder holder, final int position) {
        final RCRecentPayments.RCRecentPaymentsData rcRecentPaymentsData = rcRecentPaymentsList.get(position);
        // The circle crop and error drawable apply to this request only; a logo that fails to load
        // shows the broken-image icon instead.
        Glide.with(context).load(rcRecentPaymentsData.getLogo()).apply(RequestOptions.circleCropTransform()).
        error(R.drawable.ic_baseline_broken_image_24).into(holder.logoImageView);
        holder.providerNameTextView.setText(rcRecentPaymentsData.getProviderName());
        holder.mobileNoTextView.setText("Mobile Number - "+rcRecentPaymentsData.getRechargeNo());
        holder.txtIdTextView.setText("TXT Id - "+rcRecentPaymentsData.getTxnId());
        holder.amountTextView.setText("\u20B9 "+ rcRecentPaymentsData.getAmount());
        holder.statusTextView.setText(rcRecentPaymentsData.getStatus());
        holder.dateTextView.setText(formatDate(rcRecentPaymentsData.getRequestDatetime()));

        // getStatus() must not be null here, since equalsIgnoreCase is called on it; a status
        // matching none of the four words leaves the background as it was.
        if (rcRecentPaymentsData.getStatus().equalsIgnoreCase("Failed")) {
            holder.statusTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRed));
        } else if (rcRecentPaymentsData.getStatus().equalsIgnoreCase("Success")) {
            holder.statusTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGreen));
        } else if (rcRecentPaymentsData.getStatus().equalsIgnoreCase("Refund")) {
            holder.statusTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPink));
        }else if (rcRecentPaymentsData.getStatus().equalsIgnoreCase("Pending")) {
            holder.statusTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorYellow));
        }

        // The lambda captures the position and record of this bind, so a click reports the values
        // the row was last bound with.
        holder.clickLayout.setOnClickListener(view -> listener.onRecentPaymentClicked(position, rcRecentPaymentsData));
    }

    @Override
    public int getItemCount() {
        return rcRecentPaymentsList.size();
    }


    public static class RCRecentPaymentHolder extends RecyclerView.ViewHolder {
        private final ImageView logoImageView;
        private final TextView providerNameTextView;
        private final TextView mobileNoTextView;
        private final TextView txtIdTextView;
        private final TextView amountTextView;
        private final TextView statusTextView;
        private final TextView dateTextView;
        private final RelativeLayout clickLayout;

        public RCRecentPaymentHolder(@NonNull View itemView) {
            super(itemView);
            logoImageView = itemView.findViewById(R.id.layout_recent_payment_icon_image_view);
            providerNameTextView = itemView.findViewById(R.id.layout_recent_payment_provider_name_tv);
            mobileNoTextView = itemView.findViewById(R.id.layout_recent_payment_mobile_no_tv);
            txtIdTextView = itemView.findViewById(R.id.layout_recent_payment_txn_id_tv);
            statusTextView = itemView.findViewById(R.id.layout_recent_payment_status_text_view);
            amountTextView = itemView.findViewById(R.id.layout_recent_payment_amount_text_view);
            dateTextView = itemView.findViewById(R.id.layout_recent_payment_date_text_view);
            clickLayout = itemView.findViewById(R.id.layout_recent_payment_click_layout);

        }


    }

    /**
     * Converts a timestamp of the form yyyy-MM-dd HH:mm:ss into two-digit day, three-letter
     * English month, a comma and four-digit year. It returns an empty string when the input cannot
     * be parsed, so the row then shows no date.
     */
    private String formatDate(String date) {
        try {
            // Locale.ENGLISH keeps month names fixed whatever the device language is.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            // parse reads from the start of the text and throws ParseException if that start does
            // not match the pattern; characters after the seconds are ignored.
            Date parsedDate = format.parse(date);
            // Only checked when Java assertions are enabled; parse reports failure by throwing,
            // not by returning null.
            assert parsedDate != null;

            // The pattern ends in a space, so every formatted date carries a trailing space.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM, yyyy ", Locale.ENGLISH);
            return dateFormat.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException has been caught and logged.
        return "";
    }


    /**
     * Given at construction and called once per row tap with the bound position and record.
     */
    public interface RcRecentPaymentListener {
        public  void onRecentPaymentClicked(int position, RCRecentPayments.RCRecentPaymentsData rcRecentPaymentsData);
    }

}
