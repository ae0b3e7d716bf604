/*
 * Stand-in for the Paytm payment SDK's TransactionManager: a billing service that can't be had
 * here, so it always answers unpaid. startTransaction opens PaymentStandInActivity, which makes no
 * payment and returns RESULT_CANCELED with a "response" saying the order was not paid.
 */
package com.paytm.pgsdk;

import android.app.Activity;
import android.content.Intent;

public class TransactionManager {
    private final PaytmOrder order;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
    }

    public void setShowPaymentUrl(String url) {
    }

    public void setAppInvokeEnabled(boolean enabled) {
    }

    public void startTransaction(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PaymentStandInActivity.class)
                .putExtra("ORDERID", order.orderId).putExtra("TXNAMOUNT", order.amount), requestCode);
    }
}
