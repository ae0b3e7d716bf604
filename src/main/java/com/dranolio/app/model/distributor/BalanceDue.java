/*
 * Maps a response with a status code, a message and a nested object holding the current balance
 * and credit due as text, all filled by Gson from the annotated JSON keys.
 */
package com.dranolio.app.model.distributor;

import com.google.gson.annotations.SerializedName;

public class BalanceDue {

    /**
     * Stays 0 if the JSON has no status_code key.
     */
    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private BalanceDueData dueData;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public BalanceDueData getDueData() {
        return dueData;
    }

    public static class BalanceDueData {

        @SerializedName("current_balance")
        private String currentBal;

        @SerializedName("credit_due")
        private String creditDue;

        public String getCurrentBal() {
            return currentBal;
        }

        public String getCreditDue() {
            return creditDue;
        }
    }

}
