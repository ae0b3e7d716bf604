/*
 * One passbook row as parsed by Gson. Each field takes the JSON key named in its annotation, and
 * the getters return it unchanged. Every amount, balance and tax figure arrives as a String, so a
 * caller must parse it before doing arithmetic or sorting. A key missing from the JSON leaves its
 * field null.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class PassbookData {

    @SerializedName("txnid")
    private String txnid;

    @SerializedName("description")
    private String description;

    @SerializedName("opening_balance")
    private String openingBalance;

    @SerializedName("credit_amount")
    private String creditAmount;

    @SerializedName("debit_amount")
    private String debitAmount;

    @SerializedName("closing_balance")
    private String closingBalance;

    @SerializedName("net_amount")
    private String netAmount;

    @SerializedName("gst")
    private String gst;

    @SerializedName("tds")
    private String tds;

    /**
     * Kept as the server sent it; no date format is applied here.
     */
    @SerializedName("date_time")
    private String dateTime;

    public String getTxnid() {
        return txnid;
    }

    public String getDescription() {
        return description;
    }

    public String getOpeningBalance() {
        return openingBalance;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public String getDebitAmount() {
        return debitAmount;
    }

    public String getClosingBalance() {
        return closingBalance;
    }

    public String getNetAmount() {
        return netAmount;
    }

    public String getGst() {
        return gst;
    }

    public String getTds() {
        return tds;
    }

    public String getDateTime() {
        return dateTime;
    }
}
