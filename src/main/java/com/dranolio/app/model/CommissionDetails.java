/*
 * Binds a commission-details response: an int status code, a message and one CommissionDetailData
 * object with amount, commission, debit amount, profit, tds, gst and a logo.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class CommissionDetails {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private CommissionDetailData detailData;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public CommissionDetailData getDetailData() {
        return detailData;
    }

    public static class CommissionDetailData {

        /**
         * amount stays a String while the other figures are doubles, so mixing them needs a parse
         * step first.
         */
        @SerializedName("amount")
        private String amount;
        /**
         * Numeric fields default to 0.0 when their key is missing, so an absent value cannot be
         * told apart from a real zero.
         */
        @SerializedName("commission")
        private double commission;
        @SerializedName("debit_amount")
        private double debitAmount;
        @SerializedName("profit")
        private double profit;
        @SerializedName("tds")
        private double tds;
        @SerializedName("gst")
        private double gst;
        @SerializedName("logo")
        private String logo;

        public double getCommission() {
            return commission;
        }

        public double getDebitAmount() {
            return debitAmount;
        }

        public double getGst() {
            return gst;
        }

        public double getTds() {
            return tds;
        }

        public double getProfit() {
            return profit;
        }

        public String getLogo() {
            return logo;
        }

        public String getAmount() {
            return amount;
        }
    }
}
