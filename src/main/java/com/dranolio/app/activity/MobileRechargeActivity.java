/*
 * Lets the user enter a number for the recharge kind given in the "type" extra, work out its
 * operator, and move on to the payment screen, while listing recent payments of that kind. For
 * "Prepaid", an edit that leaves exactly ten characters starts getSingleOperator. On success that
 * chains to getOperator to find the operator's logo and then starts PayMobileRechargeActivity; on
 * a non-success status it falls back to the manual operator screen. For "DTH", the operator,
 * circle and logo come from intent extras and the pay button forwards them directly. The operator,
 * circle and phoneNumber fields are written by network callbacks and the result handler, and are
 * read when the next screen is started.
 */
package com.dranolio.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dranolio.app.R;
import com.dranolio.app.adapter.RCRecentPaymentAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PermissionHelper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.model.RCRecentPayments;
import com.dranolio.app.model.SelectOperator;
import com.dranolio.app.model.SingleSelectOperator;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click listener for the operator container, the contact icon, the plans text
 * and the pay button. It also serves as the adapter's listener for taps on recent-payment rows.
 */
public class MobileRechargeActivity extends AppCompatActivity implements
        RCRecentPaymentAdapter.RcRecentPaymentListener, View.OnClickListener {

    /**
     * Request code sent with the contact picker and matched again in onActivityResult.
     */
    private static final int PICK_CONTACT = 1;
    /**
     * Request code whose result, matched in onActivityResult, sets the operator label and shows or
     * hides the plans text.
     */
    private static final int SELECT_OPERATOR_CODE = 2;
    /**
     * Request code whose result fills the amount field from the returned "amount" extra.
     */
    private static final int SELECT_PLANS_CODE = 3;

    private PermissionHelper permissionHelper;
    private Helper helper;
    private PrefManager prefManager;
    private ApiInterface apiInterface;

    private TextInputEditText inputMobileNo;
    private TextInputLayout inputMobileLayout;
    private EditText inputAmount;
    private ImageView selectOperatorImageView;
    private ImageView pickContactImageView;
    private TextView selectOperatorTextView;
    private TextView viewPlansTextView;
    private RelativeLayout selectOperatorContainer;
    private ProgressBar singleOperatorProgressBar;
    private ProgressBar recentPaymentProgress;
    private Button btnPayNow;
    private Button btnMPinVerify;
    private AlertDialog mPinDialog;
    private LinearLayout billDetailLayout;

    private List<RCRecentPayments.RCRecentPaymentsData> rcRecentPaymentsDataList;
    private RCRecentPaymentAdapter paymentAdapter;
    private RecyclerView recyclerView;
    private View noRecentPaymentFoundView;
    private TextView noRecentPaymentFoundTextView;

    /**
     * Number with spaces, "+91" and dashes removed; set by selectOperator and by the
     * contact-picker result.
     */
    private String phoneNumber;
    /**
     * Operator name. It comes from the DTH extras, the single-operator lookup or the operator
     * screen's result, and is sent on to the payment screen.
     */
    private String operator;
    /**
     * Circle that goes with the operator; set from the DTH extras or from the single-operator
     * lookup, and read by getOperator when it builds the payment intent.
     */
    private String circle;
    private String mPin;
    private String amount;
    /**
     * Value of the "type" extra, such as "Prepaid", "Postpaid" or "DTH", always compared
     * case-insensitively. It is also the action bar title and the kind sent to the recent-payments
     * and operator-list calls.
     */
    private String rechargeType;
    /**
     * This field and the two below are filled only on the DTH path, from the launching intent's
     * extras.
     */
    private String logo;
    private String type;
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_recharge);

        permissionHelper = new PermissionHelper(this);
        helper = new Helper(this);
        prefManager = new PrefManager(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The launching intent must supply "type", because equalsIgnoreCase is called on this
        // value below and in the text watcher without a null check.
        rechargeType = getIntent().getStringExtra("type");
        // Assumes the activity theme provides an action bar, since getSupportActionBar() returns
        // null otherwise.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(rechargeType);

        singleOperatorProgressBar = findViewById(R.id.single_operator_progress_bar);
        selectOperatorTextView = findViewById(R.id.mobile_recharge_select_operator_text_view);
        inputMobileNo = findViewById(R.id.input_mobile_recharge_no);
        inputMobileLayout = findViewById(R.id.input_mobile_recharge_no_text_layout);
        inputAmount = findViewById(R.id.input_mobile_recharge_amount);
        selectOperatorImageView = findViewById(R.id.mobile_recharge_select_operator_image_view);

        selectOperatorContainer = findViewById(R.id.mobile_recharge_select_operator_container);
        selectOperatorContainer.setOnClickListener(this);

        pickContactImageView = findViewById(R.id.mobile_recharge_pick_contact_image_view);
        pickContactImageView.setOnClickListener(this);

        viewPlansTextView = findViewById(R.id.mobile_recharge_view_plans_text_view);
        viewPlansTextView.setOnClickListener(this);

        btnPayNow = findViewById(R.id.btn_pay_now_mobile_recharge);
        btnPayNow.setOnClickListener(this);

        noRecentPaymentFoundTextView = findViewById(R.id.layout_error_message_text_view);
        noRecentPaymentFoundView = findViewById(R.id.recent_payments_not_found_view);
        billDetailLayout = findViewById(R.id.postpaid_bill_container_layout);

        recentPaymentProgress = findViewById(R.id.mobile_recharge_recent_payment_progress_bar);
        recyclerView = findViewById(R.id.mobile_recharge_recent_payment_recycler_view);
        rcRecentPaymentsDataList = new ArrayList<>();
        // The adapter gets this same list instance, so rows appear by adding to
        // rcRecentPaymentsDataList and then calling notifyDataSetChanged.
        paymentAdapter = new RCRecentPaymentAdapter(this, rcRecentPaymentsDataList, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(paymentAdapter);

        inputMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only prepaid numbers are looked up automatically, and only when the text is
                // exactly ten characters long. Typing the tenth digit fires one lookup, an
                // eleventh character fires none, and deleting back to ten fires again.
                // getSingleOperator disables the field while its request runs.
                if (rechargeType.equalsIgnoreCase("Prepaid")) {
                    if (charSequence.toString().length() == 10) {
                        getSingleOperator(charSequence.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Postpaid hides the plans link and changes the hint. DTH relabels the link and the hint
        // and copies the operator details from the extras, because the pay button's DTH branch
        // skips the operator lookup.
        if (rechargeType.equalsIgnoreCase("Postpaid")) {
            viewPlansTextView.setVisibility(View.GONE);
            inputMobileLayout.setHint("Enter Postpaid Number");
        } else if (rechargeType.equalsIgnoreCase("DTH")) {
            viewPlansTextView.setText("Customer Info");
            inputMobileLayout.setHint("Enter Customer ID");
            type = getIntent().getStringExtra("type");
            number = getIntent().getStringExtra("number");
            operator = getIntent().getStringExtra("operator");
            circle = getIntent().getStringExtra("circle");
            logo = getIntent().getStringExtra("logo");
        }
        // Recent payments are requested once per onCreate.
        addRecentPayments();
    }

    /**
     * Add recent payments
     */
    private void addRecentPayments() {
        // Sends the stored login mobile and password along with the recharge kind. The progress
        // bar shown here is hidden again in both callbacks.
        recentPaymentProgress.setVisibility(View.VISIBLE);
        Call<RCRecentPayments> call = apiInterface.getRecentPayments(
                prefManager.getLoginMobile(),
                prefManager.getLoginPassword(),
                rechargeType);

        call.enqueue(new Callback<RCRecentPayments>() {
            @Override
            public void onResponse(Call<RCRecentPayments> call, Response<RCRecentPayments> response) {
                // A null body, as Retrofit gives for a non-2xx response, is routed to onFailure
                // with the HTTP message. Both error paths therefore show the same dialog and
                // empty-state view.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                recentPaymentProgress.setVisibility(View.GONE);
                // Status code 1 means success. Any other code shows the server's message in the
                // empty-state view instead of rows.
                if (response.body().getStatusCode() == 1) {
                    // Appends to the existing list without clearing it and notifies the adapter
                    // after each item, so an empty data list leaves the list unchanged.
                    for (RCRecentPayments.RCRecentPaymentsData data : response.body().getData()) {
                        Log.e("TAG", "Mobile " + data.getRechargeNo()
                                + ", Operator " + data.getProviderName());
                        rcRecentPaymentsDataList.add(data);
                        paymentAdapter.notifyDataSetChanged();
                    }
                } else {
                    noRecentPaymentFoundTextView.setText(response.body().getMessage());
                    noRecentPaymentFoundView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<RCRecentPayments> call, Throwable t) {
                recentPaymentProgress.setVisibility(View.GONE);
                helper.showDialog("Something went wrong!", "Recent Payments", "Cancel", "Retry");
                noRecentPaymentFoundTextView.setText("Something went wrong!");
                noRecentPaymentFoundView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * When user clicked on any recent payment, then they redirect to detail payment screen
     */
    @Override
    public void onRecentPaymentClicked(int position, RCRecentPayments.RCRecentPaymentsData payments) {
        // Passes the tapped row object as the "data" extra, which requires its type to be
        // Parcelable or Serializable for this putExtra overload.
        startActivity(new Intent(this, RecentPaymentDetailActivity.class)
                .putExtra("data", payments));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    // action back button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate finishes this screen rather than navigating to a parent
        // activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handle on click event every single listener
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mobile_recharge_pick_contact_image_view:
                // The picker opens only when checkContactPermission returns true; otherwise this
                // click does nothing further here.
                if (permissionHelper.checkContactPermission()) {
                    importContact();
                }
                break;
            case R.id.mobile_recharge_select_operator_container:
                selectOperator();
                break;
            case R.id.mobile_recharge_view_plans_text_view:
                break;
            case R.id.btn_pay_now_mobile_recharge:
                // DTH requires a non-empty customer ID and goes straight to payment using the
                // operator, circle and logo read from the intent. Every other kind goes through
                // selectOperator, which checks the number itself.
                if (rechargeType.equalsIgnoreCase("DTH")) {
                    if (inputMobileNo.getText().toString().isEmpty()) {
                        helper.message("Enter Customer Id");
                        return;
                    }
                    startActivity(new Intent(this, PayMobileRechargeActivity.class)
                            .putExtra("type", type)
                            .putExtra("operator", operator)
                            .putExtra("circle", circle)
                            .putExtra("number", inputMobileNo.getText().toString())
                            .putExtra("logo", logo));
                } else {
                    selectOperator();
                }
                // Runs after either branch unless the DTH empty check returned early. Clearing to
                // length zero does not start a prepaid lookup.
                inputMobileNo.setText("");
                break;
        }
    }

    /**
     * Open select operator screen
     */
    private void selectOperator() {
        // Normalises the typed number; for example "+91 12345-67890" becomes "1234567890". Only an
        // empty result is rejected, and length is not checked here.
        phoneNumber = inputMobileNo.getText().toString()
                .replace(" ", "").replace("+91", "")
                .replace("-", "");
        if (phoneNumber.isEmpty()) {
            inputMobileNo.setError("Enter mobile number");
            helper.message("Enter mobile number");
            return;
        }
        // Hides the postpaid bill container before leaving, and marks the operator screen's "from"
        // extra as "new".
        billDetailLayout.setVisibility(View.GONE);
        startActivity(new Intent(this, SelectOperatorActivity.class)
                .putExtra("number", phoneNumber)
                .putExtra("type", rechargeType)
                .putExtra("from", "new"));
    }

    /**
     * Pick contact from device
     */
    private void importContact() {
        // ACTION_PICK on the contacts URI returns the chosen contact's URI to onActivityResult
        // under PICK_CONTACT.
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(contactPickerIntent, PICK_CONTACT);
    }

    /**
     * onActivityResult
     *
     * @param reqCode    1. import contact code
     *                   2. select operator
     *                   3. select plan
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            case (PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    // managedQuery ties the cursor to this activity's lifecycle, and only the
                    // first row is read.
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        // HAS_PHONE_NUMBER is read as a string and compared with "1". A contact
                        // without a number leaves the input untouched.
                        String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        if (hasPhone.equalsIgnoreCase("1")) {
                            // Queries phone rows for the chosen contact ID. Only the first row's
                            // "data1" value is used, cleaned the same way selectOperator cleans
                            // typed input.
                            Cursor phones = getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                    new String[]{id}, null);
                            phones.moveToFirst();
                            phoneNumber = phones.getString(phones.getColumnIndex("data1"))
                                    .replace(" ", "")
                                    .replace("+91", "")
                                    .replace("-", "");
                            // setText also fires the text watcher, so a prepaid contact whose
                            // cleaned number has ten characters starts the operator lookup at
                            // once.
                            inputMobileNo.setText(phoneNumber);
                            // Clears any earlier "Enter mobile number" error left by
                            // selectOperator.
                            inputMobileNo.setError(null);
                        }
                    }
                }
                break;
            case SELECT_OPERATOR_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    operator = data.getStringExtra("operator");
                    selectOperatorTextView.setText(operator);

                    // Exactly two named postpaid operators get a visible "Fetch Bill" link. Any
                    // other operator hides the link and resets its text to "View Plan".
                    if (operator.equalsIgnoreCase("Jio Postpaid") || operator.equalsIgnoreCase("BSNL Postpaid")) {
                        viewPlansTextView.setText("Fetch Bill");
                        viewPlansTextView.setVisibility(View.VISIBLE);
                    } else {
                        viewPlansTextView.setText("View Plan");
                        viewPlansTextView.setVisibility(View.GONE);
                    }
                }
                break;
            case SELECT_PLANS_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The returned amount string is shown as-is in the amount field and also kept
                    // in the amount field of this class.
                    amount = data.getStringExtra("amount");
                    inputAmount.setText(amount);
                }
                break;
        }

    }

    /**
     * Resolves operator and circle for a ten-character prepaid number, disabling the input and
     * hiding the contact icon until a callback restores them. On status 1 it stores operator and
     * circle and chains to getOperator. On any other status it opens the manual operator screen
     * through selectOperator, which re-reads the current field text.
     */
    private void getSingleOperator(String number) {
        singleOperatorProgressBar.setVisibility(View.VISIBLE);
        pickContactImageView.setVisibility(View.INVISIBLE);
        inputMobileNo.setEnabled(false);

        Call<SingleSelectOperator> call = apiInterface.getSingleOperator(prefManager.getLoginMobile(),
                prefManager.getLoginPassword(), number);
        call.enqueue(new Callback<SingleSelectOperator>() {
            @Override
            public void onResponse(Call<SingleSelectOperator> call, Response<SingleSelectOperator> response) {
                // A null body goes to onFailure, which re-enables the input and shows the dialog,
                // so the field is never left disabled.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                inputMobileNo.setEnabled(true);
                singleOperatorProgressBar.setVisibility(View.GONE);
                pickContactImageView.setVisibility(View.VISIBLE);

                if (response.body().getStatusCode() == 1) {
                    operator = response.body().getSelectOperatorData().getOperator();
                    selectOperatorTextView.setText(operator);
                    circle = response.body().getSelectOperatorData().getCircle();
                    getOperator(operator, number);
                } else {
                    selectOperator();
                }
            }

            @Override
            public void onFailure(Call<SingleSelectOperator> call, Throwable t) {
                inputMobileNo.setEnabled(true);
                singleOperatorProgressBar.setVisibility(View.GONE);
                pickContactImageView.setVisibility(View.VISIBLE);
                helper.showDialog("Something went wrong!", "Operator", "Cancel", "Retry");
            }
        });
    }


    /**
     * Fetches the full operator list for rechargeType and scans it for a case-insensitive name
     * match to get the logo. The operator and phoneNumber parameters shadow the fields, while
     * circle is read from the field set by getSingleOperator. Each matching entry starts
     * PayMobileRechargeActivity; if nothing matches, there is no navigation and no message.
     */
    private void getOperator(String operator, String phoneNumber) {
        singleOperatorProgressBar.setVisibility(View.VISIBLE);

        Call<SelectOperator> call = apiInterface
                .getOperator(prefManager.getLoginMobile()
                        , prefManager.getLoginPassword(), rechargeType);
        call.enqueue(new Callback<SelectOperator>() {
            @Override
            public void onResponse(Call<SelectOperator> call, Response<SelectOperator> response) {
                // A null body is handed to onFailure, which is also what hides the progress bar on
                // that path.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                singleOperatorProgressBar.setVisibility(View.GONE);
                // Status 1 means the list is usable; any other status shows the server's message
                // in a dialog.
                if (response.body().getStatusCode() == 1) {
                    for (SelectOperator.SelectOperatorData operatorData : response.body().getData()) {
                        if (operatorData.getOperator().equalsIgnoreCase(operator)) {

                            startActivity(new Intent(MobileRechargeActivity.this, PayMobileRechargeActivity.class)
                                    .putExtra("type", rechargeType)
                                    .putExtra("operator", operator)
                                    .putExtra("circle", circle)
                                    .putExtra("logo", operatorData.getLogo())
                                    .putExtra("number", phoneNumber)
                            );
                            // Clearing the field fires the watcher with length zero, so no new
                            // lookup starts.
                            inputMobileNo.setText("");
                        }
                    }
                } else {
                    helper.showDialog(response.body().getMessage(),
                            "Select Operator", "back", "Retry");
                }
            }

            @Override
            public void onFailure(Call<SelectOperator> call, Throwable t) {
                singleOperatorProgressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong!",
                        "Select Operator", "back", "Retry");
            }
        });
    }

}
