/*
 * Maps a payment collection report response whose "data" array Gson turns into a list of rows, one
 * per collection. Each row gives the old due, the amount collected and the new due, along with who
 * paid and how. Fields are set only by Gson and read through getters.
 */
package com.dranolio.app.model.distributor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentCollectReport {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    /**
     * Null rather than empty when "data" is missing or null in the JSON.
     */
    @SerializedName("data")
    private List<CollectReportData> dataList;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<CollectReportData> getDataList() {
        return dataList;
    }

    /**
     * Static so Gson can instantiate rows without a PaymentCollectReport instance.
     */
    public static class CollectReportData {

        @SerializedName("id")
        private String id;

        @SerializedName("full_name")
        private String fullName;

        @SerializedName("company_name")
        private String companyName;

        @SerializedName("mobile_no")
        private String mobileNo;

        /**
         * User type is free text from the server, not an enum, so unknown values pass through
         * unchanged.
         */
        @SerializedName("user_type")
        private String userType;

        @SerializedName("date_time")
        private String dateTime;

        /**
         * All three due figures are kept as text, so any sum or comparison needs them parsed
         * first; a missing key leaves the field null.
         */
        @SerializedName("old_due")
        private String oldDue;

        @SerializedName("collection_amount")
        private String collectionAmount;

        @SerializedName("new_due")
        private String newDue;

        @SerializedName("payment_mode")
        private String paymentMode;

        @SerializedName("reference_no")
        private String referenceNo;

        @SerializedName("remark")
        private String remark;

        public String getUserType() {
            return userType;
        }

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

        public String getDateTime() {
            return dateTime;
        }

        public String getOldDue() {
            return oldDue;
        }

        public String getCollectionAmount() {
            return collectionAmount;
        }

        public String getNewDue() {
            return newDue;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public String getReferenceNo() {
            return referenceNo;
        }

        public String getRemark() {
            return remark;
        }
    }
}
