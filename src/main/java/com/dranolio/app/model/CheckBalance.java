/*
 * Gson shape of a balance reply, whose data is a single object rather than a list.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class CheckBalance {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private CheckBalanceData data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public CheckBalanceData getData() {
        return data;
    }

    public static class CheckBalanceData {

        /**
         * Kept as text, so a caller must parse it before any arithmetic.
         */
        @SerializedName("balance")
        private String balance;

        public String getBalance() {
            return balance;
        }
    }
}
