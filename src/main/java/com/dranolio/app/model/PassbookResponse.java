/*
 * Wraps a passbook reply. Gson fills status_code and message and turns the data array into a list
 * of PassbookData, which stays null when data is absent.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PassbookResponse {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<PassbookData> passbookDataList;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<PassbookData> getPassbookDataList() {
        return passbookDataList;
    }
}
