/*
 * Binds a day-book response: an int status code, a message and a list of DayBookReport rows, one
 * per service. Each row pairs hit counts with amounts for all, successful, failed and pending
 * transactions.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DayBook {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<DayBookReport> dayBookReportList;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<DayBookReport> getDayBookReportList() {
        return dayBookReportList;
    }

    public static class DayBookReport {

        @SerializedName("service_name")
        private String serviceName;

        /**
         * Hit counts are ints that default to 0 when absent, while the matching amounts are
         * Strings that default to null.
         */
        @SerializedName("total_hits")
        private int totalHits;

        /**
         * Amounts are kept as text, so for a row with success_amount "100" and failed_amount "50"
         * a sum needs both parsed first, since string concatenation would give "10050".
         */
        @SerializedName("total_amount")
        private String totalAmount;

        /**
         * The three outcome counts are bound separately from total_hits, and this class does not
         * check that they add up to it.
         */
        @SerializedName("success_hits")
        private int successHits;

        @SerializedName("success_amount")
        private String successAmount;


        @SerializedName("failed_hits")
        private int failedHits;

        @SerializedName("failed_amount")
        private String failedAmount;

        @SerializedName("pending_hits")
        private int pendingHits;


        @SerializedName("pending_amount")
        private String pendingAmount;

        public String getServiceName() {
            return serviceName;
        }

        public int getTotalHits() {
            return totalHits;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public int getSuccessHits() {
            return successHits;
        }

        public String getSuccessAmount() {
            return successAmount;
        }

        public int getFailedHits() {
            return failedHits;
        }

        public String getFailedAmount() {
            return failedAmount;
        }

        public int getPendingHits() {
            return pendingHits;
        }

        public String getPendingAmount() {
            return pendingAmount;
        }
    }
}
