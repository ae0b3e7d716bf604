/*
 * Lists contact entries in a RecyclerView with a filter on the name, and passes taps on a row's
 * number or email to a ContactMatrixListener. The full list and the shown list start as one
 * object. Binding and getItemCount read the shown list, which the Filter swaps out in
 * publishResults before refreshing with notifyDataSetChanged. Every query is run against the full
 * list, not the current result.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.model.ContactMatrixData;

import java.util.ArrayList;
import java.util.List;

public class ContactMatrixAdapter extends RecyclerView.Adapter<ContactMatrixAdapter.ContactMatrixHolder> implements Filterable {

    private Context context;
    /**
     * Every row passed in at construction; queries are always matched against this list.
     */
    private List<ContactMatrixData> contactMatrixDataList;
    /**
     * What the RecyclerView shows. It begins as the same object as the full list and is replaced
     * whole by each filter result.
     */
    private List<ContactMatrixData> filteredList;
    private ContactMatrixListener listener;

    public ContactMatrixAdapter(Context context, List<ContactMatrixData> contactMatrixDataList, ContactMatrixListener listener) {
        this.context = context;
        this.contactMatrixDataList = contactMatrixDataList;
        this.listener = listener;
        this.filteredList = contactMatrixDataList;
    }

    @NonNull
    @Override
    public ContactMatrixHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_contact_matrix_list, parent, false);
        return new ContactMatrixHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactMatrixHolder holder, int position) {
        // position indexes the filtered list, matching the size getItemCount returns.
        ContactMatrixData contactMatrixData = filteredList.get(position);

        // The label goes into the view held as descriptionTextView.
        holder.descriptionTextView.setText(contactMatrixData.getLabel());
        holder.nameTextView.setText(contactMatrixData.getName());
        holder.numberTextView.setText(contactMatrixData.getNumber());
        holder.emailTextView.setText(contactMatrixData.getEmailId());
        // Both click handlers pass the bind-time position and the row, leaving the call or email
        // action to the listener.
        holder.numberTextView.setOnClickListener(v -> {
            listener.onCallClicked(position, contactMatrixData);
        });

        holder.emailTextView.setOnClickListener(v -> {
            listener.onEmailClicked(position, contactMatrixData);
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
                List<ContactMatrixData> shownList;
                String charString = constraint.toString();
                // An empty query restores the full list object itself.
                if (charString.isEmpty()) {
                    shownList = contactMatrixDataList;
                } else {
                    List<ContactMatrixData> filterList = new ArrayList<>();
                    for (ContactMatrixData row : contactMatrixDataList) {

                        // Case-insensitive substring match on the name only. A query of "ma" keeps
                        // both "Main Office" and "Head Manager".
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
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
                // Swaps in the filtered rows and rebinds every visible item.
                filteredList = (ArrayList<ContactMatrixData>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ContactMatrixHolder extends RecyclerView.ViewHolder {

        private TextView nameTextView;
        private TextView emailTextView;
        private TextView numberTextView;
        private TextView descriptionTextView;

        public ContactMatrixHolder(@NonNull View itemView) {
            super(itemView);

            nameTextView = itemView.findViewById(R.id.layout_contact_matrix_name_text_view);
            emailTextView = itemView.findViewById(R.id.layout_contact_matrix_email_text_view);
            numberTextView = itemView.findViewById(R.id.layout_contact_matrix_phone_text_view);
            descriptionTextView = itemView.findViewById(R.id.layout_contact_matrix_label_text_view);
        }
    }

    /**
     * Callbacks for taps on a row's number view and its email view.
     */
    public interface ContactMatrixListener {

        void onCallClicked(int position, ContactMatrixData contactMatrixData);

        void onEmailClicked(int position, ContactMatrixData contactMatrixData);
    }

}
