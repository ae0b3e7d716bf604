/*
 * Stand-in for the Paytm payment SDK (com.paytm.appinvokesdk), a billing service that can't be
 * had here: a plain order holder. See TransactionManager: no payment is ever made.
 */
package com.paytm.pgsdk;

public class PaytmOrder {
    final String orderId;
    final String mid;
    final String txnToken;
    final String amount;
    final String callbackUrl;

    public PaytmOrder(String orderId, String mid, String txnToken, String amount, String callbackUrl) {
        this.orderId = orderId;
        this.mid = mid;
        this.txnToken = txnToken;
        this.amount = amount;
        this.callbackUrl = callbackUrl;
    }
}
