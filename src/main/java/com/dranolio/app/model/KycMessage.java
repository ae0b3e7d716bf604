/*
 * Binds a flat KYC message response with a String status code, a message and a heading, and the
 * status code is compared with equals because it is text rather than an int.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class KycMessage {

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("heading")
    private String heading;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getHeading() {
        return heading;
    }
}
