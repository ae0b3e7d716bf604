/*
 * Runs the signed-in user's main screen: a side drawer filled from stored profile values, a bottom
 * bar that swaps fragments into one frame, a toolbar balance fetched from the server, and a
 * server-driven image dialog requested at creation. onCreate wires these in a fixed order:
 * preferences and helper come first because the drawer header, the menu list and the first
 * fragment all read stored values, and the API client is built before getBalance and getPopUp use
 * it. The stored user-type string decides which menu entries appear and which home fragment loads,
 * and the titles written by addNavigationItem are matched again in onNavigationItemClicked to pick
 * an activity. A connectivity receiver lives from onCreate to onDestroy, and the balance is
 * fetched again on each onRestart.
 */
package com.dranolio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;
import com.dranolio.app.R;
import com.dranolio.app.adapter.NavigationItemAdapter;
import com.dranolio.app.fragment.HelpDeskFragment;
import com.dranolio.app.fragment.HomeFragment;
import com.dranolio.app.fragment.PassbookFragment;
import com.dranolio.app.fragment.ReportFragment;
import com.dranolio.app.fragment.api_user.ApiHomeFragment;
import com.dranolio.app.fragment.distrubutor.DistHomeFragment;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.CheckBalance;
import com.dranolio.app.model.HomePopUp;
import com.dranolio.app.model.NavigationItem;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;
import com.dranolio.app.service.NetworkCheckReceiver;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Drawer rows report taps through the adapter listener; the toolbar icon, add-money icon and four
 * bottom-bar views share onClick, which dispatches on the view id.
 */
public class MainActivity extends AppCompatActivity implements NavigationItemAdapter.NavigationItemListener, View.OnClickListener {
    /**
     * The same instance must reach unregisterReceiver in onDestroy, since unregistering a receiver
     * that was never registered throws IllegalArgumentException.
     */
    private NetworkCheckReceiver networkCheckReceiver;

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle toggle;
    private NavigationView navigationView;
    private ImageView navigationImageView;
    /**
     * Handed to the adapter before addNavigationItem fills it, so the rows that appear come from
     * items added to this very list.
     */
    private List<NavigationItem> navigationItemList;
    private PrefManager prefManager;
    private Helper helper;
    private LinearLayout viewHome,viewReport,viewPassbook,viewHelpDesk;
    private ImageView viewAddMoney;
    /**
     * Holds whichever fragment was last chosen by checkHomeUserType or a bottom-bar tap; it is
     * only written here and passed on to loadExploreFragment.
     */
    private Fragment fragment;

    private LinearLayout balanceContainer;
    private TextView balanceTextView;
    private ProgressBar balanceProgress;

    /**
     * Built once in onCreate; getBalance, including the call from onRestart, relies on it being
     * set.
     */
    private ApiInterface apiInterface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        prefManager = new PrefManager(this);
        helper = new Helper(this);

        drawerLayout = findViewById(R.id.main_drawer_layout);
        // The two string resources are accessibility labels; syncState aligns the toggle with the
        // drawer's current state, while the visible toolbar icon is a separate image view that
        // opens the drawer in onClick.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();


        // Must follow creation of prefManager and helper, because the header reads stored values
        // and the logout button calls helper.
        setNavigationView();

        navigationImageView = findViewById(R.id.tool_bar_navigation_icon_image_view);
        navigationImageView.setOnClickListener(this);


        viewHome = findViewById(R.id.view_home_lin_layout);
        viewReport = findViewById(R.id.view_report_lin_layout);
        viewPassbook = findViewById(R.id.view_passbook_lin_layout);
        viewHelpDesk = findViewById(R.id.view_help_desk_lin_layout);
        viewAddMoney = findViewById(R.id.view_add_money_image_view);

        viewHome.setOnClickListener(this);
        viewReport.setOnClickListener(this);
        viewPassbook.setOnClickListener(this);
        viewHelpDesk.setOnClickListener(this);
        viewAddMoney.setOnClickListener(this);

