/*
 * Shows payout transactions for a date range, with optional status, number and provider filters,
 * and opens the receipt for a tapped row. The from and to fields default to today. Together with
 * status, providerId and number they make up the request sent by getPayoutReport. The filter
 * dialog and the clear-filter control change these fields and then fetch again. The search box
 * filters the adapter locally, and every fetch applies it again. Date picks and provider or
 * retailer picks come back through onDateSelected and onActivityResult, which write into the
 * dialog views that showFilterDialog bound most recently.
 */
package com.dranolio.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.activity.distrubutor.RetailerListActivity;
import com.dranolio.app.adapter.PayoutReceiptReportAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.helper.SingleDatePicker;
import com.dranolio.app.model.PayoutReceiptReport;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayoutReceiptReportActivity extends AppCompatActivity implements SingleDatePicker.SingleDateListener, PayoutReceiptReportAdapter.PayoutReceiptReportListener {

    private TextView statusFilterTextView, numberFilterTextView, providerFilterTextView,
            clearFilterTextView, selectProviderTextView, fromDateTextView, toDateTextView,
            noReportFoundTextView, selectRetailerTextView, btnViewAll;
    /**
     * These and the dialog text views are rebound each time the filter dialog opens, so results
     * always land in the latest dialog.
     */
    private EditText inputNumber, inputSearch;
    private RadioGroup selectStatusGrp;
    private RadioButton statusButton;
    private HorizontalScrollView filterContainerView;
    private LinearLayout headerLayout;
    private RecyclerView recyclerView;
    private ImageView searchImageView;
    private View noReportFoundView;

    private Helper helper;
    private PrefManager prefManager;
    private ApiInterface apiInterface;
    private SingleDatePicker singleDatePicker;
    private PayoutReceiptReportAdapter receiptReportAdapter;
    /**
     * This list is handed to the adapter. Rows are cleared and added here and the adapter is
     * notified, so the displayed rows follow this list.
     */
    private List<PayoutReceiptReport.PayoutReceiptReportData> receiptReportDataList;

    /**
     * These request codes tell onActivityResult which picker returned.
     */
    private static final int SELECT_PROVIDER_CODE = 1;
    private static final int SELECT_RETAILER_CODE = 2;

    /**
     * Both dates are dd-MM-yyyy strings and are sent to the server exactly as they are shown.
     */
    private String from, to;
    /**
     * type records which date label opened the picker, for onDateSelected. status and providerId
     * are null when no filter is set. number stays null until the filter is applied or cleared.
     */
    private String type, status, number, providerId;
    /**
     * providerName is the text shown on the provider filter chip. retailer holds the id returned
     * by the retailer picker.
     */
    private String providerName, retailer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout_receipt_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Payout Report");

        prefManager = new PrefManager(this);
        helper = new Helper(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        singleDatePicker = new SingleDatePicker(this);

        clearFilterTextView = findViewById(R.id.payout_report_clear_filter_text_view);
        statusFilterTextView = findViewById(R.id.payout_report_status_filter_text_view);
        numberFilterTextView = findViewById(R.id.payout_report_number_filter_text_view);
        providerFilterTextView = findViewById(R.id.payout_report_provider_filter_text_view);
        filterContainerView = findViewById(R.id.payout_report_applied_filter_container);
        clearFilterTextView.setOnClickListener(v -> {
            // Clearing resets every filter but keeps the date range. number becomes "" rather than
            // null, so the string checks in showHideFilterView can run.
            status = null;
            number = "";
            providerId = null;
            retailer = null;
            showHideFilterView();
            receiptReportDataList.clear();
            receiptReportAdapter.notifyDataSetChanged();
            getPayoutReport();
        });

        searchImageView = findViewById(R.id.payout_receipt_report_search_image_view);
        headerLayout = findViewById(R.id.payout_receipt_report_title_container);
        inputSearch = findViewById(R.id.input_payout_receipt_report_search);

        // The tag tracks whether the icon currently opens or closes the search field
        searchImageView.setTag("Search");
        searchImageView.setOnClickListener(v -> {
            if (searchImageView.getTag().equals("Search")) {
                searchImageView.setImageResource(R.drawable.ic_baseline_clear_24);
                searchImageView.setTag("Clear");

                inputSearch.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.GONE);
                helper.openKeyboard();
                inputSearch.requestFocus();
            } else if (searchImageView.getTag().equals("Clear")) {
                searchImageView.setImageResource(R.drawable.ic_baseline_search_24);
                searchImageView.setTag("Search");

                inputSearch.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);
                helper.closeKeyboard(inputSearch);
            }
        });

        noReportFoundTextView = findViewById(R.id.layout_error_message_text_view);
        noReportFoundView = findViewById(R.id.payout_report_not_found_view);
        recyclerView = findViewById(R.id.payout_receipt_report_recycler_view);
        // The list must exist before the adapter is built, because the adapter is given this same
        // list.
        receiptReportDataList = new ArrayList<>();
        receiptReportAdapter = new PayoutReceiptReportAdapter(PayoutReceiptReportActivity.this, receiptReportDataList, this);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(receiptReportAdapter);

        // The device-locale date goes into both ends, so the first request covers only today.
        String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        to = currentDate;
        from = currentDate;

        btnViewAll = findViewById(R.id.btn_view_all_payout_report);
        btnViewAll.setOnClickListener(v -> {
            // The button's text serves as its state. equalsIgnoreCase lets the "View All" text set
            // below match this "View all" check. 1 expands the adapter and 0 collapses it.
            if (btnViewAll.getText().toString().equalsIgnoreCase("View all")) {
                receiptReportAdapter.setViewAll(1);
                btnViewAll.setText("Hide");
                btnViewAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_keyboard_arrow_up_24, 0);
            } else if (btnViewAll.getText().toString().equalsIgnoreCase("Hide")) {
                receiptReportAdapter.setViewAll(0);
                btnViewAll.setText("View All");
                btnViewAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_keyboard_arrow_down_24, 0);
            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke re-filters the adapter; the server is not called again.
                receiptReportAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getPayoutReport();
    }

    private void getPayoutReport() {
        receiptReportDataList.clear();
        // The subtitle shows the range being requested. The view-all button and the not-found view
        // stay hidden while the request runs.
        getSupportActionBar().setSubtitle(from + " - " + to);
        helper.showProgress("");

        btnViewAll.setVisibility(View.GONE);
        noReportFoundView.setVisibility(View.GONE);

        // The arguments go in this order: credentials, date range, user type, then the filters.
        // Any unset filter is sent as null.
        Call<PayoutReceiptReport> call = apiInterface.getPayoutReceiptReport(
                prefManager.getLoginMobile(),
                prefManager.getLoginPassword(),
                from,
                to,
                prefManager.getUserType(),
                status,
                providerId,
                number
        );
        call.enqueue(new Callback<PayoutReceiptReport>() {
            @Override
            public void onResponse(@NonNull Call<PayoutReceiptReport> call, @NonNull Response<PayoutReceiptReport> response) {
                // A missing body goes through onFailure, which dismisses the progress and shows
                // the error text in the not-found view.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                btnViewAll.setVisibility(View.VISIBLE);
                if (response.body().getStatusCode().equalsIgnoreCase("1")) {
                    // The view-all button is shown only when the response has more than 5 rows. With
                    // 5 the list already shows them all.
                    if (response.body().getData().size() <= 5) {
                        btnViewAll.setVisibility(View.GONE);
                    }
                    // Rows are appended in the order the server returns them.
                    for (PayoutReceiptReport.PayoutReceiptReportData data : response.body().getData()) {
                        receiptReportDataList.add(data);
                        receiptReportAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A status code other than "1" shows the server's message in place of the
                    // list.
                    noReportFoundTextView.setText(response.body().getMessage());
                    noReportFoundView.setVisibility(View.VISIBLE);
                    btnViewAll.setVisibility(View.GONE);
                }
                // The search typed before this fetch applies to the new list.
                receiptReportAdapter.getFilter().filter(inputSearch.getText());
            }

            @Override
            public void onFailure(@NonNull Call<PayoutReceiptReport> call, @NonNull Throwable t) {
                helper.dismissProgress();
                noReportFoundTextView.setText("Something went wrong");
                noReportFoundView.setVisibility(View.VISIBLE);
                btnViewAll.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the add-payment menu and hides its add item. The filter action is handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_add_payment, menu);
        menu.findItem(R.id.action_add_payment_req).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_filter) {
            // status is reset to null every time the dialog opens. It is set again only if a radio
            // button is checked when Apply is pressed.
            status = null;
            showFilterDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFilterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The recharge report's filter layout is reused. It is inflated without a parent because
        // the AlertDialog hosts it.
        @SuppressLint("InflateParams") View view = li.inflate(R.layout.dialog_recharge_report_filter_layout, null);

        ImageView closeImageView = view.findViewById(R.id.dialog_recharge_report_cancel_image_view);
        Button btnApply = view.findViewById(R.id.dialog_recharge_report_btn_apply);
        fromDateTextView = view.findViewById(R.id.dialog_recharge_report_select_from_date_text_view);
        toDateTextView = view.findViewById(R.id.dialog_recharge_report_select_to_date_text_view);
        selectProviderTextView = view.findViewById(R.id.dialog_recharge_report_select_provider_text_view);
        inputNumber = view.findViewById(R.id.dialog_recharge_report_input_number);
        selectStatusGrp = view.findViewById(R.id.dialog_recharge_report_status_radio_grp);
        selectRetailerTextView = view.findViewById(R.id.dialog_recharge_report_select_retailer_text_view);

        // The label of the retailer picker depends on the user type. Any other type hides the
        // picker.
        if (prefManager.getUserType().equalsIgnoreCase("Distributor")) {
            selectRetailerTextView.setText("Select Retailer");
        } else if (prefManager.getUserType().equalsIgnoreCase("Master Distributor")) {
            selectRetailerTextView.setText("Select Distributor");
        } else {
            selectRetailerTextView.setVisibility(View.GONE);
        }

        // The dialog is pre-filled with the current range and number. A null number shows an empty
        // field.
        fromDateTextView.setText(from);
        toDateTextView.setText(to);
        inputNumber.setText(number);

        // The chosen provider comes back in onActivityResult under SELECT_PROVIDER_CODE.
        selectProviderTextView.setOnClickListener(v -> startActivityForResult(new Intent(PayoutReceiptReportActivity.this, AllProviderActivity.class), SELECT_PROVIDER_CODE));
        fromDateTextView.setOnClickListener(v -> {
            // type is set before the picker opens, so onDateSelected knows which date to write.
            type = "From";
            selectDate("From");
        });
        toDateTextView.setOnClickListener(v -> {
            type = "To";
            selectDate("To");
        });
        selectRetailerTextView.setOnClickListener(v -> startActivityForResult(new Intent(PayoutReceiptReportActivity.this, RetailerListActivity.class), SELECT_RETAILER_CODE));

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        builder.setCancelable(false);
        // The dialog cannot be cancelled, so only the close icon or Apply dismisses it.
        dialog.setCancelable(false);
        closeImageView.setOnClickListener(v -> dialog.cancel());
        btnApply.setOnClickListener(v -> {
            dialog.cancel();

            // An empty field gives "", which counts as no number filter in showHideFilterView.
            number = inputNumber.getText().toString();

            int selectedId = selectStatusGrp.getCheckedRadioButtonId();
            if (selectedId != -1) {
                // The checked button is looked up inside the dialog's view. Its label is
                // uppercased, so "Success" is sent as "SUCCESS".
                statusButton = view.findViewById(selectedId);
                status = statusButton.getText().toString().toUpperCase();
            }

            showHideFilterView();

            // The old rows are cleared and the adapter notified before the fetch, so stale results
            // don't stay visible while loading.
            receiptReportDataList.clear();
            receiptReportAdapter.notifyDataSetChanged();
            getPayoutReport();
        });
        dialog.show();
    }

    private void selectDate(String type) {
        singleDatePicker.show(getSupportFragmentManager(), "Select " + type + " date");
    }

    @Override
    public void onDateSelected(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month is zero-based, as Calendar expects, so month 2 formats as "03". The
        // time of day left from now is dropped by the dd-MM-yyyy format.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // "To" matches case-insensitively. Any other type writes the from date. The two dates are
        // not compared, so from can end up after to.
        if (type.equalsIgnoreCase("to")) {
            to = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(c.getTime());
            toDateTextView.setText(to);
        } else {
            from = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(c.getTime());
            fromDateTextView.setText(from);
        }
    }

    private void showHideFilterView() {
        // The chip row is hidden only when all three filters are unset. number must be non-null
        // here, which clear and Apply both ensure.
        if (status == null && number.equals("") && providerId == null) {
            filterContainerView.setVisibility(View.GONE);
        } else {
            filterContainerView.setVisibility(View.VISIBLE);

            if (status != null) {
                statusFilterTextView.setText(status);
                statusFilterTextView.setVisibility(View.VISIBLE);
            } else {
                statusFilterTextView.setVisibility(View.GONE);
            }

            if (!number.equalsIgnoreCase("")) {
                numberFilterTextView.setText(number);
                numberFilterTextView.setVisibility(View.VISIBLE);
            } else {
                numberFilterTextView.setVisibility(View.GONE);
            }

            if (providerId != null) {
                providerFilterTextView.setVisibility(View.VISIBLE);
                // The chip shows providerName, which is set together with providerId in
                // onActivityResult.
                providerFilterTextView.setText(providerName);
            } else {
                providerFilterTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_PROVIDER_CODE) {
            // The returned intent is read only on RESULT_OK, so a cancelled picker leaves the
            // earlier selection in place.
            if (resultCode == RESULT_OK) {
                providerId = data.getStringExtra("provider_id");
                providerName = data.getStringExtra("provider_name");
                // This writes into the provider label of the dialog opened most recently.
                selectProviderTextView.setText(providerName);
            }
        } else if (requestCode == SELECT_RETAILER_CODE) {
            if (resultCode == RESULT_OK) {
                retailer = data.getStringExtra("id");
                selectRetailerTextView.setText(data.getStringExtra("name"));
            }
        }
    }

    @Override
    public void onPayoutReportClicked(int position, PayoutReceiptReport.PayoutReceiptReportData data) {
        // Passing "report" as from makes the receipt screen's back action just finish, which
        // returns here with the list unchanged.
        startActivity(new Intent(PayoutReceiptReportActivity.this, PayoutReceiptActivity.class).putExtra("txn_id", data.getTxnid()).putExtra("from", "report"));
    }
}
