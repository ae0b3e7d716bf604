/*
 * Receives nine text values from a JSON object through Gson, which fills each private field from
 * the key in its @SerializedName. Every field has a getter and none a setter, so an instance is
 * read-only once parsed. Amounts such as amount and remainamount stay as the text received and
 * must be parsed before any arithmetic. A key missing from the JSON leaves its field null.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class PayoutData {

    @SerializedName("operator_name")
    private String operatorName;

    @SerializedName("message")
    private String message;

    @SerializedName("txnid")
    private String txnid;

    @SerializedName("refid")
    private String refid;

    @SerializedName("amount")
    private String amount;

    @SerializedName("status")
    private String status;

    @SerializedName("utrNo")
    private String utrNo;

    @SerializedName("remainamount")
    private String remainamount;

    @SerializedName("request_datetime")
    private String requestDatetime;

    public String getTxnid() {
        return txnid;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getRequestDatetime() {
        return requestDatetime;
    }

    public String getRefid() {
        return refid;
    }

    public String getUtrNo() {
        return utrNo;
    }

    public String getMessage() {
        return message;
    }

    public String getRemainamount() {
        return remainamount;
    }
}
