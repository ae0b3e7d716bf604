/*
 * Binds a dashboard response: an int status code, a message and a DashboardData object. That
 * object holds today's success, failed, pending, purchase, refund and commission figures, plus
 * this month's and last month's success, this month's target and the remaining target. Every
 * figure is a String, so values arrive exactly as sent and must be parsed before comparison or
 * arithmetic.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class Dashboard {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    /**
     * Bound from the data key to dashboardData, and null when the payload omits data, so check it
     * before calling its getters.
     */
    @SerializedName("data")
    private DashboardData dashboardData;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public DashboardData getDashboardData() {
        return dashboardData;
    }

    public static class DashboardData {


        /**
         * A missing key leaves the matching field null rather than zero, because String fields
         * have no numeric default.
         */
        @SerializedName("todays_success")
        private String todaysSuccess;

        @SerializedName("todays_failed")
        private String todaysFailed;

        @SerializedName("todays_pending")
        private String todaysPending;


        @SerializedName("todays_purchase")
        private String todaysPurchase;

        @SerializedName("todays_refund")
        private String todaysRefund;

        @SerializedName("todays_commission")
        private String todaysCommission;

        @SerializedName("this_month_success")
        private String thisMonthSuccess;


        @SerializedName("last_month_success")
        private String lastMonthSuccess;

        /**
         * this_month_target and remain_target are bound independently, and nothing here derives
         * one from the other.
         */
        @SerializedName("this_month_target")
        private String thisMonthTarget;

        @SerializedName("remain_target")
        private String remainTarget;

        public String getTodaysSuccess() {
            return todaysSuccess;
        }

        public String getTodaysFailed() {
            return todaysFailed;
        }

        public String getTodaysPending() {
            return todaysPending;
        }


        public String getTodaysPurchase() {
            return todaysPurchase;
        }

        public String getTodaysRefund() {
            return todaysRefund;
        }

        public String getTodaysCommission() {
            return todaysCommission;
        }

        public String getThisMonthSuccess() {
            return thisMonthSuccess;
        }

        public String getLastMonthSuccess() {
            return lastMonthSuccess;
        }

        public String getThisMonthTarget() {
            return thisMonthTarget;
        }

        public String getRemainTarget() {
            return remainTarget;
        }
    }
}
