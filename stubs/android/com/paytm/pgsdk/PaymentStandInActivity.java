/*
 * Stand-in for the Paytm payment SDK's payment screen (see TransactionManager): makes no payment
 * and finishes at once with RESULT_CANCELED and a "response" reporting the order as not paid.
 */
package com.paytm.pgsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentStandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject response = new JSONObject();
        try {
            response.put("ORDERID", getIntent().getStringExtra("ORDERID"));
            response.put("TXNAMOUNT", getIntent().getStringExtra("TXNAMOUNT"));
            response.put("STATUS", "TXN_FAILURE");
            response.put("RESPMSG", "Not paid: no payment service in this build");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setResult(RESULT_CANCELED, new Intent().putExtra("response", response.toString()));
        finish();
    }
}
