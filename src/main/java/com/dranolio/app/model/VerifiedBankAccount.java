/*
 * Holds one bank-account verification response as parsed by Gson, which fills each private field
 * from the JSON key named in its @SerializedName annotation. There are no setters, so the object
 * is read-only once parsed. Any key missing from the JSON leaves its field null.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class VerifiedBankAccount {

    @SerializedName("beneficiary_name")
    private String beneficiaryName;

    @SerializedName("txnid")
    private String txnid;

    /**
     * Unlike the distributor responses, the status code is kept as text, so checks against it must
     * compare strings, not ints.
     */
    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status")
    private String status;

    @SerializedName("mobileno")
    private String mobileno;

    /**
     * Amounts arrive as text; parse them before doing any arithmetic.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("operatorcode")
    private String operatorcode;

    @SerializedName("operator_name")
    private String operatorName;

    @SerializedName("request_datetime")
    private String requestDatetime;

    @SerializedName("refid")
    private String refid;

    @SerializedName("operatorid")
    private String operatorid;

    @SerializedName("message")
    private String message;

    @SerializedName("remainamount")
    private String remainamount;

    public String getTxnid() {
        return txnid;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatus() {
        return status;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getAmount() {
        return amount;
    }

    public String getOperatorcode() {
        return operatorcode;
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

    public String getOperatorid() {
        return operatorid;
    }

    public String getMessage() {
        return message;
    }

    public String getRemainamount() {
        return remainamount;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }
}
