/*
 * Wraps a Gson reply whose "data" array becomes a list of ProviderCCData, declared as its own
 * class. status_code is an int, so a missing key reads as 0, while a missing list stays null.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProviderCC {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<ProviderCCData> providerCCDataList;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<ProviderCCData> getProviderCCDataList() {
        return providerCCDataList;
    }
}
