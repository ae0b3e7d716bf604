/*
 * Deserialises a JSON reply whose "data" member is an array. Gson reads status_code and message
 * into the outer object and turns each array element, in order, into a PayoutReceiptReportData
 * held in reportDataList. Every row field is a String holding the raw text of the reply, including
 * money figures and timestamps, and nothing here parses them. A missing "data" key leaves the list
 * null, while an empty array gives an empty list, so code reading getData has to handle both.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayoutReceiptReport {

    /**
     * A String status code: compare it with equals, and expect null if the key is absent.
     */
    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("message")
    private String message;

    /**
     * Gson takes the element type from this field's generic declaration. Declaring it as a raw
     * List would yield maps instead of row objects.
     */
    @SerializedName("data")
    private List<PayoutReceiptReportData> reportDataList;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<PayoutReceiptReportData> getData() {
        return reportDataList;
    }

    /**
     * Static nested, so Gson can instantiate one row per array element without an outer instance.
     */
    public static class PayoutReceiptReportData {

        @SerializedName("id")
        private String id;

        @SerializedName("full_name")
        private String fullName;

        @SerializedName("company_name")
        private String companyName;

        @SerializedName("mobile_no")
        private String mobileNo;

        @SerializedName("txnid")
        private String txnid;

        @SerializedName("sender_name")
        private String senderName;

        @SerializedName("sender_mobile")
        private String senderMobile;

        @SerializedName("beneficiary_name")
        private String beneficiaryName;

        @SerializedName("account_number")
        private String accountNumber;

        @SerializedName("bank_name")
        private String bankName;

        @SerializedName("ifsc_code")
        private String ifscCode;

        @SerializedName("amount")
        private String amount;

        @SerializedName("status")
        private String status;

        @SerializedName("bank_rrn")
        private String bankRrn;

        /**
         * The tds, gst, commission and charge amounts arrive as separate text values. Nothing here
         * relates them to amount or debit_amount, so any total must be computed after parsing
         * them.
         */
        @SerializedName("tds_amount")
        private String tdsAmount;

        @SerializedName("gst_amount")
        private String gstAmount;

        @SerializedName("my_commission")
        private String myCommission;

        @SerializedName("distributor_commission")
        private String distributorCommission;

        @SerializedName("user_charge")
        private String userCharge;

        @SerializedName("request_datetime")
        private String requestDatetime;

        @SerializedName("response_datetime")
        private String responseDatetime;

        /**
         * Opening, debit and closing balances are independent text fields stored as received, so a
         * consumer must parse all three before checking how they relate.
         */
        @SerializedName("opening_balance")
        private String openingBalance;

        @SerializedName("debit_amount")
        private String debitAmount;

        @SerializedName("closing_balance")
        private String closingBalance;

        /**
         * The dispute flag and its status come in as free text whose possible values are set by
         * the sender, not by this class.
         */
        @SerializedName("dispute")
        private String dispute;

        @SerializedName("dispute_status")
        private String disputeStatus;

        public String getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getTxnid() {
            return txnid;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getSenderMobile() {
            return senderMobile;
        }

        public String getBeneficiaryName() {
            return beneficiaryName;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getBankName() {
            return bankName;
        }

        public String getIfscCode() {
            return ifscCode;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public String getBankRrn() {
            return bankRrn;
        }

        public String getTdsAmount() {
            return tdsAmount;
        }

        public String getGstAmount() {
            return gstAmount;
        }

        public String getMyCommission() {
            return myCommission;
        }

        public String getDistributorCommission() {
            return distributorCommission;
        }

        public String getUserCharge() {
            return userCharge;
        }

        public String getRequestDatetime() {
            return requestDatetime;
        }

        public String getResponseDatetime() {
            return responseDatetime;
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

        public String getDispute() {
            return dispute;
        }

        public String getDisputeStatus() {
            return disputeStatus;
        }
    }
}
