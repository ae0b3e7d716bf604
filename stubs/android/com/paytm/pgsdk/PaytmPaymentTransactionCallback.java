/*
 * Stand-in for the Paytm payment SDK's callback (see TransactionManager): the methods the app
 * implements. The stand-in never pays, so it reports through the activity result instead.
 */
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {
    void onTransactionResponse(Bundle bundle);

    void networkNotAvailable();

    void onErrorProceed(String s);

    void clientAuthenticationFailed(String s);

    void someUIErrorOccurred(String s);

    void onErrorLoadingWebPage(int i, String s, String s1);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String s, Bundle bundle);
}
