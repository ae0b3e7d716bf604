/*
 * Collects a payment request (deposit bank, payment mode, date, amount, reference number and an
 * optional slip image) and sends it to the server as a multipart request. onCreate wires the views
 * and sets the date to today. Each field is filled by its own picker: a single-choice dialog, a
 * date picker fragment, a crop-image activity or a bank list dialog, and each picker's callback
 * stores the choice in an activity field. addPaymentRequest reads those fields, stops at the first
 * missing one, and calls either the image or the no-image endpoint depending on whether a slip was
 * cropped.
 */
package com.dranolio.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranolio.app.R;
import com.dranolio.app.adapter.SelectDepositBankAdapter;
import com.dranolio.app.helper.Helper;
import com.dranolio.app.helper.PermissionHelper;
import com.dranolio.app.helper.PrefManager;
import com.dranolio.app.helper.SingleDatePicker;
import com.dranolio.app.model.BankInfo;
import com.dranolio.app.model.BankInfoData;
import com.dranolio.app.model.SimpleResponse;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is the listener for clicks, the date picker and the bank adapter, so every picker's
 * result comes back here and is written into the shared form fields.
 */
public class AddPaymentReqActivity extends AppCompatActivity implements View.OnClickListener, SingleDatePicker.SingleDateListener, SelectDepositBankAdapter.SelectedDepositBankListener {

    private TextView selectDepositBankTextView, selectPaymentDateTextView, selectPaymentModeTextView, paymentSlipTextView;
    private EditText inputReqAmount,inputReferenceNo;
    private LinearLayout selectSlipContainer;
    private ImageView cashSlipImageView;
    private Button btnProceed;
    /**
     * Set only after a crop finishes with RESULT_OK.
     */
    private Uri cropUri;

