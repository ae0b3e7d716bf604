/*
 * Fills the navigation menu with rows of a drawable icon and a title, and reports a tapped row
 * with its item to the listener. RecyclerView inflates each row through onCreateViewHolder, where
 * the holder caches its three views. It fills the row in onBindViewHolder from the shared list,
 * whose size getItemCount returns.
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

import com.dranolio.app.R;
import com.dranolio.app.model.NavigationItem;

import java.util.List;

public class NavigationItemAdapter extends RecyclerView.Adapter<NavigationItemAdapter.NavigationItemHolder> {
    private Context context;
    private List<NavigationItem> navigationItemList;
    /**
     * Called once per tap; the click lambda calls it directly, so it must not be null.
     */
    private NavigationItemListener listener;

    //Interfaces
    public interface NavigationItemListener {
        void onNavigationItemClicked(int position, NavigationItem navigationItem);
    }

    //Constructor
    public NavigationItemAdapter(Context mContext, List<NavigationItem> navigationItemList, NavigationItemListener mListener) {
        context = mContext;
        this.navigationItemList = navigationItemList;
        listener = mListener;
    }

    @Override
    public NavigationItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_navigation_item_list, parent, false);
        return new NavigationItemHolder(view);
    }

    @Override
    public void onBindViewHolder(NavigationItemHolder holder, int position) {
        final NavigationItem navigationItem = navigationItemList.get(position);
        // getIcon is used as a drawable resource id.
        holder.iconImageView.setImageResource(navigationItem.getIcon());
        holder.titleTextView.setText(navigationItem.getTitle());
        // The position is read when the tap happens, so it reflects the list as RecyclerView knows
        // it then. During a pending removal it can be RecyclerView.NO_POSITION.
        holder.clickLayout.setOnClickListener(view -> listener.onNavigationItemClicked(holder.getAdapterPosition(), navigationItem));
    }

    @Override
    public int getItemCount() {
        return navigationItemList.size();
    }

    //Navigation Menu holder
    public class NavigationItemHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView;
        private ImageView iconImageView;
        private RelativeLayout clickLayout;
        /**
         * The click listener goes on clickLayout, so only taps inside that RelativeLayout reach
         * the listener.
         */
        public NavigationItemHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.layout_navigation_item_name_text_view);
            iconImageView = itemView.findViewById(R.id.layout_navigation_item_icon_image_view);
            clickLayout = itemView.findViewById(R.id.layout_navigation_item_click_rel_layout);
        }
    }
}
