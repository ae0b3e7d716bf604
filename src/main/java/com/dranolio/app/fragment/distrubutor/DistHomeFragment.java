/*
 * Builds the distributor home screen: the company name, a news ticker, today's collection and
 * credit due, the total balance and a searchable list of retailers, all loaded over the network
 * with Retrofit. onCreateView binds the views, creates the shared retailer list and its adapter,
 * hooks the search box to the adapter's filter and requests the news once. onResume clears the
 * list and asks again for the collection figures, the retailers and the balance, so those figures
 * are refreshed each time the screen comes back. Every request runs asynchronously, and its
 * callback alone updates the matching views. Retailer taps and the two text buttons start other
 * activities.
 */
package com.dranolio.app.fragment.distrubutor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dranolio.app.R;
import com.dranolio.app.activity.distrubutor.AddRetailerDistActivity;
import com.dranolio.app.activity.distrubutor.DistMyAccountActivity;
import com.dranolio.app.activity.distrubutor.RetailerDetailActivity;
import com.dranolio.app.adapter.distributor.RetailerListAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.LiveNews;
import com.dranolio.app.model.distributor.CollectionDue;
import com.dranolio.app.model.distributor.RetailerList;
import com.dranolio.app.model.distributor.TotalChildBalance;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment serves as its own click listener for the adapter rows and for the two text buttons,
 * so both kinds of click end up in the methods near the end.
 */
public class DistHomeFragment extends Fragment implements RetailerListAdapter.RetailerListListener, View.OnClickListener {

    private Helper helper;
    private ApiInterface apiInterface;
    /**
     * Supplies the user type, the company name and the stored login mobile and password that go
     * with each request.
     */
    private PrefManager prefManager;
    private TextView todayCollectionTextView, creditDueTextView, btnAddRetDist, myAccountTextView,
            noDataTextView, companyNameTextView, totalBalanceTextView, liveNewsTextView;
    private ProgressBar retailerProgressBar, collectionDueProgressBar;
    private EditText inputSearchRetailer;
    private RecyclerView recyclerView;
    /**
     * The adapter receives this same instance. It is cleared in onResume and refilled in
     * getRetailerList, and every change to it needs a notify call before the RecyclerView shows
     * it.
     */
    private List<RetailerList.RetailerData> retailerDataList;
    private RetailerListAdapter retailerListAdapter;
    private LinearLayout collectionDueContainer;
    private CollapsingToolbarLayout collapsingToolbar;
    private CoordinatorLayout nestedScrollView;
    private ImageView noRetailerImageView;
    private AppBarLayout appBarLayout;
    private View noDataFoundView;

    public DistHomeFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments and sets no Bundle, so the fragment depends on no creation state.
     */
    public static DistHomeFragment newInstance() {
        return new DistHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dist_home, container, false);
        // These helpers are built from getActivity(), so the fragment must already be attached
        // when its view is created.
        helper = new Helper(getActivity());
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        prefManager = new PrefManager(getActivity());

        liveNewsTextView = view.findViewById(R.id.dist_home_live_news_text_view);
        collectionDueProgressBar = view.findViewById(R.id.dist_home_collection_due_progress_bar);
        collectionDueContainer = view.findViewById(R.id.dist_home_collection_due_container);
        todayCollectionTextView = view.findViewById(R.id.dist_home_today_collection_text_view);
        creditDueTextView = view.findViewById(R.id.dist_home_credit_due_text_view);
        noDataFoundView = view.findViewById(R.id.home_dist_retailer_not_found);
        noDataTextView = view.findViewById(R.id.layout_error_message_text_view);
        noRetailerImageView = view.findViewById(R.id.layout_error_icon_image_view);
        totalBalanceTextView = view.findViewById(R.id.dist_home_total_balance_text_view);

        myAccountTextView = view.findViewById(R.id.dist_home_my_account_text_view);
        // A click reaches onClick, which picks the target activity by view id.
        myAccountTextView.setOnClickListener(this);

        btnAddRetDist = view.findViewById(R.id.btn_add_retailer_distributor_text_view);
        btnAddRetDist.setOnClickListener(this);

        companyNameTextView = view.findViewById(R.id.dist_home_company_name_text_view);
        companyNameTextView.setText(prefManager.getCompanyName());
        nestedScrollView = view.findViewById(R.id.dis_home_nest_scroll_view);
        collapsingToolbar = view.findViewById(R.id.dist_home_collapsing_toolbar);
        appBarLayout = view.findViewById(R.id.dist_home_appbar_layout);

