/*
 * Envelope of a payment request report reply. Gson maps status_code and message and parses the
 * data array into PaymentReqReportData rows, which getDataList returns.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentReqReport {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<PaymentReqReportData> dataList;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<PaymentReqReportData> getDataList() {
        return dataList;
    }
}
