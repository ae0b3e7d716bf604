/*
 * Builds the home screen as a list of titled sections, each with its own four-column grid of
 * HomeContent shortcuts. onBindViewHolder sets a section's title and gives its inner RecyclerView
 * a new HomeContentAdapter over that section's items. This adapter serves as the inner click
 * listener. A tap on a grid cell flows from HomeContentAdapter into onHomeContentClicked and on to
 * the HomeTitleListener from the constructor.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.model.HomeContent;
import com.dranolio.app.model.HomeTitle;

import java.util.List;

public class HomeTitleAdapter extends RecyclerView.Adapter<HomeTitleAdapter.HomeTitleHolder> implements HomeContentAdapter.HomeContentListener {
    private Context context;
    private List<HomeTitle> homeTitleList;
    private HomeTitleListener listener;

    //Interfaces
    public interface HomeTitleListener {
        void onHomeContentSelected(int position, HomeContent homeContent);
    }

    //Constructor
    public HomeTitleAdapter(Context mContext, List<HomeTitle> homeTitleList, HomeTitleListener mListener) {
        context = mContext;
        this.homeTitleList = homeTitleList;
        listener = mListener;
    }

    @Override
    public HomeTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_title_list, parent, false);
        return new HomeTitleHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeTitleHolder holder, int position) {
        final HomeTitle homeTitle = homeTitleList.get(position);
        holder.titleTextView.setText(homeTitle.getTitle());
        // A new inner adapter and layout manager are made on every bind, so a recycled holder
        // drops the previous section's grid and shows only this section's items.
        HomeContentAdapter homeContentAdapter = new HomeContentAdapter(context, homeTitle.getHomeContentList(), this);
        RecyclerView.LayoutManager manager = new GridLayoutManager(context, 4);
        holder.contentRecyclerView.setLayoutManager(manager);
        holder.contentRecyclerView.setAdapter(homeContentAdapter);
    }

    @Override
    public int getItemCount() {
        return homeTitleList.size();
    }

    //Home title holder
    public class HomeTitleHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView;
        private RecyclerView contentRecyclerView;
        public HomeTitleHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.layout_home_title_text_view);
            contentRecyclerView = itemView.findViewById(R.id.layout_home_content_recycler_view);
        }
    }

    @Override
    public void onHomeContentClicked(int position, HomeContent homeContent) {
        // The position passed on is the index within the tapped section's content list, not the
        // section's index. The listener therefore can't tell sections apart by position alone.
        listener.onHomeContentSelected(position, homeContent);
    }
}
