/*
 * Envelope of a payment credit/debit report reply, whose data array is parsed into
 * PaymentReportData rows.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentReport {

    /**
     * Holds the status_code key despite the field's name, so getStatus returns that code.
     */
    @SerializedName("status_code")
    private int status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<PaymentReportData> paymentReportDataList;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<PaymentReportData> getPaymentReportDataList() {
        return paymentReportDataList;
    }
}
