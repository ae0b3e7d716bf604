/*
 * Gson shape of the bank list reply: a status code, a message and the data array read into
 * BankInfoData rows.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BankInfo {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    /**
     * Null when the reply has no data key.
     */
    @SerializedName("data")
    private List<BankInfoData> bankInfoDataList;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<BankInfoData> getBankInfoDataList() {
        return bankInfoDataList;
    }
}
