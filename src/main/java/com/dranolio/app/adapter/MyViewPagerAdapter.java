/*
 * Supplies the pages of a ViewPager slider from a list of HomeSlider items, in one of two layouts
 * chosen by the type string. instantiateItem inflates the page for a position, adds it to the
 * container and returns the view itself as the page key. isViewFromObject and destroyItem both
 * rely on that key being the view. getCount limits positions to the list size.
 */
package com.dranolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dranolio.app.R;
import com.dranolio.app.model.HomeSlider;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<HomeSlider> sliderImage;
    private String type;

    private LayoutInflater layoutInflater;

    public MyViewPagerAdapter(Context context, List<HomeSlider> sliderImage, String type) {
        this.context = context;
        this.sliderImage = sliderImage;
        this.type = type;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each call replaces the constructor's inflater with one taken from the context's system
        // service.
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myImageLayout ;
        // A type of "welcome", in any letter case, shows a title, a description and a Glide-loaded
        // content icon. Any other type shows only the image loaded from getImageUrl.
        if(type.equalsIgnoreCase("welcome")) {
            myImageLayout = layoutInflater.inflate(R.layout.layout_welcome_slider, container, false);
            ImageView contentImageView = myImageLayout.findViewById(R.id.layout_welcome_content_image_view);
            TextView titleTextView = myImageLayout.findViewById(R.id.layout_welcome_title_text_view);
            TextView descTextView = myImageLayout.findViewById(R.id.layout_welcome_description_text_view);
            HomeSlider adSlider = sliderImage.get(position);
            titleTextView.setText(adSlider.getTitle());
            descTextView.setText(adSlider.getDescription());
            Glide.with(context).load(adSlider.getContentIcon()).into(contentImageView);
        } else {
            myImageLayout = layoutInflater.inflate(R.layout.layout_home_slider, container, false);
            ImageView adImageView = myImageLayout.findViewById(R.id.home_ad_slider_image_view);
            HomeSlider adSlider = sliderImage.get(position);
            Glide.with(context).load(adSlider.getImageUrl()).into(adImageView);
        }
        container.addView(myImageLayout, 0);
        return myImageLayout;
    }

    @Override
    public int getCount() {
        return sliderImage.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity comparison is enough because instantiateItem returns the page view as its key.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view, so the cast holds and the same view that was added is removed.
        View view = (View)object;
        container.removeView(view);
    }
}
