/*
 * Shows a menu of account options in a RecyclerView, each with a title and an icon loaded through
 * Glide. Taps on a row's clickable layout go to the DistMyAccountListener given at construction,
 * together with the row's position and its option object.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranolio.app.R;
import com.dranolio.app.model.distributor.DisMyAccount;

import java.util.List;

public class DistMyAccountAdapter extends RecyclerView.Adapter<DistMyAccountAdapter.DistMyAccountHolder> {

    private final Context context;
    /**
     * Options in display order. The reference is final, so the adapter always shows the list it
     * was built with, though that list's contents may change.
     */
    private final List<DisMyAccount> disMyAccountList;
    private final DistMyAccountListener listener;

    public DistMyAccountAdapter(Context context, List<DisMyAccount> disMyAccountList, DistMyAccountListener listener) {
        this.context = context;
        this.disMyAccountList = disMyAccountList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public DistMyAccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dist_my_account_list, parent, false);
        return new DistMyAccountHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DistMyAccountHolder holder, int position) {
        DisMyAccount disMyAccount = disMyAccountList.get(position);

        holder.titleTextView.setText(disMyAccount.getTitle());
        // Glide loads whatever getIcon returns into the image view asynchronously and sets it when
        // ready.
        Glide.with(context).load(disMyAccount.getIcon()).into(holder.iconView);

        // The listener gets the bind-time position and the option itself.
        holder.clickLayout.setOnClickListener(v -> {
            listener.onOptionSelected(position, disMyAccount);
        });
    }

    @Override
    public int getItemCount() {
        return disMyAccountList.size();
    }

    public static class DistMyAccountHolder extends RecyclerView.ViewHolder {

        private TextView titleTextView;
        private ImageView iconView;
        private RelativeLayout clickLayout;

        public DistMyAccountHolder(@NonNull View itemView) {
            super(itemView);

            titleTextView = itemView.findViewById(R.id.layout_dis_my_account_title_text_view);
            iconView = itemView.findViewById(R.id.layout_dis_my_account_icon_image_view);
            clickLayout = itemView.findViewById(R.id.layout_dis_my_account_click_rel_layout);
        }

    }

    /**
     * Implemented by the owner of the menu; called for each tap on an option row.
     */
    public interface DistMyAccountListener {

        void onOptionSelected(int position, DisMyAccount disMyAccount);
    }

}
