/*
 * Envelope of a profile reply: status_code and message plus one ProfileData object under data,
 * which is null when the reply has none.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class Profile {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private ProfileData data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public ProfileData getData() {
        return data;
    }
}
