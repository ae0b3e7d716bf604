/*
 * Collects the account values a biller needs and passes them to FetchPayBillActivity as intent
 * extras. onCreate reads the operator, service type, label, p2 label and logo from the launching
 * intent. It then calls setInputParam or setInputParamForLoanRepay, which show, hide and constrain
 * the param, p3, p4 and p5 fields by matching the exact provider string. Taps on the selector open
 * a choice dialog, a date picker, a pack list loaded over the network, or SelectMSEDCActivity, and
 * each of these writes into the shared param or p3 field. getBill checks the visible fields in
 * order, remaps LPG bill-number types and starts the fetch screen; when that screen returns,
 * onActivityResult clears the inputs.
 */
package com.dranolio.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dranolio.app.R;
import com.dranolio.app.helper.ApiHelper;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.helper.SingleDatePicker;
import com.dranolio.app.model.Subscription;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener and date listener. The state field, the selector and the proceed
 * button all route to onClick, and the SingleDatePicker reports back through onDateSelected.
 */
public class ElectricityRechargeActivity extends AppCompatActivity implements View.OnClickListener, SingleDatePicker.SingleDateListener {

    /**
     * Request codes that onActivityResult tells apart. MSEDC_CODE marks the code picked in
     * SelectMSEDCActivity, and RESET_CODE marks the return from the bill fetch screen, which
     * clears the inputs.
     */
    private static final int MSEDC_CODE = 1, RESET_CODE = 3;
    private TextInputEditText inputBillNo, inputParam, inputP3, inputP4, inputP5;
    private TextInputLayout inputBillLayout, inputParamEditLayout, inputP3Layout, inputP4Layout, inputP5Layout, selectParamEditLayout, selectDistEditLayout;
    private Button btnProceed;
    private TextInputEditText selectParamTextView, selectLpgStateTextView, selectLpgDistributorTextView;
    private TextView operatorNameTv;
    private ImageView operatorLogoImageView, btnBack;
    private LinearLayout lpgGasContainer, gasDescriptionContainer;
    /**
     * param is the value sent as the p2 extra. It starts empty because getBill treats an empty
     * param as "nothing chosen" when the selector is visible. p3 and p4 start empty so that hidden
     * fields send an empty string. p2 holds the label text for the param field, not the value that
     * is sent. billNoType stays null unless the LPG bill-number dialog sets it.
     */
    private String provider, param = "", serviceName, label, logo, billNoType, lpgDistributorCode, distName, p2, p3 = "", p4 = "";
    private SingleDatePicker singleDatePicker;
    private ApiHelper apiHelper;
    private Helper helper;
    private PrefManager prefManager;
    private ApiInterface apiInterface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity_recharge);

        helper = new Helper(this);
        prefManager = new PrefManager(this);
        apiHelper = new ApiHelper(this);
        // A single service instance built from the shared Retrofit client; showSubscriptionDialog
        // uses it to load the pack list.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        singleDatePicker = new SingleDatePicker(this);

        // serviceName and provider are dereferenced below without a null check, so the launching
        // intent must carry both the type and operator extras. label and p2 only feed hint text,
        // so a missing one shows up as the word null inside a hint.
        serviceName = getIntent().getStringExtra("type");
        provider = getIntent().getStringExtra("operator");
        label = getIntent().getStringExtra("label");
        p2 = getIntent().getStringExtra("p2");
        logo = getIntent().getStringExtra("image_url");

        inputParam = findViewById(R.id.input_electricity_param_edit_text);
        inputBillNo = findViewById(R.id.input_electricity_bill_no_edit_text);
        inputBillLayout = findViewById(R.id.input_electricity_bill_no_text_layout);
        inputParamEditLayout = findViewById(R.id.input_electricity_param_edit_layout);
        selectParamEditLayout = findViewById(R.id.electricity_select_param_edit_layout);
        inputP3Layout = findViewById(R.id.input_electricity_water_edit_layout);
        inputP3 = findViewById(R.id.input_electricity_water_edit_text);
        inputP4Layout = findViewById(R.id.input_electricity_p4_edit_layout);
        inputP4 = findViewById(R.id.input_electricity_p4_edit_text);
        inputP5Layout = findViewById(R.id.input_electricity_p5_edit_layout);
        inputP5 = findViewById(R.id.input_electricity_p5_edit_text);
        btnProceed = findViewById(R.id.btn_electricity_proceed);
        selectParamTextView = findViewById(R.id.electricity_select_param_text_view);
        operatorNameTv = findViewById(R.id.electricity_operator_name_text_view);
        operatorLogoImageView = findViewById(R.id.electricity_operator_image_view);

        lpgGasContainer = findViewById(R.id.electricity_lpg_gas_container);
        selectLpgStateTextView = findViewById(R.id.electricity_select_lpg_state_text_view);
        selectLpgDistributorTextView = findViewById(R.id.electricity_select_lpg_distributor_text_view);
        selectDistEditLayout = findViewById(R.id.electricity_select_lpg_distributor_text_layout);

        selectLpgStateTextView.setOnClickListener(this);
        gasDescriptionContainer = findViewById(R.id.gas_description_container);

        btnProceed.setOnClickListener(this);
        selectParamTextView.setOnClickListener(this);
        btnBack = findViewById(R.id.electricity_recharge_back_icon_image_view);
        // The back icon closes the screen without setting a result.
        btnBack.setOnClickListener(view -> {
            finish();
        });

        // A provider branch in setInputParam may show error text under this field, but it never
        // replaces this hint.
        inputBillLayout.setHint("Enter " + label);

        operatorNameTv.setText(provider);
        // Glide loads the logo from the image_url extra into the header image, beside the operator
        // name shown as given.
        Glide.with(this)
                .load(logo)
                .into(operatorLogoImageView);

        // The LPG service swaps the bill field for the bill-number-type selector. The bill field
        // comes back only after a type is picked in showBillNoTypeDialog, which also sets its hint
        // and input type.
        if (serviceName.equalsIgnoreCase("LPG Gas")) {
            lpgGasContainer.setVisibility(View.VISIBLE);
            inputBillLayout.setVisibility(View.GONE);
            gasDescriptionContainer.setVisibility(View.VISIBLE);

            // Only this provider takes its distributor from the code and name extras. p4 carries
            // the code, so getBill sends it even though the p4 field stays hidden and is never
            // read. Every other LPG provider hides the distributor row instead.
            if (provider.equalsIgnoreCase("HP Gas (HPCL)")) {
                lpgDistributorCode = getIntent().getStringExtra("code");
                distName = getIntent().getStringExtra("name");
                p4 = lpgDistributorCode;
                selectLpgDistributorTextView.setText(distName + "(" + lpgDistributorCode + ")");
            } else {
                selectDistEditLayout.setVisibility(View.GONE);
            }
        }

        Log.e("TAG", provider);

        // The loan repayment service has its own field setup; every other service uses
        // setInputParam. A provider missing from the chosen method's lists keeps the layout's
        // inflated visibility.
        if (serviceName.equalsIgnoreCase("Loan Repay")) {
            setInputParamForLoanRepay(provider);
        } else {
            setInputParam(provider);
        }
        // Runs after the field setup, so the branches above still see the service name as it came
        // in.
        checkService();
    }

    /**
     * Renames one service type in place. onClick compares serviceName only with insurance and loan
     * repayment, so the rename does not change which branch runs there.
     */
    private void checkService() {
        if (serviceName.equalsIgnoreCase("Fastag")) {
            serviceName = "Tolls And Tags";
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes the screen the same way as the back icon.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id among the three views registered in onCreate; the back icon is
        // handled by its own lambda instead.
        switch (v.getId()) {
            case R.id.electricity_select_lpg_state_text_view:
                showBillNoTypeDialog();
                break;

            case R.id.electricity_select_param_text_view:
                // The selector opens a different chooser for each provider, tested in this order:
                // a pack list, the code-picker screen for six providers, a Monthly/Bimonthly
                // choice, a date picker for any remaining insurance or loan repayment provider,
                // and otherwise an LT/HT choice. Provider tests come first, so a provider named in
                // them never reaches the date picker, even if its service is insurance.
                if (provider.equalsIgnoreCase("Zee5")) {
                    showSubscriptionDialog();
                } else if (provider.equalsIgnoreCase("Mahavitaran-Maharashtra State Electricity Distribution Company Ltd. (MSEDCL)")
                        || provider.equalsIgnoreCase("Jharkhand Bijli Vitran Nigam Ltd (JBVNL)")
                        || provider.equalsIgnoreCase("Vasai Virar Municipal Corporation - Water")
                        || provider.equalsIgnoreCase("Madhya Pradesh Urban (e-Nagarpalika)")
                        || provider.equalsIgnoreCase("Madhya Pradesh Urban (e-Nagarpalika) - Property Tax")
                        || provider.equalsIgnoreCase("Puducherry UT (Local Bodies) - Property Tax")) {
                    gotoMSEDC();
                } else if (provider.equalsIgnoreCase("Thrissur Corporation Electricity Department")) {
                    selectMonthlyDialog();
                } else if (serviceName.equalsIgnoreCase("Insurance") || serviceName.equalsIgnoreCase("Loan Repay")) {
                    // The picked date returns through onDateSelected, which formats it into param.
                    singleDatePicker.show(getSupportFragmentManager(), "Select date");
                } else {
                    showConsumerTypeDialog();
                }
                break;

            case R.id.btn_electricity_proceed:
                // getBill only marks errors and returns when a check fails, so the keyboard still
                // closes whether or not the fetch screen starts.
                getBill();
                hideKeyboardFrom(v);
                break;
        }
    }

    /**
     * Offers the ways an LPG account can be identified. The provider that reads its distributor
     * from the intent gets a third option, Consumer Number.
     */
    private void showBillNoTypeDialog() {
        CharSequence items[];

        if (provider.equalsIgnoreCase("HP Gas (HPCL)")) {
            items = new CharSequence[]{"Mobile Number", "LPG ID", "Consumer Number"};
        } else {
            items = new CharSequence[]{"Mobile Number", "LPG ID"};
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Bill No. Type");
        // No item is preselected (-1). Mobile Number makes the field a phone field capped at 10
        // characters; any other type makes it free text with an Integer.MAX_VALUE cap. The field
        // is cleared on every pick, so a value typed under one type is never sent under another.
        builder.setSingleChoiceItems(items, -1, (dialog, item) -> {
            billNoType = items[item].toString();
            if (billNoType.equalsIgnoreCase("Mobile Number")) {
                inputBillNo.setInputType(InputType.TYPE_CLASS_PHONE);
                inputBillNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            } else {
                inputBillNo.setInputType(InputType.TYPE_CLASS_TEXT);
                inputBillNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
            }
            inputBillNo.setText("");
            inputBillLayout.setHint("Enter " + billNoType);
            inputBillLayout.setVisibility(View.VISIBLE);
            // Shows the chosen type in the state field. getBill reads billNoType, not this text.
            selectLpgStateTextView.setText(billNoType);
            dialog.dismiss();
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The fallback chooser sets param to the literal LT or HT. Either value satisfies the selector
     * check in getBill.
     */
    private void showConsumerTypeDialog() {
        final CharSequence[] items = {"LT", "HT"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Consumer Type");
        builder.setSingleChoiceItems(items, -1, (dialog, item) -> {
            param = items[item].toString();
            selectParamTextView.setText(param);
            dialog.dismiss();//dismiss the alertbox after chose option

        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Stores Monthly or Bimonthly in p3 rather than param. The selector shows the choice, but it
     * is sent as the p3 extra.
     */
    private void selectMonthlyDialog() {
        final CharSequence[] items = {"Monthly", "Bimonthly"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select");
        builder.setSingleChoiceItems(items, -1, (dialog, item) -> {
            p3 = items[item].toString();
            selectParamTextView.setText(p3);
            dialog.dismiss();//dismiss the alertbox after chose option
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The dialog opens at once with an empty adapter and fills in as pack names arrive, because
     * ArrayAdapter.add notifies attached views by default. The progress indicator shows first, and
     * both callbacks dismiss it.
     */
    private void showSubscriptionDialog() {
        helper.showProgress("Loading...");
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("Select Pack");

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);

        Call<Subscription> call = apiInterface.getSubscription();
        call.enqueue(new Callback<Subscription>() {
            @Override
            public void onResponse(Call<Subscription> call, Response<Subscription> response) {
                if (response.body() == null) {
                    // A response with no body goes through onFailure, so dismissing the progress
                    // and showing the error dialog happen in one place.
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                helper.dismissProgress();
                // Status code "1" means success and adds each pack name in response order. Any
                // other code shows the server's message instead.
                if (response.body().getStatusCode().equalsIgnoreCase("1")) {
                    for (Subscription.SubscriptionData data : response.body().getData()) {
                        arrayAdapter.add(data.getPackName());
                    }
                } else {
                    helper.showDialog(response.body().getMessage(), "Subscription", "cancel", "Retry");
                }
            }

            @Override
            public void onFailure(Call<Subscription> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong!", "Subscription", "cancel", "Retry");
            }
        });


        // The tap handler reads the adapter at tap time, so it sees whatever packs have loaded by
        // then. The chosen pack name becomes param.
        builderSingle.setAdapter(arrayAdapter, (dialog1, which) -> {
            param = arrayAdapter.getItem(which);
            selectParamTextView.setText(param);
            dialog1.dismiss();
        });

        builderSingle.show();

    }

    /**
     * The provider goes along as the type extra. The picked code and name come back in
     * onActivityResult under MSEDC_CODE.
     */
    private void gotoMSEDC() {
        startActivityForResult(new Intent(this, SelectMSEDCActivity.class).putExtra("type", provider), MSEDC_CODE);
    }

    /**
     * Matches the provider case-insensitively against fixed strings, and the first match wins. A
     * provider that matches no branch leaves the layout as inflated. Hints are built from p2: a p2
     * of X gives the hint "Enter X" or "Select X". Branches that only show the selector leave
     * param empty until a chooser fills it.
     */
    private void setInputParam(String provider) {
        if ("Torrent Power - Agra".equalsIgnoreCase(provider)) {
            // These five branches fix param to a word taken from the provider name and hide the
            // param field, so getBill sends that word as p2 without asking the user.
            param = "Agra";
            inputParamEditLayout.setVisibility(View.GONE);
        } else if ("Torrent Power - Ahmedabad".equalsIgnoreCase(provider)) {
            param = "Ahmedabad";
            inputParamEditLayout.setVisibility(View.GONE);
        } else if ("Torrent Power - Bhiwandi".equalsIgnoreCase(provider)) {
            param = "Bhiwandi";
            inputParamEditLayout.setVisibility(View.GONE);
        } else if ("Torrent Power - Shilmumbrakalwa".equalsIgnoreCase(provider)) {
            param = "Shilmumbrakalwa";
            inputParamEditLayout.setVisibility(View.GONE);
        } else if ("Torrent Power - Surat".equalsIgnoreCase(provider)) {
            param = "Surat";
            inputParamEditLayout.setVisibility(View.GONE);

        } else if ("Dakshin Haryana Bijli Vitran Nigam (DHBVN)".equalsIgnoreCase(provider)
                || "Uttar Haryana Bijli Vitran Nigam (UHBVN)".equalsIgnoreCase(provider)) {

            // Phone keyboard with a 10-character cap. setFilters replaces any filters already on
            // the field.
            inputParamEditLayout.setVisibility(View.VISIBLE);
            inputParamEditLayout.setHint("Enter " + p2);

            inputParam.setInputType(InputType.TYPE_CLASS_PHONE);
            inputParam.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else if ("Jharkhand Bijli Vitran Nigam Ltd (JBVNL)".equalsIgnoreCase(provider)) {
            inputParamEditLayout.setVisibility(View.GONE);
            // Selector instead of free input. The value comes from the code-picker screen that
            // onClick opens for this provider.
            selectParamEditLayout.setVisibility(View.VISIBLE);
            selectParamEditLayout.setHint("Select " + p2);
        } else if ("Mahavitaran-Maharashtra State Electricity Distribution Company Ltd. (MSEDCL)".equalsIgnoreCase(provider)) {
            inputParamEditLayout.setVisibility(View.GONE);
            selectParamEditLayout.setVisibility(View.VISIBLE);
            selectParamEditLayout.setHint("Select " + p2);

        } else if ("Government of Puducherry Electricity Department".equalsIgnoreCase(provider)) {
            inputParamEditLayout.setVisibility(View.GONE);
            selectParamEditLayout.setVisibility(View.VISIBLE);
            // Sets the selector's text instead of its hint. This provider is not in onClick's
            // lists, so a tap goes to the LT/HT chooser (or the date picker for insurance or loan
            // repayment), and that choice replaces the text.
            selectParamTextView.setText("Select " + p2);
        } else if (provider.equalsIgnoreCase("Excell Broadband")) {
            inputParamEditLayout.setVisibility(View.VISIBLE);
            inputParamEditLayout.setHint("Enter " + p2);
            inputParam.setInputType(InputType.TYPE_CLASS_PHONE);
            inputParam.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else if (provider.equalsIgnoreCase("MTNL Delhi") || provider.equalsIgnoreCase("MTNL Mumbai")) {
            inputParamEditLayout.setVisibility(View.VISIBLE);
            inputParamEditLayout.setHint("Enter " + p2);

            // The layout's error line works as a standing format note under the bill field. It is
            // set once here, and nothing in this class clears it.
            inputBillLayout.setErrorEnabled(true);
            inputBillLayout.setError("Without STD Code");

            inputParam.setInputType(InputType.TYPE_CLASS_PHONE);
            inputParam.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else if (provider.equalsIgnoreCase("Intermedia Cable Communication")) {
            inputParamEditLayout.setVisibility(View.VISIBLE);
            inputParamEditLayout.setHint("Enter " + p2);

            inputParam.setInputType(InputType.TYPE_CLASS_PHONE);
            // Phone keyboard, but the Integer.MAX_VALUE cap leaves the length effectively
            // unlimited.
            inputParam.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});

        } else if (provider.equalsIgnoreCase("Madhya Pradesh Chamber Of Commerce And Industry")) {
            inputParamEditLayout.setVisibility(View.VISIBLE);
            inputParamEditLayout.setHint("Enter " + p2);

            inputParam.setInputType(InputType.TYPE_CLASS_PHONE);
            inputParam.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        } else if (provider.equalsIgnoreCase("Zee5")) {
            inputParamEditLayout.setVisibility(View.GONE);
            selectParamEditLayout.setVisibility(View.VISIBLE);
            selectParamEditLayout.setHint("Select " + p2);

        } else if (provider.equalsIgnoreCase("BSNL - Individual")) {
            inputBillLayout.setErrorEnabled(true);
            inputBillLayout.setError("Number With STD Code (Without 0)");
        } else if (provider.equalsIgnoreCase("Thrissur Corporation Electricity Department")) {
            // Both the typed param field and the bill-type selector are shown. The selector's
            // choice goes to p3 through selectMonthlyDialog, while the typed value becomes param.
            inputParamEditLayout.setVisibility(View.VISIBLE);
            inputParamEditLayout.setHint("Enter " + p2);

            selectParamEditLayout.setVisibility(View.VISIBLE);
            selectParamEditLayout.setHint("Select Bill Type");
        } else if (provider.equalsIgnoreCase("Haryana Urban Development Authority")
                || provider.equalsIgnoreCase("Municipal Corporation of Gurugram")
                || provider.equalsIgnoreCase("Municipal Corporation of Amritsar")) {
            inputParamEditLayout.setVisibility(View.VISIBLE);
            inputParamEditLayout.setHint("Enter " + p2);
        } else if (provider.equalsIgnoreCase("Madhya Pradesh Urban (e-Nagarpalika)")
                || provider.equalsIgnoreCase("Vasai Virar Municipal Corporation - Water")
        ) {
            inputParamEditLayout.setVisibility(View.GONE);
            selectParamEditLayout.setVisibility(View.VISIBLE);
            selectParamEditLayout.setHint("Select " + p2);
        } else if (provider.equalsIgnoreCase("Municipal Corporation Jalandhar") || provider.equalsIgnoreCase("Muncipal Coporation Ludhiana")) {
            inputParamEditLayout.setVisibility(View.VISIBLE);
            inputParamEditLayout.setHint("Enter " + p2);

            // Showing p3 makes getBill require it before the fetch screen opens.
            inputP3Layout.setVisibility(View.VISIBLE);
            inputP3Layout.setHint("Enter Email id");
        } else if (provider.equalsIgnoreCase("BoB Credit Card")) {
            inputParamEditLayout.setVisibility(View.VISIBLE);
            inputParamEditLayout.setHint("Enter " + p2);
        } else if (provider.equalsIgnoreCase("Aditya Birla Health Insurance")) {
            // The selector fills param (by date picker when the service is insurance) and a
            // required 10-digit p3 is added. onDateSelected formats this provider's date as
            // dd-MM-yyyy.
            selectParamEditLayout.setVisibility(View.VISIBLE);
            selectParamEditLayout.setHint("Select " + p2);

            inputP3Layout.setVisibility(View.VISIBLE);
            inputP3Layout.setHint("Enter Customer Mobile Number");

            inputP3.setInputType(InputType.TYPE_CLASS_PHONE);
            inputP3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else if (provider.equalsIgnoreCase("Aegon Life Insurance")
                || provider.equalsIgnoreCase("Exide Life Insurance")
                || provider.equalsIgnoreCase("Future Generali India Life Insurance Company Limited")
                || provider.equalsIgnoreCase("HDFC Life Insurance")
                || provider.equalsIgnoreCase("Max Bupa Health Insurance")) {
            // This branch and the next two differ only in their provider lists. Each shows the
            // selector, so param comes from whichever chooser onClick picks, and onDateSelected
            // decides the date format for each provider.
            selectParamEditLayout.setVisibility(View.VISIBLE);
            selectParamEditLayout.setHint("Select " + p2);
        } else if (provider.equalsIgnoreCase("Ageas Federal Life Insurance Company Limited")
                || provider.equalsIgnoreCase("BHARTI AXA Life Insurance")
                || provider.equalsIgnoreCase("Canara HSBC OBC Life Insurance")
                || provider.equalsIgnoreCase("Kotak Life Insurance Company Limited")
                || provider.equalsIgnoreCase("Reliance General Insurance (Health)")
                || provider.equalsIgnoreCase("Shriram Life Insurance Co. Ltd")) {
            selectParamEditLayout.setVisibility(View.VISIBLE);
            selectParamEditLayout.setHint("Select " + p2);
        } else if (provider.equalsIgnoreCase("Aviva Life Insurance")
                || provider.equalsIgnoreCase("Bajaj Allianz Life Insurance")
                || provider.equalsIgnoreCase("Care Health Insurance")
                || provider.equalsIgnoreCase("ICICI Prudential Life Insurance")
                || provider.equalsIgnoreCase("Iffco Tokio General Insurance Company Limited")
                || provider.equalsIgnoreCase("Royal Sundaram General Insurance")
                || provider.equalsIgnoreCase("SBI Life Insurance Company Limited")) {
            selectParamEditLayout.setVisibility(View.VISIBLE);
            selectParamEditLayout.setHint("Select " + p2);
        } else if (provider.equalsIgnoreCase("ICICI Lombard General Insurance (Motor)")) {
            inputParamEditLayout.setVisibility(View.VISIBLE);
            inputParamEditLayout.setHint("Enter " + p2);
        } else if (provider.equalsIgnoreCase("Magma HDI - Health Insurance")) {
            inputParamEditLayout.setVisibility(View.VISIBLE);
            inputParamEditLayout.setHint("Enter " + p2);
            // Email keyboard for param. No filter is set here, so any earlier filter on the field
            // stays.
            inputParam.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

            inputP3Layout.setVisibility(View.VISIBLE);
            inputP3Layout.setHint("Enter Mobile Number");

            inputP3.setInputType(InputType.TYPE_CLASS_PHONE);
            inputP3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        } else if (provider.equalsIgnoreCase("Magma HDI - Motor Insurance")) {
            inputParamEditLayout.setVisibility(View.VISIBLE);
            inputParamEditLayout.setHint("Enter " + p2);

            inputP3Layout.setVisibility(View.VISIBLE);
            inputP3Layout.setHint("Enter Mobile Number");

            inputP3.setInputType(InputType.TYPE_CLASS_PHONE);
            inputP3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

            // A visible p4 is required by getBill and is read from this field, replacing the
            // initial empty p4.
            inputP4Layout.setVisibility(View.VISIBLE);
            inputP4Layout.setHint("Enter Email Id");
        } else if (provider.equalsIgnoreCase("Magma HDI - Non Motor Insurance")) {
            inputParamEditLayout.setVisibility(View.VISIBLE);
            inputParamEditLayout.setHint("Enter " + p2);
            inputParam.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

            inputP3Layout.setVisibility(View.VISIBLE);
            inputP3Layout.setHint("Enter Mobile Number");

            inputP3.setInputType(InputType.TYPE_CLASS_PHONE);
            inputP3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else if (provider.equalsIgnoreCase("Shriram General Insurance")) {
            inputParamEditLayout.setVisibility(View.VISIBLE);
            inputParamEditLayout.setHint("Enter " + p2);

            inputP3Layout.setVisibility(View.VISIBLE);
            inputP3Layout.setHint("Enter Email Id");

            // p3 takes an email here, so its keyboard is switched to email and it gets no length
            // cap.
            inputP3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

            inputP4Layout.setVisibility(View.VISIBLE);
            inputP4Layout.setHint("Vehicle Registration Number");
        } else if (provider.equalsIgnoreCase("Reliance General Insurance Company Ltd.")) {
            selectParamEditLayout.setVisibility(View.VISIBLE);
            selectParamEditLayout.setHint("Select " + p2);

            inputP3Layout.setVisibility(View.VISIBLE);
            inputP3Layout.setHint("Enter Mobile Number");

            inputP3.setInputType(InputType.TYPE_CLASS_PHONE);
            inputP3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

            inputP4Layout.setVisibility(View.VISIBLE);
            inputP4Layout.setHint("Enter Email Id");

            // The only branch that shows p5, so p5 is required only for this provider. For every
            // other provider getBill still reads p5 from the hidden field and sends it.
            inputP5Layout.setVisibility(View.VISIBLE);
            inputP5Layout.setHint("Enter Registration Number");
        } else if (provider.equalsIgnoreCase("Star Union Dai Ichi Life Insurance")) {
            selectParamEditLayout.setVisibility(View.VISIBLE);
            selectParamEditLayout.setHint("Select " + p2);

        } else if (provider.equalsIgnoreCase("Madhya Pradesh Urban (e-Nagarpalika) - Property Tax")) {
            // These two property-tax branches get their value from the code picker.
            // onActivityResult rewrites param as "name - code" for one of them.
            selectParamEditLayout.setVisibility(View.VISIBLE);
            selectParamEditLayout.setHint("Select " + p2);

        } else if (provider.equalsIgnoreCase("Puducherry UT (Local Bodies) - Property Tax")) {
            selectParamEditLayout.setVisibility(View.VISIBLE);
            selectParamEditLayout.setHint("Select " + p2);

        } else if (provider.equalsIgnoreCase("Municipal Corporation Shimla")) {
            inputParamEditLayout.setVisibility(View.VISIBLE);
            inputParamEditLayout.setHint("Enter " + p2);

            inputP3Layout.setVisibility(View.VISIBLE);
            inputP3Layout.setHint("Enter Mobile Number");

            inputP3.setInputType(InputType.TYPE_CLASS_PHONE);
            inputP3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else if (provider.equalsIgnoreCase("Nagar Palika Parishad Lalitpur")) {
            inputParamEditLayout.setVisibility(View.VISIBLE);
            inputParamEditLayout.setHint("Enter " + p2);
        } else if (provider.equalsIgnoreCase("Shivamogga City Corporation")) {
            inputParamEditLayout.setVisibility(View.VISIBLE);
            inputParamEditLayout.setHint("Enter " + p2);

            // Plain text keyboard; this branch leaves the field's filters untouched.
            inputParam.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (provider.equalsIgnoreCase("Abhushan Residency C Wing")
                || provider.equalsIgnoreCase("Amrut Ganga H1 Cooperative Hsg. Soc. Ltd.")
                || provider.equalsIgnoreCase("The Hans Bhawan Friends Cooperative Group Housing Society Limited")
                || provider.equalsIgnoreCase("Indradhanush Flats Service Society")
                || provider.equalsIgnoreCase("Janapriya Nile Valley Block 2A Owners Welfare Association")
                || provider.equalsIgnoreCase("Kamala Ashish No 3 Co Operative Housing Society Limited")
                || provider.equalsIgnoreCase("Lodha Meridian Owners Welfare Society 4Th Phase")
                || provider.equalsIgnoreCase("D D Plaza Co-Op Premises Society Ltd")
                || provider.equalsIgnoreCase("Pristine City Phase I Co Opertive Housing")
                || provider.equalsIgnoreCase("SAFAL PARISAR 1 ( PARISAR CO OPERATIVE HOUSING SERVICE SOCIETY LIMITED VIBHAG - 1)")
                || provider.equalsIgnoreCase("Sterling Heights Co Operative Housing Service Society Ltd M - Building")
                || provider.equalsIgnoreCase("Viviana Co Op Hsg Soc Ltd Cultural Forum")
                || provider.equalsIgnoreCase("Viviana Co Operative Housing Society Limited")) {
            // These housing-society providers share a free-text param field labelled by p2.
            inputParamEditLayout.setVisibility(View.VISIBLE);
            inputParamEditLayout.setHint("Enter " + p2);

            inputParam.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Plays the same role as setInputParam, but only for the loan repayment service; onCreate
     * calls exactly one of the two. A provider in none of these lists keeps the inflated layout.
     */
    private void setInputParamForLoanRepay(String provider) {
        if (provider.equalsIgnoreCase("Aditya Birla Finance Limited")
                || provider.equalsIgnoreCase("Aditya Birla Housing Finance Limited")
                || provider.equalsIgnoreCase("Mahindra and Mahindra Financial Services Limited")
                || provider.equalsIgnoreCase("Equitas Small Finance Bank - Retail Loan")
                || provider.equalsIgnoreCase("Faircent")
                || provider.equalsIgnoreCase("IIFL Finance Limited")
                || provider.equalsIgnoreCase("IIFL Home Finance")
                || provider.equalsIgnoreCase("Maxvalue Credits And Investments Ltd")
                || provider.equalsIgnoreCase("Rander Peoples Co Operative Bank Ltd")
                || provider.equalsIgnoreCase("RupeeRedee")
                || provider.equalsIgnoreCase("Shriram City Union Finance Ltd")
                || provider.equalsIgnoreCase("Tata Capital Financial Services Limited")
                || provider.equalsIgnoreCase("Tata Capital Housing Finance Limited")) {
            inputParamEditLayout.setVisibility(View.VISIBLE);
            inputParamEditLayout.setHint("Enter " + p2);
            // Numeric keyboard capped at 10 characters.
            inputParam.setInputType(InputType.TYPE_CLASS_NUMBER);
            inputParam.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else if (provider.equalsIgnoreCase("Muthoot Capital Services Ltd")) {
            inputParamEditLayout.setVisibility(View.VISIBLE);
            inputParamEditLayout.setHint("Enter " + p2);
            inputParam.setInputType(InputType.TYPE_CLASS_TEXT);
            // The Integer.MAX_VALUE filter replaces any earlier cap on this field.
            inputParam.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        } else if (provider.equalsIgnoreCase("LIC Housing Finance Limited")
                || provider.equalsIgnoreCase("Indiabulls Housing Finance Limited")
                || provider.equalsIgnoreCase("Indiabulls Consumer Finance Limited")
                || provider.equalsIgnoreCase("MDFC Financiers Pvt Ltd")
                || provider.equalsIgnoreCase("RMK Fincorp Pvt Ltd")
                || provider.equalsIgnoreCase("StashFin")
                || provider.equalsIgnoreCase("Axis Bank Limited-Microfinance")
                || provider.equalsIgnoreCase("Kissht")
                || provider.equalsIgnoreCase("Avail")
                || provider.equalsIgnoreCase("Credit Wise Capital")) {
            inputParamEditLayout.setVisibility(View.GONE);
            selectParamEditLayout.setVisibility(View.VISIBLE);
            // Both the text and the hint read "Select" plus p2. getBill checks param, not this
            // text, so the text alone does not pass the selector check.
            selectParamTextView.setText("Select " + p2);
            selectParamEditLayout.setHint("Select " + p2);
        } else if (provider.equalsIgnoreCase("Aptus Finance India Private Limited")
                || provider.equalsIgnoreCase("Axis Bank Limited - Retail Loan")) {
            inputParamEditLayout.setVisibility(View.GONE);
            selectParamEditLayout.setVisibility(View.VISIBLE);
            selectParamTextView.setText("Select " + p2);
            selectParamEditLayout.setHint("Select " + p2);

            // Adds a required 10-digit mobile number as p3 alongside the date chosen in the
            // selector.
            inputP3Layout.setVisibility(View.VISIBLE);
            inputP3Layout.setHint("Enter Mobile Number");

            inputP3.setInputType(InputType.TYPE_CLASS_PHONE);
            inputP3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else if (provider.equalsIgnoreCase("ZestMoney")) {
            inputParamEditLayout.setVisibility(View.GONE);
            selectParamEditLayout.setVisibility(View.VISIBLE);
            selectParamTextView.setText("Select " + p2);
            selectParamEditLayout.setHint("Select " + p2);

            inputP3Layout.setVisibility(View.VISIBLE);
            // p3 holds a pincode here but reuses the phone keyboard and the 10-character cap.
            inputP3Layout.setHint("Enter Pincode");

            inputP3.setInputType(InputType.TYPE_CLASS_PHONE);
            inputP3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure: the visible param field, the
     * visible selector, p3, p4 and p5 when shown, then the operator and the bill number. Each
     * failure marks one field or shows one message and returns without starting anything.
     */
    private void getBill() {
        String billNo = inputBillNo.getText().toString();
        // The optional fields are read only when they show, so a p3 or p4 that the screen chose
        // (Thrissur's bill type, HP Gas's distributor code) is kept while its field is hidden.
        if (inputP3Layout.getVisibility() == View.VISIBLE) {
            p3 = inputP3.getText().toString();
        }
        if (inputP4Layout.getVisibility() == View.VISIBLE) {
            p4 = inputP4.getText().toString();
        }
        // p5 is read whether or not its field is visible, so a hidden, untouched field sends an
        // empty string.
        String p5 = inputP5.getText().toString();

        if (inputParamEditLayout.getVisibility() == View.VISIBLE) {
            // A visible param field overwrites any param a chooser set earlier, and an empty value
            // stops here.
            param = inputParam.getText().toString();
            if (param.isEmpty()) {
                inputParam.setError("Enter value");
                return;
            }
        }
        if (selectParamEditLayout.getVisibility() == View.VISIBLE) {
            if (param.equalsIgnoreCase("")) {
                // With the selector visible and param empty, the selector's hint becomes the
                // message. Because param is shared, a value typed into a visible param field also
                // passes this check.
                String message = selectParamTextView.getHint().toString();
                helper.message(message);
                return;
            }
        }

        if (inputP3Layout.getVisibility() == View.VISIBLE) {
            // The error texts reuse the field's hint, so each provider's hint doubles as its message.
            if (inputP3.getText().toString().isEmpty()) {
                inputP3.setError(inputP3Layout.getHint().toString());
                return;
            }
        }

        if (inputP4Layout.getVisibility() == View.VISIBLE) {
            if (inputP4.getText().toString().isEmpty()) {
                String msg = inputP4Layout.getHint().toString();
                inputP4.setError(msg);
                return;
            }
        }

        if (inputP5Layout.getVisibility() == View.VISIBLE) {
            if (inputP5.getText().toString().isEmpty()) {
                String msg = inputP5Layout.getHint().toString();
                inputP5.setError(msg);
                return;
            }
        }

        if (provider == null) {
            helper.message("Select operator");
            return;
        }
        // Runs before the LPG remapping replaces billNo with "0", so a typed value is required for
        // every bill-number type.
        if (billNo.isEmpty()) {
            inputBillNo.setError("Enter Bill no");
            return;
        }

        if (billNoType != null) {
            if (billNoType.equalsIgnoreCase("Mobile Number")) {
                // The input filter already caps the field at 10 characters, so this check rejects
                // shorter entries; a 9-digit number stops here.
                if (billNo.length() != 10) {
                    inputBillNo.setError("Enter 10 digit mobile number");
                    return;
                }
            }

            // Only the bill-number-type dialog sets billNoType, so this remapping happens only on
            // the LPG screen. The choice decides which extra carries the typed value. Mobile
            // Number sends it as bill_no and clears p3 and param. LPG ID moves it into param (sent
            // as p2) and sends bill_no "0". Consumer Number moves it into p3, clears param and
            // sends bill_no "0". For example, typing ABC123 as LPG ID sends bill_no "0", p2
            // "ABC123" and p3 "". The comparisons ignore case, so "LPG Id" here matches the
            // dialog's "LPG ID".
            if (billNoType.equalsIgnoreCase("Mobile Number")) {
                // Keeps the typed number as bill_no and clears the other two slots, so leftovers
                // from earlier choices are not sent.
                billNo = inputBillNo.getText().toString();
                p3 = "";
                param = "";
            } else if (billNoType.equalsIgnoreCase("LPG Id")) {
                param = billNo;
                p3 = "";
                billNo = "0";
            } else if (billNoType.equalsIgnoreCase("Consumer Number")) {
                p3 = billNo;
                param = "";
                billNo = "0";
            }
        }
        Log.e("TAG", "P2 " + param + ", P3 " + p3 + ", P4 " + p4 + ", Bill no " + billNo);
        // Every value is sent as a string extra. RESET_CODE makes the return trigger the input
        // reset in onActivityResult.
        Intent intent = new Intent(ElectricityRechargeActivity.this, FetchPayBillActivity.class);
        intent.putExtra("bill_no", billNo);
        intent.putExtra("provider", provider);
        intent.putExtra("p2", param);
        intent.putExtra("p3", p3);
        intent.putExtra("p4", p4);
        intent.putExtra("p5", p5);
        intent.putExtra("provider_logo", logo);
        startActivityForResult(intent, RESET_CODE);
    }

    private void hideKeyboardFrom(View view) {
        // Hides the soft keyboard for the window of the view that was tapped.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MSEDC_CODE) {
            // A cancelled pick leaves param and the selector text as they were.
            if (resultCode == RESULT_OK) {
                String code = data.getStringExtra("code");
                String name = data.getStringExtra("name");
                param = code;
                if (name.isEmpty()) {
                    selectParamTextView.setText(param);
                } else {
                    selectParamTextView.setText(name + "(" + param + ")");
                }
                if (provider.equalsIgnoreCase("Madhya Pradesh Urban (e-Nagarpalika)")
                        || provider.equalsIgnoreCase("Madhya Pradesh Urban (e-Nagarpalika) - Property Tax")
                ) {
                    param = name + " - " + code;
                    selectParamTextView.setText(param);
                }
            }
        } else if (requestCode == RESET_CODE) {
            // Only the displayed text is cleared; param, p3 and p4 keep their values until the
            // next entry replaces them.
            inputBillNo.setText("");
            selectParamTextView.setText("");
            inputParam.setText("");
        }

    }

    @Override
    public void onDateSelected(DatePicker view, int year, int month, int dayOfMonth) {
        // Builds a Calendar from the picked parts. DatePicker months and Calendar.MONTH both count
        // from 0, so month passes through unchanged. Day 5 in month index 2 begins 05-03 under
        // dd-MM-yyyy and ends -03-05 under yyyy-MM-dd. A provider in none of the lists leaves
        // param unchanged, and the selector then shows its previous value.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        if (provider.equalsIgnoreCase("Aditya Birla Health Insurance")
                || provider.equalsIgnoreCase("Future Generali India Life Insurance Company Limited")
                || provider.equalsIgnoreCase("Indiabulls Housing Finance Limited")
                || provider.equalsIgnoreCase("Indiabulls Consumer Finance Limited")
                || provider.equalsIgnoreCase("MDFC Financiers Pvt Ltd")
                || provider.equalsIgnoreCase("RMK Fincorp Pvt Ltd")
                || provider.equalsIgnoreCase("ZestMoney")
                || provider.equalsIgnoreCase("Credit Wise Capital")) {
            param = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(
                    c.getTime());
        } else if (provider.equalsIgnoreCase("Aegon Life Insurance")
                || provider.equalsIgnoreCase("Bajaj Allianz Life Insurance")
                || provider.equalsIgnoreCase("Care Health Insurance")
                || provider.equalsIgnoreCase("StashFin")
                || provider.equalsIgnoreCase("Axis Bank Limited - Retail Loan")
                || provider.equalsIgnoreCase("Axis Bank Limited-Microfinance")
                || provider.equalsIgnoreCase("Kissht")) {
            param = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
                    c.getTime());
        } else if (provider.equalsIgnoreCase("Ageas Federal Life Insurance Company Limited")
                || provider.equalsIgnoreCase("Kotak Life Insurance Company Limited")
                || provider.equalsIgnoreCase("Reliance General Insurance (Health)")
                || provider.equalsIgnoreCase("Royal Sundaram General Insurance")
                || provider.equalsIgnoreCase("Reliance General Insurance Company Ltd.")
                || provider.equalsIgnoreCase("LIC Housing Finance Limited")
                || provider.equalsIgnoreCase("Aptus Finance India Private Limited")
                || provider.equalsIgnoreCase("Max Bupa Health Insurance")
                || provider.equalsIgnoreCase("Star Union Dai Ichi Life Insurance")
                || provider.equalsIgnoreCase("Avail")) {
            param = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(
                    c.getTime());
        } else if (provider.equalsIgnoreCase("Aviva Life Insurance")
                || provider.equalsIgnoreCase("BHARTI AXA Life Insurance")
                || provider.equalsIgnoreCase("Exide Life Insurance")) {
            param = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(
                    c.getTime());
        } else if (provider.equalsIgnoreCase("Canara HSBC OBC Life Insurance")
                || provider.equalsIgnoreCase("HDFC Life Insurance")
                || provider.equalsIgnoreCase("Iffco Tokio General Insurance Company Limited")
                || provider.equalsIgnoreCase("Shriram Life Insurance Co. Ltd")) {
            param = new SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(
                    c.getTime());
        } else if (provider.equalsIgnoreCase("SBI Life Insurance Company Limited")) {
            param = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(
                    c.getTime());
        } else if (provider.equalsIgnoreCase("ICICI Prudential Life Insurance")) {
            // The month abbreviation comes from the default locale and is upper-cased, so its
            // letters depend on the device language.
            param = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(
                    c.getTime()).toUpperCase();
        }
        // Shows exactly the string that will be sent as p2, so the user sees the provider's
        // format.
        selectParamTextView.setText(param);
    }

}
