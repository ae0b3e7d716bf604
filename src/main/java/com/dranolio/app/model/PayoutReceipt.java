/*
 * Deserialises a two-level JSON reply with Gson: the outer object carries status_code and message,
 * and its "data" object becomes the nested PayoutReceiptData. Gson builds both classes by
 * reflection through their implicit no-argument constructors. It fills only the fields whose keys
 * appear, leaving the rest null. No setters exist, so values come only from parsing.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class PayoutReceipt {

    /**
     * Kept as a String, so it must be compared by content with equals rather than with ==, and it
     * is null when the key is missing.
     */
    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("message")
    private String message;

    /**
     * The field name differs from the key, and only the annotation decides which JSON member lands
     * here; getData returns it, or null when the reply has no data object.
     */
    @SerializedName("data")
    private PayoutReceiptData payoutReceiptData;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public PayoutReceiptData getData() {
        return payoutReceiptData;
    }

    /**
     * Static, so Gson can create it without an enclosing PayoutReceipt instance.
     */
    public static class PayoutReceiptData {

        @SerializedName("status")
        private String status;

        @SerializedName("txnid")
        private String txnId;

        @SerializedName("timestamp")
        private String timestamp;

        @SerializedName("sender_name")
        private String senderName;

        @SerializedName("sender_number")
        private String senderNumber;

        @SerializedName("beneficiary_name")
        private String beneficiaryName;

        @SerializedName("account_upi")
        private String accountUpi;

        @SerializedName("bank_name")
        private String bankName;

        @SerializedName("ifsc_code")
        private String ifscCode;

        /**
         * Transfer and debit amounts are both kept as text, so comparing or combining them
         * requires parsing each one first.
         */
        @SerializedName("transfer_amount")
        private String transferAmount;

        @SerializedName("debit_amount")
        private String debitAmount;

        @SerializedName("bank_rrn")
        private String bankRrn;

        public String getTxnId() {
            return txnId;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getStatus() {
            return status;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getBeneficiaryName() {
            return beneficiaryName;
        }

        public String getAccountUpi() {
            return accountUpi;
        }

        public String getBankName() {
            return bankName;
        }

        public String getIfscCode() {
            return ifscCode;
        }

        public String getTransferAmount() {
            return transferAmount;
        }

        public String getDebitAmount() {
            return debitAmount;
        }

        public String getSenderNumber() {
            return senderNumber;
        }

        public String getBankRrn() {
            return bankRrn;
        }
    }
}
