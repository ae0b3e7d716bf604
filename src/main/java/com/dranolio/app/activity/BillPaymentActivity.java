/*
 * Shows a fixed grid of bill-payment categories and opens ServicePlanActivity for the tile tapped,
 * passing a service name that sometimes differs from the tile title. onCreate builds the list in
 * addBillPayment before any tap is possible, and onHomeContentClicked maps each tile title to the
 * name sent under service_name. It also fires one outlet-status request with the stored login,
 * whose result is only logged and never changes the screen.
 */
package com.dranolio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dranolio.app.R;
import com.dranolio.app.adapter.HomeContentAdapter;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.CheckOutletStatus;
import com.dranolio.app.model.HomeContent;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's click listener, so tile taps arrive in onHomeContentClicked.
 */
public class BillPaymentActivity extends AppCompatActivity implements HomeContentAdapter.HomeContentListener {

    private PrefManager prefManager;

    private RecyclerView recyclerView;
    private HomeContentAdapter homeContentAdapter;
    /**
     * Filled once by addBillPayment. List order is grid order, read left to right in rows of four.
     */
    private List<HomeContent> homeContentList;
    private ApiInterface apiInterface;
    private ImageView backImageView, logoImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_payment);

        prefManager = new PrefManager(this);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        backImageView = findViewById(R.id.bill_payment_back_icon_image_view);
        logoImageView = findViewById(R.id.bill_payment_app_logo_image_view);

        backImageView.setOnClickListener(v -> finish());

        // The logo is a local drawable that Glide crops to a circle.
        Glide
                .with(this)
                .load(R.drawable.bbps_logo)
                .apply(RequestOptions.circleCropTransform())
                .into(logoImageView);

        recyclerView = findViewById(R.id.bill_payment_recycler_view);
        homeContentList = new ArrayList<>();
        homeContentAdapter = new HomeContentAdapter(this, homeContentList, this);
        // Four columns, so the sixteen tiles fill four rows.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(homeContentAdapter);

        // The list is built before the network check, which does not depend on it.
        addBillPayment();

        checkOutletStatus();
    }

    /**
     * Adds sixteen tiles, each a title plus an icon resource. The titles must match the strings in
     * onHomeContentClicked, or a tile does nothing when tapped.
     */
    private void addBillPayment() {

        HomeContent homeContent = new HomeContent();
        homeContent.setTitle("Electricity");
        homeContent.setIcon(R.drawable.electriciry);
        homeContentList.add(homeContent);

        homeContent = new HomeContent();
        homeContent.setTitle("Water");
        homeContent.setIcon(R.drawable.water);
        homeContentList.add(homeContent);

        homeContent = new HomeContent();
        homeContent.setTitle("Fastag");
        homeContent.setIcon(R.drawable.fastag);
        homeContentList.add(homeContent);

        homeContent = new HomeContent();
        homeContent.setTitle("Gas");
        homeContent.setIcon(R.drawable.pipe_gas);
        homeContentList.add(homeContent);

        homeContent = new HomeContent();
        homeContent.setTitle("Loan Repayment");
        homeContent.setIcon(R.drawable.load_repayment);
        homeContentList.add(homeContent);

        homeContent = new HomeContent();
        homeContent.setTitle("Broadband Postpaid");
        homeContent.setIcon(R.drawable.broadband);
        homeContentList.add(homeContent);

        homeContent = new HomeContent();
        homeContent.setTitle("Landline Postpaid");
        homeContent.setIcon(R.drawable.landline);
        homeContentList.add(homeContent);

        homeContent = new HomeContent();
        homeContent.setTitle("Housing Society");
        homeContent.setIcon(R.drawable.society);
        homeContentList.add(homeContent);

        homeContent = new HomeContent();
        homeContent.setTitle("LPG Gas");
        homeContent.setIcon(R.drawable.gas);
        homeContentList.add(homeContent);

        homeContent = new HomeContent();
        homeContent.setTitle("Cable TV");
        homeContent.setIcon(R.drawable.cable_tv);
        homeContentList.add(homeContent);

        homeContent = new HomeContent();
        homeContent.setTitle("Insurance");
        homeContent.setIcon(R.drawable.health_insurance);
        homeContentList.add(homeContent);

        homeContent = new HomeContent();
        homeContent.setTitle("Hospital");
        homeContent.setIcon(R.drawable.hospital);
        homeContentList.add(homeContent);

        homeContent = new HomeContent();
        homeContent.setTitle("Subscription");
        homeContent.setIcon(R.drawable.subscription);
        homeContentList.add(homeContent);

        homeContent = new HomeContent();
        homeContent.setTitle("Credit Card");
        homeContent.setIcon(R.drawable.credit_card);
        homeContentList.add(homeContent);

        homeContent = new HomeContent();
        homeContent.setTitle("Municipal Taxes");
        homeContent.setIcon(R.drawable.municipal_tax);
        homeContentList.add(homeContent);

        homeContent = new HomeContent();
        homeContent.setTitle("Clubs and Associations");
        homeContent.setIcon(R.drawable.club);
        homeContentList.add(homeContent);

        // One notify after all the adds, since the adapter was attached while the list was still
        // empty.
        homeContentAdapter.notifyDataSetChanged();
    }

    /**
     * Chooses the service_name by comparing the title while ignoring case. Matches are otherwise
     * exact, so "Gas" and "LPG Gas" reach different branches. A title with no branch starts
     * nothing.
     */
    @Override
    public void onHomeContentClicked(int position, HomeContent homeContent) {
        if (homeContent.getTitle().equalsIgnoreCase(
                "Electricity")) {
            startActivity(new Intent(this, ServicePlanActivity.class)
                    .putExtra("service_name", homeContent.getTitle())
            );
        } else if (homeContent.getTitle().equalsIgnoreCase(
                "Gas")) {
            startActivity(new Intent(this, ServicePlanActivity.class)
                    .putExtra("service_name", homeContent.getTitle())
            );
        } else if (homeContent.getTitle().equalsIgnoreCase(
                "Fastag")) {
            startActivity(new Intent(this, ServicePlanActivity.class)
                    .putExtra("service_name", homeContent.getTitle())
            );
        } else if (homeContent.getTitle().equalsIgnoreCase(
                "LPG Gas")) {
            startActivity(new Intent(this, ServicePlanActivity.class)
                    .putExtra("service_name", homeContent.getTitle())
            );
        } else if (homeContent.getTitle().equalsIgnoreCase(
                "Broadband Postpaid")) {
            // Here the sent name differs from the title: "Broadband Postpaid" goes out as
            // "Broadband". The Landline, Hospital and Loan Repayment branches rename in the same
            // way, for example "Hospital" becomes "Hospital and Pathology".
            startActivity(new Intent(this, ServicePlanActivity.class)
                    .putExtra("service_name", "Broadband")
            );
        } else if (homeContent.getTitle().equalsIgnoreCase(
                "Landline Postpaid")) {
            startActivity(new Intent(this, ServicePlanActivity.class)
                    .putExtra("service_name", "Landline")
            );
        } else if (homeContent.getTitle().equalsIgnoreCase(
                "Cable TV")) {
            // Cable TV, Clubs and Associations, Subscription and Water pass a literal equal to the
            // title, so they send the same value as the branches that pass the title itself.
            startActivity(new Intent(this, ServicePlanActivity.class)
                    .putExtra("service_name", "Cable TV")
            );
        } else if (homeContent.getTitle().equalsIgnoreCase(
                "Hospital")) {
            startActivity(new Intent(this, ServicePlanActivity.class)
                    .putExtra("service_name", "Hospital and Pathology")
            );
        } else if (homeContent.getTitle().equalsIgnoreCase(
                "Clubs and Associations")) {
            startActivity(new Intent(this, ServicePlanActivity.class)
                    .putExtra("service_name", "Clubs and Associations")
            );
        } else if (homeContent.getTitle().equalsIgnoreCase(
                "Subscription")) {
            startActivity(new Intent(this, ServicePlanActivity.class)
                    .putExtra("service_name", "Subscription")
            );
        } else if (homeContent.getTitle().equalsIgnoreCase(
                "Water")) {
            startActivity(new Intent(this, ServicePlanActivity.class)
                    .putExtra("service_name", "Water")
            );
        } else if (homeContent.getTitle().equalsIgnoreCase(
                "Credit Card")) {
            startActivity(new Intent(this, ServicePlanActivity.class)
                    .putExtra("service_name", homeContent.getTitle())
            );
        } else if (homeContent.getTitle().equalsIgnoreCase(
                "Insurance")) {
            startActivity(new Intent(this, ServicePlanActivity.class)
                    .putExtra("service_name", homeContent.getTitle())
            );
        } else if (homeContent.getTitle().equalsIgnoreCase(
                "Municipal Taxes")) {
            startActivity(new Intent(this, ServicePlanActivity.class)
                    .putExtra("service_name", homeContent.getTitle())
            );
        } else if (homeContent.getTitle().equalsIgnoreCase(
                "Housing Society")) {
            startActivity(new Intent(this, ServicePlanActivity.class)
                    .putExtra("service_name", homeContent.getTitle())
            );
        } else if(homeContent.getTitle().equalsIgnoreCase(
                "Loan Repayment")) {
            startActivity(new Intent(this, ServicePlanActivity.class)
                    .putExtra("service_name", "Loan Repay")
            );
        }
    }

    /**
     * Asks the server for the outlet status with the stored login mobile and password. It runs in
     * the background and nothing on screen waits for it.
     */
    private void checkOutletStatus() {
        Call<CheckOutletStatus> call = apiInterface.checkOutletStatus(
                prefManager.getLoginMobile(),
                prefManager.getLoginPassword()
        );
        call.enqueue(new Callback<CheckOutletStatus>() {
            @Override
            public void onResponse(Call<CheckOutletStatus> call, Response<CheckOutletStatus> response) {
                // A null body is routed to onFailure, which does nothing, so this check fails
                // without any message.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                // Only status code 1 is examined, and even then the outlet value is just written
                // to the log.
                if (response.body().getStatusCode() == 1) {
                    Log.e("TAG", "Response "+response.body().getData().getOutlet());
                }
            }

            @Override
            public void onFailure(Call<CheckOutletStatus> call, Throwable t) {
            }
        });
    }
}
