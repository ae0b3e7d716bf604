/*
 * Lists login history records and lets them be narrowed by login mode through Android's Filter.
 * The adapter keeps the full list and a shown list, which start as the same list. Every bind and
 * the item count read the shown list. The filter swaps in a new shown list and redraws all rows.
 * Each row prints IMEI, device, login mode, IP address and browser, and splits the stored
 * date-time into a date line and a time line.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.model.LoginHistoryData;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class LoginHistoryAdapter extends RecyclerView.Adapter<LoginHistoryAdapter.LoginHistoryHolder> implements Filterable {
    private Context context;
    /**
     * The full list from the caller; this adapter only reads it.
     */
    private List<LoginHistoryData> historyDataList;
    /**
     * The rows currently shown. It is the same list as historyDataList until a non-empty
     * constraint is published.
     */
    private List<LoginHistoryData> filteredList;

    //Constructor
    public LoginHistoryAdapter(Context mContext, List<LoginHistoryData> historyDataList) {
        context = mContext;
        this.historyDataList = historyDataList;
        filteredList = historyDataList;
    }

    @Override
    public LoginHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_login_history_list, parent, false);
        return new LoginHistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(LoginHistoryHolder holder, int position) {
        LoginHistoryData historyData = filteredList.get(position);
        holder.imeiTextView.setText("IMEI no.: " + historyData.getImeiNo());
        holder.deviceTextView.setText("Device: " + historyData.getDeviceName());
        holder.modeTextView.setText("Login mode: " + historyData.getLoginMode());
        holder.ipTextView.setText("IP address: " + historyData.getIpAddress());
        holder.browserTextView.setText("Browser: " + historyData.getBrowser());
        // The date-time is split on whitespace and must hold at least three tokens, or nextToken
        // throws NoSuchElementException. A value "D T M" shows "Date: D" on one line and "Time: T
        // M" on the next, and any tokens past the third are dropped.
        StringTokenizer dateTimeStringTokenizer = new StringTokenizer(historyData.getDateTime());
        holder.dateTimeTextView.setText("Date: "+dateTimeStringTokenizer.nextToken() + "\nTime: " + dateTimeStringTokenizer.nextToken()+" "+dateTimeStringTokenizer.nextToken());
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
                List<LoginHistoryData> shownList;
                String charString = constraint.toString();
                // An empty constraint restores the full list itself, not a copy.
                if(charString.isEmpty()) {
                    shownList = historyDataList;
                } else {
                    List<LoginHistoryData> filterList = new ArrayList<>();
                    for(LoginHistoryData logData : historyDataList) {
                        // Matching is a case-insensitive substring test on login mode only. For
                        // example, the constraint "OT" keeps a row whose mode is "Otp", since
                        // "otp" contains "ot".
                        if(logData.getLoginMode().toLowerCase().contains(charString.toLowerCase())) {
                            filterList.add(logData);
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
                filteredList = (ArrayList<LoginHistoryData>)results.values;
                // The whole list is redrawn because the new shown list may differ from the old one
                // anywhere.
                notifyDataSetChanged();
            }
        };
    }

    //Login history holder
    public class LoginHistoryHolder extends RecyclerView.ViewHolder {
        private TextView modeTextView, ipTextView, dateTimeTextView, imeiTextView, deviceTextView, browserTextView;
        public LoginHistoryHolder(View itemView) {
            super(itemView);
            ipTextView = itemView.findViewById(R.id.layout_login_history_ip_text_view);
            modeTextView = itemView.findViewById(R.id.layout_login_history_mode_text_view);
            deviceTextView = itemView.findViewById(R.id.layout_login_history_device_text_view);
            imeiTextView = itemView.findViewById(R.id.layout_login_history_imei_text_view);
            dateTimeTextView = itemView.findViewById(R.id.layout_login_history_date_time_text_view);
            browserTextView = itemView.findViewById(R.id.layout_login_history_browser_text_view);
        }
    }
}
