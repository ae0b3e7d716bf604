/*
 * Maps a profit and loss response into a status code, a message and a list of per-date rows with
 * commission, surcharge and net profit, all as text filled by Gson.
 */
package com.dranolio.app.model.distributor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfitLoss {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    /**
     * Null when the JSON has no "data" array, so callers need a null check before iterating.
     */
    @SerializedName("data")
    private List<ProfitLossData> dataList;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<ProfitLossData> getDataList() {
        return dataList;
    }


    public static class ProfitLossData {

        @SerializedName("date")
        private String date;

        @SerializedName("commission")
        private String commission;

        @SerializedName("surcharge")
        private String surcharge;

        /**
         * Read straight from the JSON, not computed here from commission and surcharge.
         */
        @SerializedName("net_profit")
        private String netProfit;

        public String getDate() {
            return date;
        }

        public String getCommission() {
            return commission;
        }

        public String getSurcharge() {
            return surcharge;
        }

        public String getNetProfit() {
            return netProfit;
        }
    }

}
