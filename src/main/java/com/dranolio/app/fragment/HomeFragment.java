/*
 * Builds the home screen from three sources: an ad slider whose pages come from a server call, a
 * fixed set of service sections, and a scrolling news line from a second server call. onCreateView
 * wires the views and the API client before the calls that use them. Slider state is shared
 * between the slider response handler, a timer that moves the pager every two seconds, and a page
 * listener that keeps the dots and currentPage in step with the shown page. Taps on a service tile
 * reach onHomeContentSelected, which picks the screen by tile title.
 */
package com.dranolio.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranolio.app.R;
import com.dranolio.app.activity.BillPaymentActivity;
import com.dranolio.app.activity.MobileRechargeActivity;
import com.dranolio.app.activity.SelectOperatorActivity;
import com.dranolio.app.activity.ServicePlanActivity;
import com.dranolio.app.adapter.HomeTitleAdapter;
import com.dranolio.app.adapter.MyViewPagerAdapter;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.HomeContent;
import com.dranolio.app.model.HomeSlider;
import com.dranolio.app.model.HomeSliderResponse;
import com.dranolio.app.model.HomeTitle;
import com.dranolio.app.model.LiveNews;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements HomeTitleAdapter.HomeTitleListener {

    private WebView marqueeWebView;
    private List<HomeTitle> homeTitleList;
    private HomeTitleAdapter homeTitleAdapter;
    private RecyclerView recyclerView;
    /**
     * Holds only the section being built inside addContent; once that returns, it points at the
     * last section's tile list.
     */
    private List<HomeContent> homeContentList;
    //for view pager
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    /**
     * Dot views under the slider, rebuilt by addBottomsDots each time the page changes.
     */
    private TextView[] dots;
    private int[] layouts;
    private LinearLayout dotsLayout;
    private List<HomeSlider> adSliderList;
    private ProgressBar homeSliderProgressBar;
    /**
     * Index of the page the timer moves to next; written by the timer's Update and by
     * onPageSelected, both of which run on the main thread.
     */
    private int currentPage = 0;
    /**
     * Number of slider pages, set only after a slider response with status 1 has been handled; it
     * stays 0 until then.
     */
    private int NUM_PAGES = 0;
    /**
     * Kept as a field so that onDestroy and a later addAdSlider can cancel it.
     */
    private Timer swipeTimer;
    private ApiInterface apiInterface;
    private PrefManager prefManager;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Supplies the user type sent with the live news request.
        prefManager=new PrefManager(getActivity());
        homeSliderProgressBar = view.findViewById(R.id.home_ad_slider_progress_bar);
        marqueeWebView = view.findViewById(R.id.marquee_web_view);
        recyclerView = view.findViewById(R.id.home_title_recycler_view);
        homeTitleList = new ArrayList<>();
        homeTitleAdapter = new HomeTitleAdapter(getActivity(), homeTitleList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(homeTitleAdapter);

        viewPager = view.findViewById(R.id.home_slider_view_pager);
        dotsLayout = view.findViewById(R.id.home_slider_layout_dots);
        adSliderList = new ArrayList<>();

        // Must be created before the calls below, since addAdSlider and getLiveNews both send
        // their requests through it.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        //set ad slider
        addAdSlider();
        //set content
        addContent();
        //set marquee
        getLiveNews();

        return view;
    }


    /**
     * Requests the news text for the stored user type and shows it in the web view as a
     * left-scrolling marquee; a status code other than 1, an empty body or a failed call hides the
     * web view instead.
     */
    private void getLiveNews() {
        Call<LiveNews> call = apiInterface.getLiveNews(prefManager.getUserType());
        call.enqueue(new Callback<LiveNews>() {
            @Override
            public void onResponse(Call<LiveNews> call, Response<LiveNews> response) {
                // An empty body is passed on to onFailure, so this path also ends by hiding the
                // web view.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }

                if (response.body().getStatusCode() == 1) {
                    String text = response.body().getData().getNews();
                    String mimeType = "text/html";
                    String encoding = "UTF-8";
                    String marqueeTagOne = "<marquee style=\"font-size:10pt;\" width=\"100%\" direction=\"left\" height=\"100px\" scrollamount=\"4\">";
                    String marqueeTagLast = "</marquee>";
                    // The server text goes between the opening and closing marquee tags unchanged,
                    // so the web view shows exactly what the server sent, styled at 10pt and
                    // scrolling left.
                    String marqueeStyle = marqueeTagOne + text + marqueeTagLast;
                    // A null base URL and a null history URL mean the page comes from this string
                    // alone, read as UTF-8 HTML.
                    marqueeWebView.loadDataWithBaseURL(null, marqueeStyle, mimeType, encoding, null);
                } else {
                    marqueeWebView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<LiveNews> call, Throwable t) {
                marqueeWebView.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Builds four titled sections of tiles in display order and appends them to homeTitleList, the
     * list the adapter was given. Each section gets a new tile list before its tiles are added, so
     * no two sections share tiles. No notify call is made, because this runs inside onCreateView
     * before the recycler view first lays out. A tile opens a screen only if its title here
     * matches a string checked in onHomeContentSelected.
     */
    private void addContent() {

        HomeTitle homeTitle = new HomeTitle();
        homeTitle.setTitle("Recharge & Bill Payment");

        homeContentList = new ArrayList<>();

        HomeContent homeContent = new HomeContent();
        homeContent.setTitle("Mobile");
        homeContent.setIcon(R.drawable.mobile);
        homeContentList.add(homeContent);
        homeContent = new HomeContent();
        homeContent.setTitle("Postpaid");
        homeContent.setIcon(R.drawable.postpaid);
        homeContentList.add(homeContent);
        homeContent = new HomeContent();
        homeContent.setTitle("DTH");
        homeContent.setIcon(R.drawable.dth);
        homeContentList.add(homeContent);
        homeContent = new HomeContent();
        homeContent.setTitle("Bill Payment");
        homeContent.setIcon(R.drawable.b);
        homeContentList.add(homeContent);
        homeTitle.setHomeContentList(homeContentList);
        homeTitleList.add(homeTitle);

        homeTitle = new HomeTitle();
        homeTitle.setTitle("Financial Services");

        homeContentList = new ArrayList<>();
        homeContent = new HomeContent();
        homeContent.setTitle("Payout");
        homeContent.setIcon(R.drawable.send_money);
        homeContentList.add(homeContent);
        homeContent = new HomeContent();
        homeContent.setTitle("AEPS Services");
        homeContent.setIcon(R.drawable.aeps);
        homeContentList.add(homeContent);
        homeContent = new HomeContent();
        homeContent.setTitle("MPOS");
        homeContent.setIcon(R.drawable.mpos);
        homeContentList.add(homeContent);
        homeTitle.setHomeContentList(homeContentList);
        homeTitleList.add(homeTitle);

        homeTitle = new HomeTitle();
        homeTitle.setTitle("Travels & Booking");

        homeContentList = new ArrayList<>();
        homeContent = new HomeContent();
        homeContent.setTitle("Flight");
        homeContent.setIcon(R.drawable.flight);
        homeContentList.add(homeContent);
        homeContent = new HomeContent();
        homeContent.setTitle("Bus");
        homeContent.setIcon(R.drawable.bus);
        homeContentList.add(homeContent);
        homeContent = new HomeContent();
        homeContent.setTitle("Car");
        homeContent.setIcon(R.drawable.car);
        homeContentList.add(homeContent);
        homeContent = new HomeContent();
        homeContent.setTitle("Hotel");
        homeContent.setIcon(R.drawable.hotel);
        homeContentList.add(homeContent);
        homeTitle.setHomeContentList(homeContentList);
        homeTitleList.add(homeTitle);

        homeTitle = new HomeTitle();
        homeTitle.setTitle("Purchase Services");

        homeContentList = new ArrayList<>();
        homeContent = new HomeContent();
        homeContent.setTitle("Book DTH Connection");
        homeContent.setIcon(R.drawable.book_dth);
        homeContentList.add(homeContent);
        homeContent = new HomeContent();
        homeContent.setTitle("Gift Vouchers");
        homeContent.setIcon(R.drawable.gift_vouchers);
        homeContentList.add(homeContent);
        homeContent = new HomeContent();
        homeContent.setTitle("Pan Card");
        homeContent.setIcon(R.drawable.pan_card);
        homeContentList.add(homeContent);
        homeContent = new HomeContent();
        homeContent.setTitle("Google Play Recharge");
        homeContent.setIcon(R.drawable.google_play);
        homeContentList.add(homeContent);
        homeTitle.setHomeContentList(homeContentList);
        homeTitleList.add(homeTitle);

    }

    /**
     * Matches the tile title ignoring case. Mobile and Postpaid both open MobileRechargeActivity,
     * with type Prepaid or Postpaid; DTH opens operator selection with an empty number; Payout and
     * Google Play Recharge both open ServicePlanActivity, the latter with service name Gift
     * Voucher. Tiles such as AEPS Services, Flight or Pan Card match no branch, so a tap on them
     * does nothing.
     */
    @Override
    public void onHomeContentSelected(int position, HomeContent homeContent) {
        if (homeContent.getTitle().equalsIgnoreCase("Mobile")) {

            startActivity(new Intent(getActivity(), MobileRechargeActivity.class).putExtra("type", "Prepaid"));
        } else if (homeContent.getTitle().equalsIgnoreCase("Postpaid")) {

            startActivity(new Intent(getActivity(), MobileRechargeActivity.class).putExtra("type", "Postpaid"));
        } else if (homeContent.getTitle().equalsIgnoreCase("DTH")) {
            startActivity(new Intent(getActivity(), SelectOperatorActivity.class).putExtra("number", "").putExtra("type", "DTH").putExtra("from","DTH"));
        } else if (homeContent.getTitle().equalsIgnoreCase("Bill Payment")) {

            startActivity(new Intent(getActivity(), BillPaymentActivity.class));
        } else if (homeContent.getTitle().equalsIgnoreCase("Payout")) {

            startActivity(new Intent(getActivity(), ServicePlanActivity.class).putExtra("service_name","Payout"));
        }
        else if (homeContent.getTitle().equalsIgnoreCase("Google Play Recharge")) {

            startActivity(new Intent(getActivity(), ServicePlanActivity.class).putExtra("service_name","Gift Voucher"));
        }
    }

    /**
     * Starts the slider request and the auto-advance timer together; the timer does not wait for
     * the response.
     */
    private void addAdSlider() {
        homeSliderProgressBar.setVisibility(View.VISIBLE);
        Call<HomeSliderResponse> call = apiInterface.getSlider();
        call.enqueue(new Callback<HomeSliderResponse>() {
            @Override
            public void onResponse(Call<HomeSliderResponse> call, Response<HomeSliderResponse> response) {
                // a screen that was left meanwhile is not updated
                if (getActivity() == null) {
                    return;
                }
                // An empty body goes to onFailure, which hides the slider and shows a toast.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                homeSliderProgressBar.setVisibility(View.GONE);
                if (response.body().getStatusCode() == 1) {
                    // Each pass builds a new adapter and new dots from the items added so far, so
                    // only the last pass leaves all pages in place; with three slides, the dots
                    // are drawn for one, then two, then three pages.
                    for (HomeSlider homeSlider : response.body().getHomeSliders()) {
                        adSliderList.add(homeSlider);
                        myViewPagerAdapter = new MyViewPagerAdapter(getActivity(), adSliderList, "home");
                        viewPager.setAdapter(myViewPagerAdapter);
                        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
                        addBottomsDots(0);
                    }
                    // Set only after every item is added. Until then the wrap check in Update uses
                    // the earlier value, which is 0 in a new fragment.
                    NUM_PAGES = adSliderList.size();
                } else {
                    // A status other than 1 hides the pager and the dots; the progress bar was
                    // already hidden above.
                    viewPager.setVisibility(View.GONE);
                    dotsLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<HomeSliderResponse> call, Throwable t) {
                // a screen that was left meanwhile is not updated
                if (getActivity() == null) {
                    return;
                }
                homeSliderProgressBar.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                dotsLayout.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Something went wrong! try again", Toast.LENGTH_LONG).show();
            }
        });

        // The Handler is made on the thread that runs addAdSlider, the main thread reached from
        // onCreateView, so Update moves the pager there and not on the Timer's own thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wrap check: with 3 pages, a value of 3 is reset to 0 before use, so page 3 is
                // never requested.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // Post-increment: the pager moves to the current value, and the field then points
                // at the next page.
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        // A view made again (a return from the back stack) replaces the timer of the one before.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 2000, 2000);
    }

    /**
     * Rebuilds every dot on each call: the dot at currentPage is red and the rest are gray. The
     * parameter hides the field of the same name. It must be below the list size whenever
     * the list is non-empty.
     */
    private void addBottomsDots(int currentPage) {
        // The arrays are sized to the slide count, so an empty list makes no dots and the final
        // colouring is skipped.
        dots = new TextView[adSliderList.size()];

        int[] colorsActive = new int[adSliderList.size()];
        int[] colorsInactive = new int[adSliderList.size()];
        for (int x=0; x<adSliderList.size(); x++){
            colorsActive[x] = Color.RED;
            colorsInactive[x] = Color.GRAY;
        }

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(getActivity());
            dots[i].setText(Html.fromHtml("&#8226"));
            dots[i].setTextSize(35);
            // colorsInactive holds gray in every slot, so indexing it by currentPage gives each
            // dot gray before the active one is recoloured.
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Keeps currentPage in step with the shown page, whether the timer or a swipe changed it, so
     * the next timer tick goes on from there; the other two callbacks do nothing.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            addBottomsDots(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("TAG","HOME on destroy");
        // Stops the timer when the fragment is destroyed, so Update is no longer posted for it.
        swipeTimer.cancel();
    }
}
