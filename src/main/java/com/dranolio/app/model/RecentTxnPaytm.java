/*
 * Envelope of a recent-transactions reply. Gson fills status_code, message and a list of
 * RecentTxnData rows from the data array, and the rows are declared as a nested class here.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecentTxnPaytm {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<RecentTxnData> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<RecentTxnData> getData() {
        return data;
    }

    /**
     * Static nested, so Gson can create it without an outer instance. Each row carries an order
     * id, amount, status and date as Strings.
     */
    public static class RecentTxnData {

        @SerializedName("order_id")
        private String orderId;

        @SerializedName("amount")
        private String amount;

        @SerializedName("status")
        private String status;

        @SerializedName("date")
        private String date;

        public String getOrderId() {
            return orderId;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public String getDate() {
            return date;
        }
    }
}
