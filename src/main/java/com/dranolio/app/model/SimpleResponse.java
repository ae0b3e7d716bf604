/*
 * A reply that carries only status_code and message, for calls whose answer has no data part.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class SimpleResponse {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
