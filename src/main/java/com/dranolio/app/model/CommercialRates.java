/*
 * Gson shape of the commercial rates reply; UserCommercialRatesActivity reads its status code,
 * message and CommercialRatesData rows.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommercialRates {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    /**
     * Appended as-is to that screen's list when the status code is 1.
     */
    @SerializedName("data")
    private List<CommercialRatesData> commercialRatesDataList;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<CommercialRatesData> getCommercialRatesDataList() {
        return commercialRatesDataList;
    }
}
