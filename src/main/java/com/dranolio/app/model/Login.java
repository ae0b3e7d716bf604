/*
 * Gson shape of the login reply: status code, message, and a data object read as OtpData.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class Login {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    /**
     * Null when the reply has no data key.
     */
    @SerializedName("data")
    private OtpData data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public OtpData getData() {
        return data;
    }
}
