/*
 * Maps a flat Gson reply of three text keys (status_code, message and sender_name) onto fields
 * exposed only through getters, each null when its key is absent.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class PayoutSenderName {

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("sender_name")
    private String senderName;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getSenderName() {
        return senderName;
    }
}
