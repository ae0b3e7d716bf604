/*
 * Lists change requests in a RecyclerView and lets a search text narrow them. The constructor
 * keeps the full list and starts filteredList as that same list. Every bind and the row count read
 * filteredList, while the Filter from getFilter searches the full list and, on publish, swaps
 * filteredList and redraws. Each row shows the change type, old and new values, remark, change
 * date, and a request date split into date and time. The status text gets a color and icon for
 * approve, reject and pending.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.model.ChangeRequestData;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ChangeRequestAdapter extends RecyclerView.Adapter<ChangeRequestAdapter.ChangeRequestHolder> implements Filterable {

    private Context context;
    private List<ChangeRequestData> changeRequestDataList;
    private List<ChangeRequestData> filteredList;

    public ChangeRequestAdapter(Context context, List<ChangeRequestData> changeRequestDataList) {
        this.context=context;
        this.changeRequestDataList=changeRequestDataList;
        // Starts as the very same list object, so before any filtering every row of the full list
        // is shown.
        this.filteredList=changeRequestDataList;
    }

    @NonNull
    @Override
    public ChangeRequestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.layout_change_request_list,parent,false);
        return new ChangeRequestHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeRequestHolder holder, int position) {
        // Positions index the filtered list, not the full one, so position 0 after a search is the
        // first match.
        ChangeRequestData changeRequestData=filteredList.get(position);

        holder.remarkTextView.setText(changeRequestData.getRemark());
        holder.newValueTextView.setText(changeRequestData.getNewValue());
        holder.oldValueTextView.setText(changeRequestData.getOldValue());
        holder.changeDateTimeTextView.setText(changeRequestData.getChangeDateTime());
        holder.changeTypeTextView.setText(changeRequestData.getChangesType());

        // Splits the request date-time on whitespace and uses the first three tokens: "A B C"
        // becomes "Date: A" and, on the next line, "Time: B C". Fewer than three tokens throws
        // NoSuchElementException; tokens past the third are dropped.
        StringTokenizer tokenizer=new StringTokenizer(changeRequestData.getReqDateTime());
        holder.dateTimeTextView.setText("Date: "+tokenizer.nextToken() + "\nTime: "+tokenizer.nextToken()+" "+tokenizer.nextToken());
        holder.statusTextView.setText("Status: "+changeRequestData.getStatus());


        // Only an exactly empty change date hides its container. Whitespace-only text keeps it
        // visible, and a recycled row with a date shows it again.
        if (changeRequestData.getChangeDateTime().equalsIgnoreCase("")){
            holder.changeDateContainer.setVisibility(View.GONE);
        } else {
            holder.changeDateContainer.setVisibility(View.VISIBLE);
        }

        // Status matching ignores case. Only approve, reject and pending change the color and
        // icon; any other status keeps whatever color and icon the view already has.
        if (changeRequestData.getStatus().equalsIgnoreCase("approve")){
            holder.statusTextView.setTextColor(ContextCompat.getColor(context,R.color.colorGreen));
            holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_baseline_done_outline_24,0);
        }else if (changeRequestData.getStatus().equalsIgnoreCase("reject")){
            holder.statusTextView.setTextColor(ContextCompat.getColor(context,R.color.colorRed));
            holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_baseline_clear_24,0);
        }else if (changeRequestData.getStatus().equalsIgnoreCase("pending")){
            holder.statusTextView.setTextColor(ContextCompat.getColor(context,R.color.colorYellow));
            holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_baseline_pending,0);
        }

    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; it holds no state of its own and reads the adapter's
        // full list each time it runs.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The rows are gathered here, off the main thread; the shown list changes only in
                // publishResults, on it.
                List<ChangeRequestData> shownList;
                // An empty constraint restores the full list. Otherwise a row stays when its
                // lowercased change type or new value contains the lowercased constraint. Either
                // field being null throws.
                String charString=constraint.toString().toLowerCase();

                if (charString.isEmpty()){
                    // The full list itself, not a copy, is handed back as the result.
                    shownList=changeRequestDataList;
                }else {
                    // A fresh list for each search, so earlier results are never modified.
                    List<ChangeRequestData> filterList=new ArrayList<>();
                    for (ChangeRequestData changeRequestData:changeRequestDataList){
                        if (changeRequestData.getChangesType().toLowerCase().contains(charString) || changeRequestData.getNewValue().toLowerCase().contains(charString)){
                            filterList.add(changeRequestData);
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
                // Replaces the shown list and redraws every row; the full list is untouched, so a
                // later empty search brings all rows back.
                filteredList = (ArrayList<ChangeRequestData>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ChangeRequestHolder extends RecyclerView.ViewHolder{

        private TextView changeTypeTextView,dateTimeTextView,oldValueTextView,newValueTextView,statusTextView,changeDateTimeTextView,remarkTextView;
        private LinearLayout changeDateContainer;

        /**
         * Each view is found once per inflated row and reused on every bind.
         */
        public ChangeRequestHolder(@NonNull View itemView) {
            super(itemView);

            changeTypeTextView=itemView.findViewById(R.id.layout_change_request_change_type_text_view);
            dateTimeTextView=itemView.findViewById(R.id.layout_change_request_date_time_text_view);
            oldValueTextView=itemView.findViewById(R.id.layout_change_request_old_value_text_view);
            newValueTextView=itemView.findViewById(R.id.layout_change_request_new_value_text_view);
            statusTextView=itemView.findViewById(R.id.layout_change_request_status_text_view);
            changeDateTimeTextView=itemView.findViewById(R.id.layout_change_request_changes_date_time_text_view);
            remarkTextView=itemView.findViewById(R.id.layout_change_request_remark_text_view);

            changeDateContainer=itemView.findViewById(R.id.layout_change_request_changes_date_container);
        }
    }
}
