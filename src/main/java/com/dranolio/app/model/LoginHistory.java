/*
 * Gson shape of the login history reply: status code, message and a data array of LoginHistoryData
 * entries.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginHistory {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    /**
     * Null when the reply has no data key.
     */
    @SerializedName("data")
    private List<LoginHistoryData> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<LoginHistoryData> getData() {
        return data;
    }
}