    private PermissionHelper permissionHelper;
    /**
     * Stays null until a slip is cropped; addPaymentRequest uses its nullness to choose between
     * the two upload endpoints.
     */
    private String filePath;
    private ApiInterface apiInterface;
    private PrefManager prefManager;
    private Helper helper;
    /**
     * The bank dialog is kept in a field so that onDepositBankSelected can dismiss it; each
     * showDepositBankDialog call replaces both fields.
     */
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    /**
     * bankDeposit and paymentMode stay null until picked, and addPaymentRequest relies on that
     * null to detect a missing choice; paymentDate holds a dd-MM-yyyy string.
     */
    private String bankDeposit,paymentMode,paymentDate,reqAmount,referenceNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payment_req);

        permissionHelper = new PermissionHelper(this);
        prefManager = new PrefManager(this);
        helper = new Helper(this);

        // One Retrofit service instance serves both the bank list call and the payment request
        // call.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        getSupportActionBar().setTitle("Payment Request");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        selectDepositBankTextView = findViewById(R.id.select_add_payment_deposit_back_text_view);
        selectPaymentDateTextView = findViewById(R.id.select_add_payment_date_text_view);
        selectPaymentModeTextView = findViewById(R.id.select_add_payment_mode_text_view);
        paymentSlipTextView = findViewById(R.id.add_payment_slip_name_text_view);

        inputReqAmount = findViewById(R.id.input_add_payment_req_amt);
        inputReferenceNo = findViewById(R.id.input_add_payment_ref_no);

        selectSlipContainer = findViewById(R.id.select_add_payment_slip_lin_layout);

        cashSlipImageView = findViewById(R.id.add_payment_slip_image_view);
        btnProceed = findViewById(R.id.btn_proceed_add_payment_request);

        selectSlipContainer.setOnClickListener(this);
        selectPaymentModeTextView.setOnClickListener(this);
        selectPaymentDateTextView.setOnClickListener(this);
        selectDepositBankTextView.setOnClickListener(this);
        btnProceed.setOnClickListener(this);

        // The date is set to today up front, so the user only opens the picker to change it; for
        // example, the fifth of March formats as "05-03-" followed by the four-digit year.
        paymentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        selectPaymentDateTextView.setText(paymentDate);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the five ids here are the only views registered
        // with this listener in onCreate.
        switch (v.getId()) {

            case R.id.select_add_payment_mode_text_view:
                selectPaymentModeDialog();
                break;

            case R.id.select_add_payment_slip_lin_layout:
                selectOrCaptureImage();
                break;

            case R.id.select_add_payment_date_text_view:
                selectPaymentDate();
                break;

            case R.id.select_add_payment_deposit_back_text_view:
                showDepositBankDialog();
                break;
            case R.id.btn_proceed_add_payment_request:
                addPaymentRequest();
                break;
        }
    }

    private void selectPaymentModeDialog() {

        // These labels are shown to the user and also sent verbatim as the payment_mode value, so
        // editing a label changes what the server receives.
        final CharSequence[] items = {"IMPS", "NEFT/RTGS", "Same Bank Transfer", "Cash Deposit", "Cheque"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.select_payment_mode));

        // The -1 leaves no item pre-checked; tapping an item stores its label and closes the
        // dialog at once, with no confirm button.
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                selectPaymentModeTextView.setText(items[item]);
                paymentMode = items[item].toString();
                dialog.dismiss();
            }

        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void selectPaymentDate() {
        // This activity is passed as the listener, so the picked date arrives in onDateSelected.
        SingleDatePicker singleDatePicker = new SingleDatePicker(this);
        singleDatePicker.show(getSupportFragmentManager(), "Select date");
    }

    @Override
    public void onDateSelected(DatePicker view, int year, int month, int dayOfMonth) {
        // The Calendar starts at the current moment and only year, month and day are overwritten;
        // month is zero-based as DatePicker supplies it, so month 0 formats as "01".
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        paymentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(c.getTime());
        selectPaymentDateTextView.setText(paymentDate);
    }

    private void selectOrCaptureImage() {
        // The crop screen returns its result through onActivityResult with CropImage's request
        // code.
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes are ignored, and a crop that is not RESULT_OK leaves any earlier
        // filePath and preview in place.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {

                cropUri = result.getUri();

                // The cropped Uri's path is used as a local file path; that path is what
                // addPaymentRequest later uploads.
                File file = new File(cropUri.getPath());

                filePath = file.getPath();

                Log.e("TAG", "CropUri " + cropUri + "\nImage URI " + file.getPath());

                // The preview is loaded from the same path that will be uploaded.
                Glide.with(this).load(file.getPath()).into(cashSlipImageView);
            }
        }
    }

    private void showDepositBankDialog() {
        builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_select_deposit_bank, null);

        final ProgressBar progressBar = view.findViewById(R.id.select_deposit_bank_progress_bar);
        RecyclerView recyclerView = view.findViewById(R.id.select_deposit_bank_recycler_view);

        // The adapter holds this same list, so the response callback only has to append to it and
        // notify the adapter.
        final List<BankInfoData> bankInfoList = new ArrayList<>();

        final SelectDepositBankAdapter adapter = new SelectDepositBankAdapter(this, bankInfoList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        builder.setView(view);
        dialog = builder.create();
        // Because the dialog cannot be cancelled, it closes only through onDepositBankSelected
        // after a bank is tapped.
        dialog.setCancelable(false);

        progressBar.setVisibility(View.VISIBLE);

        // The stored login mobile and password are sent with the request.
        Call<BankInfo> call = apiInterface.getBankInfo(prefManager.getLoginMobile(), prefManager.getLoginPassword());

        call.enqueue(new Callback<BankInfo>() {
            @Override
            public void onResponse(Call<BankInfo> call, Response<BankInfo> response) {
                // A missing body is routed into onFailure, so the spinner is hidden and the error
                // dialog is shown in one place.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }

                progressBar.setVisibility(View.GONE);

                // A status code of 1 marks success; any other code shows the server's own message.
                if (response.body().getStatusCode() == 1) {

                    if (response.body().getBankInfoDataList().size() != 0) {
                        // Banks are appended one at a time to the list the adapter shares, and the
                        // adapter is refreshed after each one.
                        for (BankInfoData bankInfoData : response.body().getBankInfoDataList()) {

                            bankInfoList.add(bankInfoData);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // An empty list gives an information dialog; the bank dialog itself stays
                        // open behind it.
                        helper.showDialog("No Information found", "Bank Information", "back", "Ok");
                    }
                } else {
                    helper.showDialog(response.body().getMessage(), "Bank Information", "back", "Retry");
                }

            }

            @Override
            public void onFailure(Call<BankInfo> call, Throwable t) {

                progressBar.setVisibility(View.GONE);
                helper.showDialog("Something went wrong! try again!", "Error", "back", "Retry");
            }
        });

        // The dialog opens at once with its spinner showing, and the list fills in when the
        // response arrives.
        dialog.show();
    }

    @Override
    public void onDepositBankSelected(int position, BankInfoData bankInfoData) {
        // The bank id is the value sent to the server; the label shows the bank name and the
        // account number on two lines.
        bankDeposit = bankInfoData.getBankId();
        selectDepositBankTextView.setText(bankInfoData.getBankName()+"\n"+bankInfoData.getAccountNo());
        dialog.dismiss();
    }

    /**
     * Fields are checked in a fixed order, and the first missing one shows its message and returns
     * without sending anything.
     */
    private void addPaymentRequest() {
        reqAmount = inputReqAmount.getText().toString();
        referenceNo = inputReferenceNo.getText().toString();

        if(bankDeposit == null){
            helper.message("Select bank deposit");
            return;
        }

        if(paymentMode == null){
            helper.message("Select payment mode");
            return;
        }

        if(paymentDate == null){
            helper.message("Select payment date");
            return;
        }

        // Only emptiness is checked here; the amount text is sent exactly as typed.
        if(reqAmount.isEmpty()){
            helper.message("Enter request amount");
            return;
        }

        if(referenceNo.isEmpty()){
            helper.message("Enter reference/UTR no.");
            return;
        }

        MultipartBody.Part file_part = null;

        if(filePath != null){
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"),new File(filePath));
            file_part = MultipartBody.Part.createFormData("payment_slip",new File(filePath).getName(),requestBody);
        }

        // Each text value is wrapped as a text/plain part for the multipart request.
        RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"),prefManager.getLoginMobile());
        RequestBody password = RequestBody.create(MediaType.parse("text/plain"),prefManager.getLoginPassword());
        RequestBody bank_deposit = RequestBody.create(MediaType.parse("text/plain"),bankDeposit);
        RequestBody payment_mode = RequestBody.create(MediaType.parse("text/plain"),paymentMode);
        RequestBody payment_date = RequestBody.create(MediaType.parse("text/plain"),paymentDate);
        RequestBody req_amount = RequestBody.create(MediaType.parse("text/plain"),reqAmount);
        RequestBody ref_no = RequestBody.create(MediaType.parse("text/plain"),referenceNo);

        Call<SimpleResponse> call ;

        // Both endpoints take the parts in the same order: mode, amount, reference number, then
        // date; the image variant adds the file part first.
        if(filePath == null){
            call = apiInterface.addPaymentRequestNoImage(mobile,password,bank_deposit,payment_mode,req_amount,ref_no,payment_date);
        }else {
            call = apiInterface.addPaymentRequest(file_part, mobile, password, bank_deposit, payment_mode, req_amount, ref_no, payment_date);
        }

        // The progress indicator is shown before enqueueing and is dismissed on both the response
        // path and the failure path.
        helper.showProgress("Payment request....");

        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                // A missing body goes through onFailure, which dismisses the progress indicator
                // and offers a retry dialog.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }

                helper.dismissProgress();

                // A status code of 1 shows the server message with Back and Ok buttons; anything
                // else shows it with Cancel and Retry.
                if(response.body().getStatusCode() == 1){
                    helper.showDialog(response.body().getMessage(),"Payment Request","Back","Ok");
                }else {
                    helper.showDialog(response.body().getMessage(),"Payment Request","Cancel","Retry");
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                helper.dismissProgress();
                helper.showDialog("Something went wrong! try again.","Payment Request","Cancel","Retry");
            }
        });
    }
}
