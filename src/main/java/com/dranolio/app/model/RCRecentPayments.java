/*
 * Turns a JSON reply into a status, a message and a list of recharge rows using Gson, with each
 * element of the "data" array becoming one RCRecentPaymentsData. The rows implement Serializable
 * so a single row can be passed through Java serialization. Since all of a row's fields are
 * Strings, the whole row serialises without extra work. The outer class does not implement
 * Serializable, so only individual rows, not the whole reply, can travel that way.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RCRecentPayments {

    /**
     * An int, so a reply lacking status_code leaves 0 here.
     */
    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<RCRecentPaymentsData> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<RCRecentPaymentsData> getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or
     * removing fields changes it and makes rows serialised under the earlier shape unreadable.
     */
    public static class RCRecentPaymentsData implements Serializable {

        @SerializedName("txnid")
        private String txnId;

        @SerializedName("logo")
        private String logo;

        @SerializedName("provider_name")
        private String providerName;

        @SerializedName("recharge_no")
        private String rechargeNo;

        @SerializedName("amount")
        private String amount;

        /**
         * Opening, debit and closing balances arrive as text exactly as sent, so any check that
         * they add up needs them parsed first.
         */
        @SerializedName("opening_balance")
        private String openingBalance;

        @SerializedName("debit_amount")
        private String debitAmount;

        @SerializedName("closing_balance")
        private String closingBalance;

        /**
         * The tds_amount, gst_amount, user_commission and profit_loss figures are separate text
         * values, and this class computes none of them from amount.
         */
        @SerializedName("tds_amount")
        private String tdsAmount;

        @SerializedName("gst_amount")
        private String gstAmount;

        @SerializedName("user_commission")
        private String userCommission;

        @SerializedName("profit_loss")
        private String profitLoss;

        /**
         * Request and response times are kept as unparsed strings, so ordering them or measuring
         * durations requires parsing them in the sender's format.
         */
        @SerializedName("request_datetime")
        private String requestDatetime;

        @SerializedName("response_datetime")
        private String responseDatetime;

        @SerializedName("status")
        private String status;

        @SerializedName("operator_id")
        private String operatorId;

        /**
         * Dispute fields are free text whose values are decided by the sender.
         */
        @SerializedName("dispute")
        private String dispute;

        @SerializedName("dispute_status")
        private String disputeStatus;

        @SerializedName("full_name")
        private String fullName;

        public String getTxnId() {
            return txnId;
        }

        public String getLogo() {
            return logo;
        }

        public String getProviderName() {
            return providerName;
        }

        public String getRechargeNo() {
            return rechargeNo;
        }

        public String getAmount() {
            return amount;
        }

        public String getOpeningBalance() {
            return openingBalance;
        }

        public String getDebitAmount() {
            return debitAmount;
        }

        public String getClosingBalance() {
            return closingBalance;
        }

        public String getTdsAmount() {
            return tdsAmount;
        }

        public String getGstAmount() {
            return gstAmount;
        }

        public String getUserCommission() {
            return userCommission;
        }

        public String getProfitLoss() {
            return profitLoss;
        }

        public String getRequestDatetime() {
            return requestDatetime;
        }

        public String getResponseDatetime() {
            return responseDatetime;
        }

        public String getStatus() {
            return status;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getDispute() {
            return dispute;
        }

        public String getDisputeStatus() {
            return disputeStatus;
        }

        public String getFullName() {
            return fullName;
        }
    }
}
