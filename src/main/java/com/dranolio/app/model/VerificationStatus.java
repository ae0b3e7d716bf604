/*
 * Maps a flat reply holding an int status code, a message and separate mobile and email status
 * strings, all filled by Gson and exposed only through getters. A missing status_code reads as 0.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class VerificationStatus {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("mobile_status")
    private String mobileStatus;

    @SerializedName("email_status")
    private String emailStatus;

    @SerializedName("message")
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMobileStatus() {
        return mobileStatus;
    }

    public String getEmailStatus() {
        return emailStatus;
    }

    public String getMessage() {
        return message;
    }
}
