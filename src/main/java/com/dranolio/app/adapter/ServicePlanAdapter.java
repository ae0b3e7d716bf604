/*
 * Lists service plans with their days, description, period, price, an icon and an Activate button,
 * and reports a tapped button to the ServicePlanListener. There is no filtering: rows bind
 * straight from the list passed in. The period string decides both the button colour and the icon.
 * The price string decides whether a rupee sign is prefixed. Every string compared is read with a
 * method called on it, so getPrice and getPeriod must not return null.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranolio.app.R;
import com.dranolio.app.model.ServicePlan;

import java.util.List;

public class ServicePlanAdapter extends RecyclerView.Adapter<ServicePlanAdapter.ServicePlanHolder> {

    private Context context;
    /**
     * Used as given: the row count and order come straight from this list.
     */
    private List<ServicePlan.ServicePlanData> servicePlanDataList;
    private ServicePlanAdapter.ServicePlanListener listener;

    public ServicePlanAdapter(Context context, List<ServicePlan.ServicePlanData> servicePlanDataList, ServicePlanAdapter.ServicePlanListener listener) {
        this.context = context;
        this.servicePlanDataList = servicePlanDataList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ServicePlanHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.layout_service_plans_list,parent,false);
        return new ServicePlanAdapter.ServicePlanHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServicePlanHolder holder, int position) {
        ServicePlan.ServicePlanData data=servicePlanDataList.get(position);
        holder.daysTextView.setText(data.getDays());
        holder.descriptionTextView.setText(data.getDescription());
        holder.periodTextView.setText(data.getPeriod());

        // "Free" in any letter case is shown as it stands; any other price gets the rupee sign, so
        // "150" shows as "₹150".
        if (data.getPrice().equalsIgnoreCase("Free")){

            holder.priceTextView.setText(data.getPrice());
        }
        else {
            holder.priceTextView.setText("₹"+data.getPrice());
        }

        // Both branches set a colour because holders are reused; setting only the gold case would
        // let a recycled row keep the colour of the plan it showed before.
        if (data.getPeriod().equalsIgnoreCase("Life Time Plan")){
            holder.btnActivate.setBackgroundColor(ContextCompat.getColor(context,R.color.colorGold));
        }
        else {
            holder.btnActivate.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
        }

        // The periods are compared without case, so "Life Time Plan" above and "Life time plan"
        // below pick out the same plans, which get both the gold button and the star icon. A
        // period matching none of the four strings starts no load into the icon view.
        if (data.getPeriod().equalsIgnoreCase("Monthly Plan")){
            Glide.with(context).load(R.drawable.ic_round_directions_bike_24).into(holder.iconImageView);
        }
        else if (data.getPeriod().equalsIgnoreCase("6 Months Plan")){
            Glide.with(context).load((R.drawable.ic_round_directions_car_24)).into(holder.iconImageView);

        }
        else if (data.getPeriod().equalsIgnoreCase("Annually Plan")){
            Glide.with(context).load(R.drawable.ic_baseline_event_24).into(holder.iconImageView);

        }
        else if (data.getPeriod().equalsIgnoreCase("Life time plan")){
            Glide.with(context).load(R.drawable.ic_round_star_24).into(holder.iconImageView);

        }

        // The listener receives the plan bound to this row and its position in the list.
        holder.btnActivate.setOnClickListener(v->listener.onPlanActivateSelected(position,data));
    }

    @Override
    public int getItemCount() {
        return servicePlanDataList.size();
    }

    public static class ServicePlanHolder extends RecyclerView.ViewHolder{

        private TextView daysTextView,periodTextView,descriptionTextView,priceTextView;
        private ImageView iconImageView;
        private Button btnActivate;

        public ServicePlanHolder(@NonNull View itemView) {
            super(itemView);

            daysTextView=itemView.findViewById(R.id.layout_service_plan_days_text_view);
            periodTextView=itemView.findViewById(R.id.layout_service_plan_period_text_view);
            descriptionTextView=itemView.findViewById(R.id.layout_service_plan_description_text_view);
            priceTextView=itemView.findViewById(R.id.layout_service_plan_price_text_view);
            iconImageView=itemView.findViewById(R.id.layout_service_plan_icon_image_view);
            btnActivate=itemView.findViewById(R.id.layout_service_plan_btn_activate);
        }
    }

    public interface ServicePlanListener {
        void onPlanActivateSelected(int position, ServicePlan.ServicePlanData servicePlanData);
    }
}
