/*
 * Shows a list of help desk entries and reports a tapped row to the listener given at
 * construction. Each row has a title and an icon that Glide loads from getIcon. RecyclerView calls
 * onCreateViewHolder to inflate a row and cache its views in the holder. It then calls
 * onBindViewHolder to fill the row from the list item at that position. getItemCount sizes the
 * list from that same list, which the constructor stores as given and every bind reads.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranolio.app.R;
import com.dranolio.app.model.HelpDesk;

import java.util.List;

public class HelpDeskAdapter extends RecyclerView.Adapter<HelpDeskAdapter.HelpDeskHolder> {
    private Context context;
    private List<HelpDesk> helpDeskList;
    private HelpDeskListener listener;

    //Interfaces
    public interface HelpDeskListener {
        void onHelpDeskClicked(int position, HelpDesk helpDesk);
    }

    //Constructor
    public HelpDeskAdapter(Context mContext, List<HelpDesk> helpDeskList, HelpDeskListener mListener) {
        context = mContext;
        this.helpDeskList = helpDeskList;
        listener = mListener;
    }

    @Override
    public HelpDeskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_help_desk_list, parent, false);
        return new HelpDeskHolder(view);
    }

    @Override
    public void onBindViewHolder(HelpDeskHolder holder, int position) {
        // The click lambda below captures this bind's position and item, so a tap reports the
        // position the row had when it was last bound.
        final HelpDesk helpDesk = helpDeskList.get(position);
        holder.titleTextView.setText(helpDesk.getTitle());
        Glide.with(context).load(helpDesk.getIcon()).into(holder.iconImageView);
        holder.clickLayout.setOnClickListener(v -> listener.onHelpDeskClicked(position, helpDesk));
    }

    @Override
    public int getItemCount() {
        return helpDeskList.size();
    }

    //Help desk holder class
    public class HelpDeskHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView;
        private ImageView iconImageView;
        private RelativeLayout clickLayout;

        /**
         * Looks up the three views once per holder, so later binds don't search the row layout
         * again.
         */
        public HelpDeskHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.layout_help_desk_title_text_view);
            iconImageView = itemView.findViewById(R.id.layout_help_desk_icon_image_view);
            clickLayout = itemView.findViewById(R.id.layout_help_desk_click_rel_layout);
        }
    }
}
