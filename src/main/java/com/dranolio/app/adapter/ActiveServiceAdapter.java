/*
 * Shows service records as RecyclerView rows, one row per entry of the list given to the
 * constructor. onCreateViewHolder inflates a row and ActiveServiceHolder looks up its five text
 * views once. onBindViewHolder then fills those views from the entry at the row's position and
 * colors the status view from the status text. The adapter keeps the caller's list reference, so
 * rows follow that list, but the RecyclerView only redraws after it is notified of a change.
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
import com.dranolio.app.model.ActiveService;

import java.util.List;

public class ActiveServiceAdapter extends RecyclerView.Adapter<ActiveServiceAdapter.ActiveServiceHolder> {

    private Context context;
    /**
     * Held by reference; getItemCount and onBindViewHolder both read it directly.
     */
    private List<ActiveService.ActiveServiceData> activeServiceDataList;


    public ActiveServiceAdapter(Context context, List<ActiveService.ActiveServiceData> activeServiceDataList) {
        this.context=context;
        this.activeServiceDataList=activeServiceDataList;
    }

    @NonNull
    @Override
    public ActiveServiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row to the parent;
        // the parent is still passed so the row's layout params are built from it.
        View view= LayoutInflater.from(context).inflate(R.layout.layout_active_services_list,parent,false);
        return new ActiveServiceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActiveServiceHolder holder, int position) {
        ActiveService.ActiveServiceData activeServiceData=activeServiceDataList.get(position);

        holder.daysTextView.setText(activeServiceData.getRemainDays());
        holder.deActivationTextView.setText(activeServiceData.getDeActivationDate());
        holder.activationTextView.setText(activeServiceData.getActivationDate());
        holder.serviceNameTextView.setText(activeServiceData.getServiceName());
        holder.statusTextView.setText(activeServiceData.getStatus());


        // Status matching ignores case, so "ACTIVE" and "active" both turn green. Only these four
        // values set a background; any other status leaves the background as the view already has
        // it, and a null status throws here.
        if (activeServiceData.getStatus().equalsIgnoreCase("Active")){
            holder.statusTextView.setBackgroundColor(ContextCompat.getColor(context,R.color.colorGreen));
        }else if (activeServiceData.getStatus().equalsIgnoreCase("Failed")){
            holder.statusTextView.setBackgroundColor(ContextCompat.getColor(context,R.color.colorRed));
        }else if (activeServiceData.getStatus().equalsIgnoreCase("Pending")){
            holder.statusTextView.setBackgroundColor(ContextCompat.getColor(context,R.color.colorYellow));
        }else if (activeServiceData.getStatus().equalsIgnoreCase("Refund")){
            holder.statusTextView.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPink));
        }


    }

    @Override
    public int getItemCount() {
        return activeServiceDataList.size();
    }

    public class ActiveServiceHolder extends RecyclerView.ViewHolder{

        private TextView serviceNameTextView,statusTextView,activationTextView,deActivationTextView,daysTextView;

        /**
         * Looks each view up once when the row is inflated, so binding a recycled row needs no
         * further lookups.
         */
        public ActiveServiceHolder(@NonNull View itemView) {
            super(itemView);

            serviceNameTextView=itemView.findViewById(R.id.layout_active_service_name_text_view);
            statusTextView=itemView.findViewById(R.id.layout_active_service_status_text_view);
            activationTextView=itemView.findViewById(R.id.layout_active_service_activation_date_text_view);
            deActivationTextView=itemView.findViewById(R.id.layout_active_service_de_activation_date_text_view);
            daysTextView=itemView.findViewById(R.id.layout_active_service_remain_days_text_view);
        }
    }
}
