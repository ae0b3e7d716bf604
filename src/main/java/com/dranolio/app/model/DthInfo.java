/*
 * Binds a DTH customer-info response: an int status code, a message and one DthInfoData object.
 * That object holds customer name, monthly recharge, next and last recharge dates, connection
 * status, balance, last recharge amount and plan name. The outer class has setters for all three
 * of its fields, so a response can be built or patched in code as well as filled by Gson, while
 * the inner data object has getters only.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class DthInfo {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private DthInfoData data;

    public DthInfoData getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DthInfoData data) {
        this.data = data;
    }

    public static class DthInfoData {

        @SerializedName("customer_name")
        private String customerName;

        /**
         * monthly_recharge and balance are doubles that default to 0.0 when absent, while
         * last_recharge_amount is a String that defaults to null, so the two kinds of amount need
         * different handling.
         */
        @SerializedName("monthly_recharge")
        private double monthlyRecharge;

        @SerializedName("next_recharge_date")
        private String nextRechargeDate;

        @SerializedName("connection_status")
        private String connectionStatus;

        @SerializedName("balance")
        private double balance;

        @SerializedName("last_recharge_date")
        private String lastRechargeDate;

        @SerializedName("last_recharge_amount")
        private String lastRechargeAmount;

        /**
         * The planname key has no underscore, unlike the other keys in this class.
         */
        @SerializedName("planname")
        private String planName;

        public double getMonthlyRecharge() {
            return monthlyRecharge;
        }

        public double getBalance() {
            return balance;
        }

        public String getCustomerName() {
            return customerName;
        }


        public String getNextRechargeDate() {
            return nextRechargeDate;
        }

        public String getConnectionStatus() {
            return connectionStatus;
        }

        public String getLastRechargeDate() {
            return lastRechargeDate;
        }

        public String getLastRechargeAmount() {
            return lastRechargeAmount;
        }

        public String getPlanName() {
            return planName;
        }
    }
}
