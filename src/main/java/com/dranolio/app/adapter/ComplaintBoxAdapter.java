/*
 * Shows complaint rows in a RecyclerView and narrows them with a text filter. The constructor
 * stores one list as both the full set and the shown set. getItemCount and onBindViewHolder read
 * only the shown set, which the Filter replaces in publishResults before calling
 * notifyDataSetChanged. Each bound row fills its holder's text views, colors the status by its
 * open or closed value, and forwards attachment taps to the ComplaintBoxListener given at
 * construction.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.model.ComplaintBoxData;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ComplaintBoxAdapter extends RecyclerView.Adapter<ComplaintBoxAdapter.ComplaintBoxHolder> implements Filterable {

    private Context context;
    /**
     * Full, unfiltered rows. The filter always searches this list, so a new query never narrows an
     * already narrowed result.
     */
    private List<ComplaintBoxData> complaintBoxDataList;
    /**
     * Rows currently shown. It starts as the very same list object as the full set and is swapped
     * whole by publishResults.
     */
    private List<ComplaintBoxData> filteredList;
    private ComplaintBoxListener listener;

    public ComplaintBoxAdapter(Context context, List<ComplaintBoxData> complaintBoxDataList, ComplaintBoxListener listener) {
        this.context = context;
        this.complaintBoxDataList = complaintBoxDataList;
        this.listener = listener;
        this.filteredList = complaintBoxDataList;
    }

    @NonNull
    @Override
    public ComplaintBoxHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_complaint_box_list, parent, false);
        return new ComplaintBoxHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ComplaintBoxHolder holder, int position) {
        // Position indexes the filtered list, so it agrees with the count getItemCount reported.
        ComplaintBoxData complaintBoxData = filteredList.get(position);

        holder.complaintIdTextView.setText(complaintBoxData.getComplaintId());
        holder.subjectTextView.setText(complaintBoxData.getSubject());
        holder.complainTextView.setText(complaintBoxData.getComplaint());
        holder.resolveDateTimeTextView.setText(complaintBoxData.getComplaintResolveDate());
        holder.remarkTextView.setText(complaintBoxData.getRemark());
        holder.statusTextView.setText("Status: " + complaintBoxData.getComplaintStatus());

        // Status is compared ignoring case, so "OPEN" and "open" both take this branch. A status
        // other than open or closed changes neither color nor icon, so the holder keeps what an
        // earlier row set on it.
        if (complaintBoxData.getComplaintStatus().equalsIgnoreCase("open")) {
            holder.statusTextView.setTextColor(ContextCompat.getColor(context, R.color.colorYellow));
            setTextViewDrawableColor(holder.statusTextView, R.color.colorYellow, R.drawable.ic_baseline_done_outline_24);
            // This call sets all four compound drawables at once. It places the icon on the right
            // at its intrinsic size and clears the top slot that setTextViewDrawableColor filled
            // just above.
            holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_done_outline_24, 0);
        } else if (complaintBoxData.getComplaintStatus().equalsIgnoreCase("closed")) {
            setTextViewDrawableColor(holder.statusTextView, R.color.colorGreen, R.drawable.ic_baseline_clear_24);
            holder.statusTextView.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
            holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_clear_24, 0);
        }

        // The listener gets the position captured at bind time together with the row object
        // itself.
        holder.attachmentTextView.setOnClickListener(v -> {
            listener.onViewAttachment(position, complaintBoxData);
        });

        // The default StringTokenizer delimiters split on any whitespace. The complaint date needs
        // at least three tokens, or nextToken throws NoSuchElementException. Tokens A, B and C
        // show as "Date: A" and then, on a new line, "Time: B C"; any further tokens are dropped.
        StringTokenizer tokenizer = new StringTokenizer(complaintBoxData.getComplaintDate());

        holder.dateTimeTextView.setText("Date: " + tokenizer.nextToken() + "\nTime: " + tokenizer.nextToken() + " " + tokenizer.nextToken());
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    private void setTextViewDrawableColor(TextView textView, int color, int drawable) {
        // mutate gives this drawable its own state, so the color filter does not tint other uses
        // of the same resource.
        Drawable icon = context.getResources().getDrawable(drawable).mutate();
        // SRC_ATOP paints the color over the icon's opaque pixels only, so the icon keeps its
        // shape.
        icon.setColorFilter(context.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
        // Puts the tinted icon in the top slot and clears the other three.
        textView.setCompoundDrawables(null, icon, null, null);
    }


    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. It reads the adapter's lists directly rather than
        // holding its own copy.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The rows are gathered here, off the main thread; the shown list changes only in
                // publishResults, on it.
                List<ComplaintBoxData> shownList;
                String charString = constraint.toString();
                // An empty query hands back the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    shownList = complaintBoxDataList;
                } else {
                    List<ComplaintBoxData> filterList = new ArrayList<>();
                    for (ComplaintBoxData row : complaintBoxDataList) {

                        // A row matches when its id contains the query ignoring case, or when its
                        // complaint text equals the whole query ignoring case. Query "12" matches
                        // id "AB123" by substring, while complaint "late fee" matches "LATE FEE"
                        // but not "late".
                        if (row.getComplaintId().toLowerCase().contains(charString.toLowerCase()) ||
                                row.getComplaint().equalsIgnoreCase(charString)) {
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
                // Replaces the shown list with the filter's result; notifyDataSetChanged then
                // rebinds every visible row.
                filteredList = (ArrayList<ComplaintBoxData>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up each text view once, at creation, so onBindViewHolder only has to set values.
     */
    public class ComplaintBoxHolder extends RecyclerView.ViewHolder {

        private TextView complaintIdTextView;
        private TextView dateTimeTextView;
        private TextView subjectTextView;
        private TextView complainTextView;
        private TextView resolveDateTimeTextView;
        private TextView statusTextView;
        private TextView remarkTextView;
        private TextView attachmentTextView;

        public ComplaintBoxHolder(@NonNull View itemView) {
            super(itemView);

            complaintIdTextView = itemView.findViewById(R.id.layout_complaint_box_complaint_id_text_view);
            dateTimeTextView = itemView.findViewById(R.id.layout_complaint_box_date_time_text_view);
            subjectTextView = itemView.findViewById(R.id.layout_complaint_box_subject_text_view);
            complainTextView = itemView.findViewById(R.id.layout_complaint_box_complain_text_view);
            resolveDateTimeTextView = itemView.findViewById(R.id.layout_complaint_box_resolve_date_text_view);
            statusTextView = itemView.findViewById(R.id.layout_complaint_box_status_text_view);
            remarkTextView = itemView.findViewById(R.id.layout_complaint_box_remark_text_view);
            attachmentTextView = itemView.findViewById(R.id.layout_complaint_box_view_attachment_text_view);
        }
    }

    /**
     * Implemented by the owner of the list; receives taps on a row's attachment view.
     */
    public interface ComplaintBoxListener {

        void onViewAttachment(int position, ComplaintBoxData complaintBoxData);
    }

}
