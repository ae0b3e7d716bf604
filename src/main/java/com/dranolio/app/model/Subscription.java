/*
 * Reads a reply with a String status code, a message and a "data" array of objects whose only
 * mapped key is pack_name. Gson skips any other keys in those elements.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Subscription {

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<SubscriptionData> data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<SubscriptionData> getData() {
        return data;
    }

    public static class SubscriptionData {

        @SerializedName("pack_name")
        private String packName;

        public String getPackName() {
            return packName;
        }
    }
}
