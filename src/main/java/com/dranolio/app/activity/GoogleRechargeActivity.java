/*
 * Collects a 10-digit number and an amount for a recharge with the operator passed in the intent.
 * It checks that the amount lies between 100 and 1500 and hands both to ApiHelper's commission
 * dialog with four empty extra parameters. The allowed range is shown as the amount field's error
 * text from the start, and onRestart clears both fields when the user returns to this screen.
 */
package com.dranolio.app.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dranolio.app.R;
import com.dranolio.app.helper.ApiHelper;

public class GoogleRechargeActivity extends AppCompatActivity{

    private ImageView operatorLogoImageView,toolbarBackIv,toolbarLogoIv;
    private TextInputEditText inputMobile,inputAmount;
    private TextInputLayout inputAmountLayout;
    private Button btnPayNow;
    private String param = "", serviceName,provider,label,p2,logo;
    private TextView operatorNameTv;
    private ApiHelper apiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_recharge);
        apiHelper = new ApiHelper(this);
        serviceName = getIntent().getStringExtra("type");
        provider = getIntent().getStringExtra("operator");
        label = getIntent().getStringExtra("label");
        p2 = getIntent().getStringExtra("p2");
        logo = getIntent().getStringExtra("image_url");
        operatorNameTv = findViewById(R.id.google_operator_name_text_view);
        operatorLogoImageView = findViewById(R.id.google_operator_image_view);
        toolbarBackIv = findViewById(R.id.electricity_recharge_back_icon_image_view);
        toolbarLogoIv = findViewById(R.id.bill_payment_app_logo_image_view);
        toolbarBackIv.setOnClickListener(v -> finish());
        Glide.with(this).load(R.mipmap.ic_launcher).into(toolbarLogoIv);
        operatorNameTv.setText(provider);
        Glide.with(this).load(logo).into(operatorLogoImageView);
        inputMobile = findViewById(R.id.input_google_mobile_no_edit_text);
        inputAmount = findViewById(R.id.input_google_amount_edit_text);
        inputAmountLayout = findViewById(R.id.input_google_amount_text_layout);
        // Error mode is switched on at start so the range hint shows under the amount field before
        // any input.
        inputAmountLayout.setErrorEnabled(true);
        inputAmountLayout.setError("Valid range amount between 100-1500");
        btnPayNow = findViewById(R.id.btn_google_recharge_proceed);
        btnPayNow.setOnClickListener((v)-> payNow());
    }

    private void payNow(){
        String number = inputMobile.getText().toString();
        String amount = inputAmount.getText().toString();
        if (number.length() != 10){
            inputMobile.setError("Enter 10 digit mobile number");
            return;
        }
        if (amount.isEmpty()){
            inputAmount.setError("Enter Amount");
            return;
        }
        // Both bounds are inclusive: 100 and 1500 pass, while 99 or 1501 shows the error.
        if (Integer.parseInt(amount)<100 || Integer.parseInt(amount)>1500){
            inputAmount.setError("Enter amount between 100-1500");
            return;
        }
        // The mobile number goes in the slot where the bill screen passes the account number, and
        // the four extra parameters are empty strings.
        apiHelper.showCommissionDetailDialog(number,provider,amount,"","","","");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        inputAmount.setText("");
        inputMobile.setText("");
    }
}