        // Loads the first fragment on every onCreate, including recreation, so any restored
        // fragment is replaced by the home one; a user type matching none of the known strings
        // leaves the frame empty.
        checkHomeUserType();


        // These three views must be found before getBalance runs, as it toggles them right away.
        balanceContainer = findViewById(R.id.toolbar_amount_container);
        balanceTextView = findViewById(R.id.tool_bar_balance_text_view);
        balanceProgress = findViewById(R.id.check_balance_progress_bar);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        getBalance();

        getPopUp();

        //Network Receiver
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkCheckReceiver = new NetworkCheckReceiver();
        this.registerReceiver(networkCheckReceiver, filter);
    }

    private void setNavigationView() {

        navigationView = findViewById(R.id.main_nav_view);

        // Index 0 is the first header view, which holds the profile fields, the logout button and
        // the recycler with the menu entries.
        View header = navigationView.getHeaderView(0);

        TextView nameTextView = header.findViewById(R.id.layout_navigation_user_name_text_view);
        ImageView profileImageView = header.findViewById(R.id.layout_navigation_user_image_view);
        TextView userIdTextView = header.findViewById(R.id.layout_navigation_user_id_text_view);
        TextView companyNameTextView = header.findViewById(R.id.layout_navigation_company_name_text_view);
        TextView mobileNoTextView = header.findViewById(R.id.layout_navigation_mobile_no_text_view);

        nameTextView.setText(prefManager.getUserName());
        mobileNoTextView.setText(prefManager.getLoginMobile());
        userIdTextView.setText(prefManager.getCompanyId());
        companyNameTextView.setText(prefManager.getCompanyName());

        // Circle-cropped profile image; the user_male drawable is shown when the load fails.
        Glide.with(this)
                .load(prefManager.getUserProfile())
                .apply(RequestOptions.circleCropTransform())
                .error(R.drawable.user_male)
                .into(profileImageView);

        Button btnLogout = header.findViewById(R.id.btn_navigation_logout);
        // After helper.logout the login screen starts and finish() removes this activity, so back
        // does not return to the signed-in screen.
        btnLogout.setOnClickListener(v -> {
            helper.logout();

            Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
            startActivity(loginIntent);
            finish();
        });

        RecyclerView navigationRecyclerView = header.findViewById(R.id.navigation_recycler_view);
        navigationItemList = new ArrayList<>();
        NavigationItemAdapter navigationItemAdapter = new NavigationItemAdapter(this, navigationItemList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        navigationRecyclerView.setLayoutManager(layoutManager);
        navigationRecyclerView.setItemAnimator(new DefaultItemAnimator());

        navigationRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        navigationRecyclerView.setAdapter(navigationItemAdapter);

        //Prepare and Add Navigation Item
        addNavigationItem();
    }

    /**
     * Adds ten entries for every user and two conditional ones, compared case-insensitively. For
     * example, "Retailer" gets 12 entries with Dashboard first and Dispute Report last, "API_User"
     * gets 11 with no Dashboard, and "distributor" or "master distributor" get 11 with no Dispute
     * Report.
     */
    private void addNavigationItem() {



        // getUserType() must return non-null here and in every check below, since equalsIgnoreCase
        // is called on it.
        if (!prefManager.getUserType().equalsIgnoreCase("API_User")) {
            NavigationItem navigationItem = new NavigationItem();
            navigationItem.setIcon(R.drawable.dashboard);
            navigationItem.setTitle("Dashboard");
            navigationItemList.add(navigationItem);
        }

        // The same variable is reused for each following entry; a new object is created each time,
        // so no two list entries share state.
        NavigationItem navigationItem = new NavigationItem();
        navigationItem.setIcon(R.drawable.default_profile);
        navigationItem.setTitle("Profile");
        navigationItemList.add(navigationItem);

        navigationItem = new NavigationItem();
        navigationItem.setIcon(R.drawable.change_password);
        navigationItem.setTitle("Change Password");
        navigationItemList.add(navigationItem);

        navigationItem = new NavigationItem();
        navigationItem.setIcon(R.drawable.change_mpin);
        navigationItem.setTitle("Change M-Pin");
        navigationItemList.add(navigationItem);

        navigationItem = new NavigationItem();
        navigationItem.setIcon(R.drawable.commercial_rates);
        navigationItem.setTitle("Commercial Rates");
        navigationItemList.add(navigationItem);

        navigationItem = new NavigationItem();
        navigationItem.setIcon(R.drawable.credit_ledger);
        navigationItem.setTitle("Credit Ledger");
        navigationItemList.add(navigationItem);

        navigationItem = new NavigationItem();
        navigationItem.setIcon(R.drawable.payments_credit_debit_report);
        navigationItem.setTitle("Payment Credit/Debit Report");
        navigationItemList.add(navigationItem);

        navigationItem = new NavigationItem();
        navigationItem.setIcon(R.drawable.payment_request);
        navigationItem.setTitle("Payment Request");
        navigationItemList.add(navigationItem);

        navigationItem = new NavigationItem();
        navigationItem.setIcon(R.drawable.bank_info);
        navigationItem.setTitle("Bank Information");
        navigationItemList.add(navigationItem);

        navigationItem = new NavigationItem();
        navigationItem.setIcon(R.drawable.login_history);
        navigationItem.setTitle("Login History");
        navigationItemList.add(navigationItem);


        navigationItem = new NavigationItem();
        navigationItem.setIcon(R.drawable.daybook_report);
        navigationItem.setTitle("Day Book Report");
        navigationItemList.add(navigationItem);

        // Lower-case spellings still match the capitalised "Distributor" and "Master Distributor"
        // used in checkHomeUserType, because both places compare with equalsIgnoreCase.
        if (!prefManager.getUserType().equalsIgnoreCase("distributor") && !prefManager.getUserType().equalsIgnoreCase("master distributor")) {
            navigationItem = new NavigationItem();
            navigationItem.setIcon(R.drawable.dispute_report);
            navigationItem.setTitle("Dispute Report");
            navigationItemList.add(navigationItem);
        }


    }

    /**
     * Dispatches on the title instead of the position because positions shift with the user type;
     * for example, Profile is at 1 for a retailer but at 0 for "API_User". A title that matches
     * none of these branches opens nothing but still closes the drawer.
     */
    @Override
    public void onNavigationItemClicked(int position, NavigationItem navigationItem) {
        if (navigationItem.getTitle().equalsIgnoreCase("Change Password") || navigationItem.getTitle().equalsIgnoreCase("Change M-Pin")) {
            // Both password entries open the same activity, and the clicked title passed as the
            // "type" extra is the only thing that differs between the two launches.
            Intent intent = new Intent(MainActivity.this, ChangePasswordActivity.class).putExtra("type", navigationItem.getTitle());
            startActivity(intent);
        } else if (navigationItem.getTitle().equalsIgnoreCase("Bank Information")) {
            Intent intent = new Intent(MainActivity.this, BankInfoActivity.class);
            startActivity(intent);
        } else if (navigationItem.getTitle().equalsIgnoreCase("Commercial Rates")) {
            Intent intent = new Intent(MainActivity.this, CommercialRateActivity.class);
            startActivity(intent);
        } else if (navigationItem.getTitle().equalsIgnoreCase("Payment Credit/Debit Report")) {
            Intent intent = new Intent(MainActivity.this, PaymentReportActivity.class);
            startActivity(intent);
        } else if (navigationItem.getTitle().equalsIgnoreCase("Payment Request")) {
            Intent intent = new Intent(MainActivity.this, PaymentReqReporyActivity.class);
            startActivity(intent);
        } else if (navigationItem.getTitle().equalsIgnoreCase("Login History")) {
            Intent intent = new Intent(MainActivity.this, LoginHistoryActivity.class);
            startActivity(intent);
        } else if (navigationItem.getTitle().equalsIgnoreCase("Profile")) {
            Intent intent = new Intent(MainActivity.this, ProfileActivity.class);
            startActivity(intent);
        } else if (navigationItem.getTitle().equalsIgnoreCase("Day Book Report")) {
            Intent intent = new Intent(MainActivity.this, DayBookReportActivity.class);
            startActivity(intent);
        } else if (navigationItem.getTitle().equalsIgnoreCase("Credit Ledger")) {
            Intent intent = new Intent(MainActivity.this, CreditLedgerActivity.class);
            startActivity(intent);
        } else if (navigationItem.getTitle().equalsIgnoreCase("Dispute Report")) {
            Intent intent = new Intent(MainActivity.this, DisputeReportActivity.class);
            startActivity(intent);
        } else if (navigationItem.getTitle().equalsIgnoreCase("Dashboard")) {
            Intent intent = new Intent(MainActivity.this, DashboardActivity.class);
            startActivity(intent);
        }
        drawerLayout.closeDrawer(Gravity.START);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The settings item is consumed with no action, so the superclass never sees it.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tool_bar_navigation_icon_image_view) {
            drawerLayout.openDrawer(Gravity.START);
        } else if (view.getId() == R.id.view_add_money_image_view) {
            Intent addMoneyIntent = new Intent(this, AddMoneyActivity.class);
            startActivity(addMoneyIntent);
        } else if (view.getId() == R.id.view_home_lin_layout) {
            // Each home tap builds a new fragment and replaces the current one, even when home is
            // already showing.
            checkHomeUserType();
        } else if (view.getId() == R.id.view_report_lin_layout) {
           checkReportUserType();
        } else if (view.getId() == R.id.view_passbook_lin_layout) {
            checkPassbookUserType();
        } else if (view.getId() == R.id.view_help_desk_lin_layout) {
             checkHelpDeskUserType();
        }
    }

    /**
     * Maps "Retailer" to HomeFragment, "Distributor" or "Master Distributor" to DistHomeFragment,
     * and "API_User" to ApiHomeFragment; any other value loads nothing and leaves the current
     * fragment in place.
     */
    private void checkHomeUserType() {
        if (prefManager.getUserType().equalsIgnoreCase("Retailer")) {
            fragment = HomeFragment.newInstance();
            loadExploreFragment(fragment);
        } else if(prefManager.getUserType().equalsIgnoreCase("Distributor") || prefManager.getUserType().equalsIgnoreCase("Master Distributor")){
            fragment = DistHomeFragment.newInstance();
            loadExploreFragment(fragment);
        } else if(prefManager.getUserType().equalsIgnoreCase("API_User")){
            fragment = ApiHomeFragment.newInstance();
            loadExploreFragment(fragment);
        }
    }

    /**
     * Loads a new ReportFragment whatever the user type.
     */
    private void checkReportUserType() {
        if (prefManager.getUserType().equalsIgnoreCase("Retailer")){
            fragment = ReportFragment.newInstance();
            loadExploreFragment(fragment);
        }else {
            fragment = ReportFragment.newInstance();
            loadExploreFragment(fragment);
        }
    }

    private void checkPassbookUserType() {
        if (prefManager.getUserType().equalsIgnoreCase("Retailer")){
            fragment = PassbookFragment.newInstance();
            loadExploreFragment(fragment);
        }else {
            fragment = PassbookFragment.newInstance();
            loadExploreFragment(fragment);
        }
    }

    private void checkHelpDeskUserType() {
        if (prefManager.getUserType().equalsIgnoreCase("Retailer")){
            fragment = HelpDeskFragment.newInstance();
            loadExploreFragment(fragment);
        }else {
            fragment = HelpDeskFragment.newInstance();
            loadExploreFragment(fragment);
        }
    }


    /**
     * replace removes whatever is in the frame, and with no back stack entry, back leaves the
     * activity instead of stepping through earlier tabs. commit is asynchronous, and calling it
     * after onSaveInstanceState would throw IllegalStateException; it is reached here only from
     * onCreate and click handlers.
     */
    private void loadExploreFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_frame_layout, fragment);
        transaction.commit();
    }

    /**
     * Sends the stored login mobile and password; Retrofit delivers the callback on the main
     * thread, so the views can be touched directly inside it.
     */
    private void getBalance(){
        balanceProgress.setVisibility(View.VISIBLE);

        Call<CheckBalance> checkBalanceCall = apiInterface.getBalance(prefManager.getLoginMobile(), prefManager.getLoginPassword());

        checkBalanceCall.enqueue(new Callback<CheckBalance>() {
            @Override
            public void onResponse(Call<CheckBalance> call, Response<CheckBalance> response) {
                // A missing body, from an error status or an empty reply, is sent to onFailure so
                // the spinner is hidden and the generic message is shown; the text from
                // response.message() is not displayed.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }

                balanceProgress.setVisibility(View.GONE);
                balanceContainer.setVisibility(View.VISIBLE);

                if(response.body().getStatusCode() == 1){
                    // The balance is parsed to a double and formatted to two decimals in the
                    // default locale, so 1234.5 shows as 1234.50, with a comma separator in
                    // locales that use one.
                    balanceTextView.setText(String.format("%.2f", Double.valueOf(response.body().getData().getBalance())));
                } else if (response.body().getData() != null) {
                    balanceTextView.setText(String.format("%.2f", Double.valueOf(response.body().getData().getBalance())));
                } else {
                    helper.message(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<CheckBalance> call, Throwable t) {
                balanceProgress.setVisibility(View.GONE);
                // The container is shown even on failure, so it keeps its earlier text or the
                // layout's default.
                balanceContainer.setVisibility(View.VISIBLE);
                helper.message("Something went wrong! try again.");
            }
        });
    }

    /**
     * Builds the dialog before the request so the callbacks can show or cancel it. Here the status
     * code is compared as the string "1", while the balance reply compares an int.
     */
    private void getPopUp(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null root is passed because the dialog supplies the parent once the view is set on it.
        View dialogView = inflater.inflate(R.layout.dialog_home_pop_up_layout, null);

        ImageView cancelImageView = dialogView.findViewById(R.id.dialog_web_cancel_image_view);
        ImageView popUpImageView = dialogView.findViewById(R.id.dialog_home_pop_up_image_view);
        ProgressBar progressBar = dialogView.findViewById(R.id.dialog_pop_up_progress_bar);

        alertDialogBuilder.setView(dialogView);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialogBuilder.setCancelable(false);
        // The dialog's own non-cancelable flag stops back presses and outside touches, so the
        // cancel icon is the only way to close it.
        alertDialog.setCancelable(false);


        // The spinner is hidden before the request and again in both callbacks, so it never shows
        // during loading.
        progressBar.setVisibility(View.GONE);
        Call<HomePopUp> call = apiInterface.getPopUp();
        call.enqueue(new Callback<HomePopUp>() {
            @Override
            public void onResponse(Call<HomePopUp> call, Response<HomePopUp> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // a screen that was left meanwhile shows no pop-up
                if (response.body().getStatusCode().equalsIgnoreCase("1") && !isFinishing() && !isDestroyed()) {
                    // The image load starts just before show, so the dialog can appear before the
                    // picture arrives.
                    Glide.with(MainActivity.this)
                            .load(response.body().getImageUrl())
                            .into(popUpImageView);
                    alertDialog.show();
                } else {
                    // Any other status code, or a screen that is finishing, leaves the dialog
                    // unshown.
                    alertDialog.cancel();
                }
            }

            @Override
            public void onFailure(Call<HomePopUp> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                alertDialog.cancel();
            }
        });

        // Attaching the listener after enqueue is fine, because the callback cannot run before
        // this method returns on the main thread.
        cancelImageView.setOnClickListener(v -> alertDialog.cancel());

    }

    /**
     * onRestart runs only after the activity was stopped, for example when returning from
     * AddMoneyActivity, so the balance is refreshed then but not fetched twice on first launch.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getBalance();
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first; only a closed drawer lets back leave the
        // activity.
        if(drawerLayout.isDrawerOpen(GravityCompat.START)){
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {

        //Unregister Connection
        unregisterReceiver(networkCheckReceiver);

        super.onDestroy();
    }
}
