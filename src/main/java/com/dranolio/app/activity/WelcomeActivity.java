/*
 * Shows a one-time intro carousel of five fixed slides before the login screen. If PrefManager's
 * welcome flag is already set, it starts LoginActivity and finishes at once; the skip and done
 * buttons set the flag and do the same. A page listener records the selected page in currentPage,
 * which the next arrow advances from. The same listener swaps the arrow and skip button for the
 * done button when the scroll position reaches the last page.
 */
package com.dranolio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.dranolio.app.R;
import com.dranolio.app.adapter.MyViewPagerAdapter;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.HomeSlider;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends AppCompatActivity {


    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private DotsIndicator dotsIndicator;
    private MaterialButton skipTextView, doneTextView;
    private ImageView nextImageView;

    private List<HomeSlider> adSliderList;
    private PrefManager prefManager;
    /**
     * The page last selected; the next arrow reads it instead of asking the pager.
     */
    private int currentPage = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        getSupportActionBar().hide();

        dotsIndicator = findViewById(R.id.dots_indicator);
        skipTextView = findViewById(R.id.welcome_slider_skip_text_view);
        doneTextView = findViewById(R.id.welcome_slider_next_text_view);
        nextImageView = findViewById(R.id.welcome_slider_next_image_view);

        prefManager = new PrefManager(this);
        // finish() does not return from onCreate, so the pager below is still built for this
        // closing activity.
        if (prefManager.isWelcome()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }


        viewPager = findViewById(R.id.welcome_slider_view_pager);
        adSliderList = new ArrayList<>();

        addAdSlider();

        skipTextView.setOnClickListener(v -> {
            // Setting the flag before leaving makes later launches go straight to login through
            // the check above.
            prefManager.setIsWelcome(true);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });

        doneTextView.setOnClickListener(v -> {
            prefManager.setIsWelcome(true);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
        // On page 2, for example, this requests page 3; on the last page the arrow is hidden, so
        // it cannot ask for index 5.
        nextImageView.setOnClickListener(v -> viewPager.setCurrentItem(currentPage + 1));

    }

    /**
     * List order is page order, so the five slides take indices 0 to 4, which matches the
     * hard-coded 4 in the page listener.
     */
    private void addAdSlider() {

        HomeSlider homeSlider;


        homeSlider = new HomeSlider();
        homeSlider.setContentIcon(R.drawable.slider_1);
        homeSlider.setTitle("Online Recharge");
        homeSlider.setDescription("Fast & easy Mobile recharge online at Zentra. Prepaid recharge for all Operators- Airtel, V!, Jio, BSNL & MTNL.");
        adSliderList.add(homeSlider);

        homeSlider = new HomeSlider();
        homeSlider.setContentIcon(R.drawable.slider_2);
        homeSlider.setTitle("Pay Your Bills");
        homeSlider.setDescription("Bill Payments - Pay Electricity, Gas,Broadband, Landline, Water bills & More.Quick Utility Bill, Insurance,Loan &Municipality Tax Payment.");
        adSliderList.add(homeSlider);

        homeSlider = new HomeSlider();
        homeSlider.setContentIcon(R.drawable.slider_3);
        homeSlider.setTitle("Online Flight Booking");
        homeSlider.setDescription("Flight Tickets - Make your flight booking online on Zentra to find cheap flight  tickets and flight tickets prices for both domestic flights and international flights.");
        adSliderList.add(homeSlider);

        homeSlider = new HomeSlider();
        homeSlider.setContentIcon(R.drawable.slider_4);
        homeSlider.setTitle("Brand Voucher - Giftcard");
        homeSlider.setDescription("Gift Cards & Gift Vouchers - Choose from 100+ brands. Gift Card - A Gift that speaks volumes. With everything now available at the click of a button.");
        adSliderList.add(homeSlider);

        homeSlider = new HomeSlider();
        homeSlider.setContentIcon(R.drawable.slider_5);
        homeSlider.setTitle("Bank Money Transfer");
        homeSlider.setDescription("Zentra user can make a bank transfer anytime and everywhere in less than a minute. You just have to enter the details of the account holder, precisely IFSC code and account number & you are all set to make a bank transfer IMPS & NEFT.");
        adSliderList.add(homeSlider);


        myViewPagerAdapter = new MyViewPagerAdapter(this, adSliderList, "welcome");
        viewPager.setAdapter(myViewPagerAdapter);
        dotsIndicator.setViewPager(viewPager);

        // Registered after the adapter is set, so page callbacks refer to the five slides built
        // above.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);


    }


    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // onPageScrolled reports the page at the left edge of the view, so position is 4 only
            // once page 4 is fully shown; while dragging from page 3 toward 4 it stays 3 and the
            // arrow and skip button remain visible.
            if (position == 4) {
                nextImageView.setVisibility(View.GONE);
                skipTextView.setVisibility(View.GONE);
                doneTextView.setVisibility(View.VISIBLE);
            } else {
                nextImageView.setVisibility(View.VISIBLE);
                skipTextView.setVisibility(View.VISIBLE);
                doneTextView.setVisibility(View.GONE);

            }
        }

        @Override
        public void onPageSelected(int position) {
            // This is the only place currentPage changes, so the next arrow always steps from the
            // last settled page.
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Adds the offset to the pager's own current item, not to currentPage; for example, item 1
     * with i = 1 gives 2.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }


}