        // Must run after appBarLayout is assigned above, because initCollapsingToolbar calls it
        // straight away.
        initCollapsingToolbar();

        inputSearchRetailer = view.findViewById(R.id.input_search_retailer_edit_text);
        retailerProgressBar = view.findViewById(R.id.home_dist_retailer_progress_bar);
        recyclerView = view.findViewById(R.id.dist_home_retailer_recycler_view);

        // The list is created before the adapter because the adapter keeps this instance for later
        // updates.
        retailerDataList = new ArrayList<>();
        retailerListAdapter = new RetailerListAdapter(getActivity(), retailerDataList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(retailerListAdapter);

        inputSearchRetailer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change passes the whole current text to the filter, not only the changed
                // part.
                retailerListAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The comparison ignores case, so "DISTRIBUTOR" also gives "Add Retailer". Any other user
        // type gives "Add Distributor". The user type must not be null here.
        if (prefManager.getUserType().equalsIgnoreCase("Distributor")) {
            btnAddRetDist.setText("Add Retailer");
        } else {
            btnAddRetDist.setText("Add Distributor");

        }
        // News is requested only when the view is created, unlike the figures and list that
        // onResume requests again.
        getLiveNews();
        return view;
    }

    private void getLiveNews() {
        // The user type is the only parameter, so the news can differ by kind of user.
        Call<LiveNews> call = apiInterface.getLiveNews(prefManager.getUserType());
        call.enqueue(new Callback<LiveNews>() {
            @Override
            public void onResponse(Call<LiveNews> call, Response<LiveNews> response) {
                // Retrofit gives a null body for an unsuccessful HTTP response. Routing that case
                // to onFailure with the HTTP message keeps a single path for hiding the ticker.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                // A status code of 1 counts as success. Any other code hides the ticker.
                if (response.body().getStatusCode() == 1) {
                    Log.e("TAG", "NEWS " + response.body().getData().getNews());
                    liveNewsTextView.setText(response.body().getData().getNews());
                    liveNewsTextView.setVisibility(View.VISIBLE);
                    // A TextView set to marquee ellipsizing scrolls only while it is selected, so
                    // the selection is set before the ticker animation starts.
                    liveNewsTextView.setSelected(true);
                    Helper.setTickerAnimation(liveNewsTextView);
                } else {
                    liveNewsTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<LiveNews> call, Throwable t) {
                // Any failure just hides the ticker. No retry is made and nothing is shown to the
                // user.
                liveNewsTextView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // getRetailerList appends to this list, so clearing it first stops each resume from
        // doubling the rows. The notify call removes the old rows while the new request is
        // running.
        retailerDataList.clear();
        retailerListAdapter.notifyDataSetChanged();
        // These three requests are independent and may finish in any order.
        getCollectionDue();
        getRetailerList();
        getTotalBalance();
    }

    private void getTotalBalance() {
        // Sends the stored login mobile and password with the request.
        Call<TotalChildBalance> call = apiInterface.getTotalBalance(prefManager.getLoginMobile(), prefManager.getLoginPassword());
        call.enqueue(new Callback<TotalChildBalance>() {
            @Override
            public void onResponse(Call<TotalChildBalance> call, Response<TotalChildBalance> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                if (response.body().getStatusCode() == 1) {
                    // Whatever the server returns is appended as-is, so a total of 1500 shows as
                    // "Balance: ₹1500".
                    totalBalanceTextView.setText("Balance: ₹" + response.body().getData().getTotalBalance());
                } else {
                    totalBalanceTextView.setText("Not found!");
                }
            }

            @Override
            public void onFailure(Call<TotalChildBalance> call, Throwable t) {
                // A null body also ends up here, so it shows "Error" as well.
                totalBalanceTextView.setText("Error");
            }
        });
    }

    private void getCollectionDue() {
        // The spinner is hidden again in onResponse once the body is known to be non-null, and in
        // onFailure, which also covers a null body.
        collectionDueProgressBar.setVisibility(View.VISIBLE);
        Call<CollectionDue> call = apiInterface.getCollectionDue(prefManager.getLoginMobile(), prefManager.getLoginPassword());
        call.enqueue(new Callback<CollectionDue>() {
            @Override
            public void onResponse(Call<CollectionDue> call, Response<CollectionDue> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                // The container is shown before the status check, so for a non-1 status it stays
                // visible with whatever values it already had. The failure path does not show it.
                collectionDueProgressBar.setVisibility(View.GONE);
                collectionDueContainer.setVisibility(View.VISIBLE);
                if (response.body().getStatusCode() == 1) {
                    todayCollectionTextView.setText("₹" + response.body().getData().getCollectionAmount());
                    creditDueTextView.setText("₹" + response.body().getData().getTotalDue());
                } else {
                    // For a status other than 1, the server's message is shown in a dialog titled
                    // "Collection & Due".
                    helper.showDialog(response.body().getMessage(), "Collection & Due", "cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<CollectionDue> call, Throwable t) {
                collectionDueProgressBar.setVisibility(View.GONE);
                helper.showDialog("Something went", "Collection & Due", "cancel", "Retry");
            }
        });
    }

    private void getRetailerList() {
        // Shows the spinner and hides any earlier empty-state view before the request, so the last
        // result does not linger.
        retailerProgressBar.setVisibility(View.VISIBLE);
        noDataFoundView.setVisibility(View.GONE);
        Call<RetailerList> call = apiInterface.getRetailerList(prefManager.getLoginMobile(), prefManager.getLoginPassword());
        call.enqueue(new Callback<RetailerList>() {
            @Override
            public void onResponse(Call<RetailerList> call, Response<RetailerList> response) {
                // a screen that was left meanwhile is not updated
                if (getActivity() == null) {
                    return;
                }
                // Null bodies share the failure path, which hides the spinner and shows the error
                // view.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                retailerProgressBar.setVisibility(View.GONE);
                if (response.body().getStatusCode() == 1) {
                    // The hint counts every retailer returned, before any filtering, so 12 items
                    // give "12 Retailers".
                    inputSearchRetailer.setHint(response.body().getData().size() + " Retailers");
                    // Items are appended to the list that onResume has just cleared, and the
                    // adapter is told after each one.
                    for (RetailerList.RetailerData data : response.body().getData()) {
                        retailerDataList.add(data);
                        retailerListAdapter.notifyDataSetChanged();
                    }
                } else {
                    // When the server reports no retailers, the hint changes and the empty-state
                    // view shows the server's message with a default image.
                    inputSearchRetailer.setHint(" No Retailer found");
                    noDataFoundView.setVisibility(View.VISIBLE);
                    noDataTextView.setText(response.body().getMessage());
                    Glide.with(getActivity())
                            .load(R.drawable.default_profile)
                            .into(noRetailerImageView);
                }
                // The search typed before the reload applies to the new list.
                retailerListAdapter.getFilter().filter(inputSearchRetailer.getText());
            }

            @Override
            public void onFailure(Call<RetailerList> call, Throwable t) {
                // a screen that was left meanwhile is not updated
                if (getActivity() == null) {
                    return;
                }
                // On failure, the spinner gives way to the error view with a fixed message. The
                // list keeps the emptied state that onResume left it in.
                retailerProgressBar.setVisibility(View.GONE);
                noDataFoundView.setVisibility(View.VISIBLE);
                noDataTextView.setText("Something went wrong");
                Glide.with(getActivity())
                        .load(R.drawable.default_profile)
                        .into(noRetailerImageView);
            }
        });
    }

    @Override
    public void onRetailClicked(int position, RetailerList.RetailerData data) {
        // The clicked retailer's data object is passed under the key "data", so
        // RetailerDetailActivity must read it back under that same key.
        startActivity(new Intent(getActivity(), RetailerDetailActivity.class).putExtra("data", data));
    }

    @Override
    public void onClick(View v) {
        // Only the two registered button ids open an activity. Any other id is ignored.
        switch (v.getId()) {
            case R.id.btn_add_retailer_distributor_text_view:
                startActivity(new Intent(getActivity(), AddRetailerDistActivity.class));
                break;
            case R.id.dist_home_my_account_text_view:
                startActivity(new Intent(getActivity(), DistMyAccountActivity.class));
                break;
        }
    }

    private void initCollapsingToolbar() {
        // The app bar starts fully expanded each time the view is created.
        appBarLayout.setExpanded(true);

        // Tracks whether the app bar is fully collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // Becomes true while the app bar is fully collapsed and false once it opens again.
            boolean isShow = false;

            // The -1 value marks the range as not yet read. It is fetched on the first offset
            // callback, when the layout has been measured, and then kept for all later callbacks.
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The offset goes from 0 when fully expanded down to minus the scroll range when
                // fully collapsed. With a range of 200, an offset of -200 gives 0 (collapsed),
                // while -150 gives 50 and clears the flag.
                if (scrollRange + verticalOffset == 0) {

                    isShow = true;
                } else if(isShow) {
                    isShow = false;
                }
            }
        });
    }
}
