/*
 * Builds a fixed five-entry menu of account reports on the device, with no network call, and opens
 * the matching screen when an entry is tapped. addMyAccount fills the list once in onCreate, and
 * the adapter reports taps back through onOptionSelected. onOptionSelected dispatches by position
 * alone, so the order in which entries are added must match the positions it checks.
 */
package com.dranolio.app.activity.distrubutor;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.adapter.DistMyAccountAdapter;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.distributor.DisMyAccount;

import java.util.ArrayList;
import java.util.List;

public class DistMyAccountActivity extends AppCompatActivity implements DistMyAccountAdapter.DistMyAccountListener {
    private PrefManager prefManager;
    private List<DisMyAccount> disMyAccountList;
    private RecyclerView recyclerView;
    private DistMyAccountAdapter myAccountAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dist_my_account);

        prefManager = new PrefManager(this);
        getSupportActionBar().setTitle("My Account");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.dis_my_account_recyceler_view);
        disMyAccountList = new ArrayList<>();
        // The activity passes itself as the adapter's listener, which is how taps reach
        // onOptionSelected.
        myAccountAdapter = new DistMyAccountAdapter(this, disMyAccountList, this);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(myAccountAdapter);

        addMyAccount();
    }

    private void addMyAccount() {
        DisMyAccount myAccount = new DisMyAccount(R.drawable.retailrer_transfer_report, "Balance Transfer Report");
        disMyAccountList.add(myAccount);

        myAccount = new DisMyAccount(R.drawable.collection_book, "Collection Book");
        disMyAccountList.add(myAccount);

        // The user type changes only the labels of entries 2 and 3: retailer wording for
        // "Distributor" in any case, and distributor wording otherwise. Icons and positions stay
        // the same.
        if (prefManager.getUserType().equalsIgnoreCase("Distributor")) {
            myAccount = new DisMyAccount(R.drawable.retailer_commerciel_rate, "Retailer Commercial Rates");
            disMyAccountList.add(myAccount);
            myAccount = new DisMyAccount(R.drawable.top_retailer, "Top Retailers");
            disMyAccountList.add(myAccount);
        } else {
            myAccount = new DisMyAccount(R.drawable.retailer_commerciel_rate, "Distributor Commercial Rates");
            disMyAccountList.add(myAccount);
            myAccount = new DisMyAccount(R.drawable.top_retailer, "Top Distributor");
            disMyAccountList.add(myAccount);
        }
        myAccount = new DisMyAccount(R.drawable.profit_loss, "Profit & Loss Statement");
        disMyAccountList.add(myAccount);
        // One refresh after all five entries are in place.
        myAccountAdapter.notifyDataSetChanged();
    }

    @Override
    public void onOptionSelected(int position, DisMyAccount disMyAccount) {
        // Positions follow insertion order: 0 balance transfer, 1 collection book, 2 commercial
        // rates, 3 top retailers or distributor, 4 profit and loss. Positions 2 and 3 open the
        // same screens for both user types, whatever their labels say.
        if (position == 0) {
            startActivity(new Intent(this, BalanceTransferReportActivity.class));
        } else if (position == 2) {
            startActivity(new Intent(this, UserCommercialRatesActivity.class));
        } else if (position == 1) {
            startActivity(new Intent(this, PaymentCollectReportActivity.class));
        } else if (position == 3) {
            startActivity(new Intent(this, TopRetailerActivity.class));
        } else if (position == 4) {
            startActivity(new Intent(this, ProfitLossActivity.class));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen and returns to the one that opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
