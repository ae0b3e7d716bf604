/*
 * Maps a response with a status code, a message and a nested object holding a single total balance
 * string, filled by Gson.
 */
package com.dranolio.app.model.distributor;

import com.google.gson.annotations.SerializedName;

public class TotalChildBalance {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private TotalChildBalanceData data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public TotalChildBalanceData getData() {
        return data;
    }

    public static class TotalChildBalanceData {

        /**
         * This key is camelCase, unlike the snake_case keys elsewhere, and must match the JSON
         * exactly.
         */
        @SerializedName("totalBalance")
        private String totalBalance;

        public String getTotalBalance() {
            return totalBalance;
        }
    }

}
