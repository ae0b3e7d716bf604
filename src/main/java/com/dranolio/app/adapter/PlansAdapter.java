/*
 * Shows selectable plans, each row with an amount and description, and forwards a tap on a row's
 * click area to the PlansListener given at construction. The caller's list is kept by reference
 * with no filtering, so rows follow its current contents.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.model.Plans;

import java.util.List;

public class PlansAdapter extends RecyclerView.Adapter<PlansAdapter.PlansHolder> {

    private Context context;
    private List<Plans.PlansData> plansList;
    private PlansListener listener;

    public PlansAdapter(Context context, List<Plans.PlansData> plansList, PlansListener listener) {
        this.context = context;
        this.plansList = plansList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PlansHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_plans_list, parent, false);
        return new PlansHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlansHolder holder, int position) {

        Plans.PlansData plansData = plansList.get(position);

        // A space separates the currency sign from the amount, so 199 shows as ₹ 199.
        holder.amountTextView.setText(String.format("\u20b9 %s", plansData.getAmount()));
        holder.descTextView.setText(plansData.getDescription());

        // The position passed is the one at bind time; the plan record goes with it.
        holder.clickLayout.setOnClickListener(view -> listener.onPlanSelected(position, plansData));

    }

    @Override
    public int getItemCount() {
        // Row count is the plan list's size; an empty list shows no rows.
        return plansList.size();
    }

    /**
     * Holds views found once per inflated row.
     */
    public class PlansHolder extends RecyclerView.ViewHolder {

        private TextView amountTextView;
        private TextView descTextView;
        private TextView selectTextView;
        private LinearLayout clickLayout;

        public PlansHolder(@NonNull View itemView) {
            super(itemView);

            amountTextView = itemView.findViewById(R.id.layout_plans_amount_text_view);
            descTextView = itemView.findViewById(R.id.layout_plans_description_text_view);
            selectTextView = itemView.findViewById(R.id.layout_plans_select_text_view);
            clickLayout = itemView.findViewById(R.id.layout_plans_click_rel_layout);

        }
    }

    /**
     * Callback for a chosen plan; the adapter calls it only from a row's click layout.
     */
    public interface PlansListener {
        void onPlanSelected(int position, Plans.PlansData plan);
    }

}
