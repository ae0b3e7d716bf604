/*
 * Deserialises a reply with Gson into a message, an int status and a list of PlansData amount and
 * description pairs built from the "data" array.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Plans {

    @SerializedName("message")
    private String message;

    /**
     * Because this is an int, it defaults to 0 when status_code is missing, which cannot be told
     * apart from a sent 0.
     */
    @SerializedName("status_code")
    private int status;

    @SerializedName("data")
    private List<PlansData> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<PlansData> getData() {
        return data;
    }

    public static class PlansData {

        @SerializedName("amount")
        private String amount;

        @SerializedName("description")
        private String description;

        public String getAmount() {
            return amount;
        }

        public String getDescription() {
            return description;
        }
    }
}
