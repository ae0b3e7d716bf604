/*
 * Shows one section's home shortcuts, each a title with an icon taken from a drawable resource id,
 * and forwards taps to a listener. HomeTitleAdapter builds one of these on each bind of a section
 * and passes itself as the listener. A tap therefore reaches it with the position inside this
 * section's list. Rows are inflated once and their views cached in the holder, then rebound from
 * the shared list as they scroll into view.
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
import com.dranolio.app.model.HomeContent;

import java.util.List;

public class HomeContentAdapter extends RecyclerView.Adapter<HomeContentAdapter.HomeContentHolder> {
    private Context context;
    private List<HomeContent> homeContentList;
    private HomeContentListener listener;

    //Interfaces
    public interface HomeContentListener {
        void onHomeContentClicked(int position, HomeContent homeContent);
    }

    //Constructor
    public HomeContentAdapter(Context mContext, List<HomeContent> homeContentList, HomeContentListener mListener) {
        context = mContext;
        this.homeContentList = homeContentList;
        listener = mListener;
    }

    @Override
    public HomeContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_content_list, parent, false);
        return new HomeContentHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeContentHolder holder, int position) {
        final HomeContent homeContent = homeContentList.get(position);
        holder.titleTextView.setText(homeContent.getTitle());
        // getIcon must be a drawable resource id, because setImageResource takes one.
        holder.iconImageView.setImageResource(homeContent.getIcon());
        // getAdapterPosition is read at tap time, so the reported index follows inserts and
        // removals made since binding. While the item is pending removal it is
        // RecyclerView.NO_POSITION.
        holder.clickLayout.setOnClickListener(view -> listener.onHomeContentClicked(holder.getAdapterPosition(), homeContent));
    }

    @Override
    public int getItemCount() {
        return homeContentList.size();
    }

    //Home content holder
    public class HomeContentHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView;
        private ImageView iconImageView;
        private RelativeLayout clickLayout;
        public HomeContentHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.layout_home_content_title_text_view);
            iconImageView = itemView.findViewById(R.id.layout_home_content_icon_image_view);
            clickLayout = itemView.findViewById(R.id.layout_home_content_click_rel_layout);
        }
    }
}
