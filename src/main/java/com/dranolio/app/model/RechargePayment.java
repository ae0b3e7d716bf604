/*
 * Receives a recharge reply through Gson as an int status_code, a message and a single "data"
 * object turned into RechargePaymentData. Both the outer and the nested class implement
 * Serializable, and they need to. Serialising the outer object also serialises its data field,
 * which throws NotSerializableException if the nested class lacks the interface.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RechargePayment implements Serializable {

    /**
     * Named status in Java but bound to status_code; a missing key leaves 0.
     */
    @SerializedName("status_code")
    private int status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private RechargePaymentData rechargePaymentData;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public RechargePaymentData getData() {
        return rechargePaymentData;
    }

    public static class RechargePaymentData implements Serializable {

        @SerializedName("status")
        private String status;

        @SerializedName("mobileno")
        private String mobileNo;

        @SerializedName("txnid")
        private String txnId;

        @SerializedName("amount")
        private String amount;

        @SerializedName("operatorid")
        private String operatorId;

        /**
         * A message inside the data object, separate from the outer one; either may be present
         * without the other.
         */
        @SerializedName("message")
        private String message;

        @SerializedName("remainamount")
        private String remainAmount;

        @SerializedName("note")
        private String note;

        @SerializedName("operator_name")
        private String operatorName;

        /**
         * The JSON key is "date", read into dateTime as unparsed text.
         */
        @SerializedName("date")
        private String dateTime;

        public String getTxnId() {
            return txnId;
        }

        public String getStatus() {
            return status;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getAmount() {
            return amount;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getMessage() {
            return message;
        }

        public String getRemainAmount() {
            return remainAmount;
        }

        public String getNote() {
            return note;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getDateTime() {
            return dateTime;
        }
    }
}
