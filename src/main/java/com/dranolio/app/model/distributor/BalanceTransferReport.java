/*
 * Maps a balance transfer report response: a status code, a message and a list of rows that Gson
 * builds from the "data" array, one row object per array element. Each row pairs a child account's
 * balance before and after a transfer with the parent's, along with payment details. No setters
 * exist, so rows are read-only once parsed.
 */
package com.dranolio.app.model.distributor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BalanceTransferReport {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    /**
     * Null, not an empty list, when the JSON omits "data" or sets it to null, so check before
     * iterating.
     */
    @SerializedName("data")
    private List<BalanceTransferReportData> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<BalanceTransferReportData> getData() {
        return data;
    }


    /**
     * Static so Gson can create rows without an enclosing report instance.
     */
    public static class BalanceTransferReportData {

        @SerializedName("id")
        private String id;

        @SerializedName("full_name")
        private String fullName;

        @SerializedName("company_name")
        private String companyName;

        @SerializedName("mobile_no")
        private String mobileNo;

        @SerializedName("user_type")
        private String userType;

        /**
         * Date and time stay as unparsed text.
         */
        @SerializedName("date_time")
        private String dateTime;

        @SerializedName("amount")
        private String amount;

        @SerializedName("transfer_type_child")
        private String transferTypeChild;

        /**
         * The child balances are kept as text, unlike the parent balances below, so the two sides
         * need different handling when compared.
         */
        @SerializedName("child_pre_balance")
        private String childPreBalance;

        @SerializedName("child_post_balance")
        private String childPostBalance;

        @SerializedName("transfer_type_parent")
        private String transferTypeParent;

        /**
         * Boxed Double: Gson reads a JSON number here and leaves null when the key is missing, so
         * unboxing the getter's result into a double would throw NullPointerException on such a
         * row.
         */
        @SerializedName("parent_pre_balance")
        private Double parentPreBalance;

        @SerializedName("parent_post_balance")
        private Double parentPostBalance;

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

        public String getAmount() {
            return amount;
        }

        public String getTransferTypeChild() {
            return transferTypeChild;
        }

        public String getChildPreBalance() {
            return childPreBalance;
        }

        public String getChildPostBalance() {
            return childPostBalance;
        }

        public String getTransferTypeParent() {
            return transferTypeParent;
        }

        public Double getParentPreBalance() {
            return parentPreBalance;
        }

        public Double getParentPostBalance() {
            return parentPostBalance;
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
