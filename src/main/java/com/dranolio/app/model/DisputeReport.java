/*
 * Binds a dispute-report response: an int status code, a message and a list of DisputeReportData
 * rows under data. Each row records one disputed transaction with its txnid, recharge time,
 * provider name, customer number, amount, operator id, dispute time, update time and status, all
 * as Strings.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DisputeReport {


    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<DisputeReportData> dataList;


    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<DisputeReportData> getDataList() {
        return dataList;
    }

    public static class DisputeReportData {
        /**
         * Keys map one to one onto fields, and txnid keeps the payload's spelling as both key and
         * field name.
         */
        @SerializedName("txnid")
        private String txnid;

        /**
         * All date-times are raw Strings, so any parsing or formatting depends on the format the
         * payload uses.
         */
        @SerializedName("recharge_datetime")
        private String rechargeDatetime;

        @SerializedName("provider_name")
        private String providerName;

        @SerializedName("customer_no")
        private String customerNo;

        @SerializedName("amount")
        private String amount;

        @SerializedName("operator_id")
        private String operatorId;

        @SerializedName("dispute_datetime")
        private String disputeDatetime;

        @SerializedName("update_datetime")
        private String updateDatetime;

        /**
         * status is free text from the payload, and this class imposes no set of allowed values.
         */
        @SerializedName("status")
        private String status;

        public String getTxnid() {
            return txnid;
        }

        public String getRechargeDatetime() {
            return rechargeDatetime;
        }

        public String getProviderName() {
            return providerName;
        }

        public String getCustomerNo() {
            return customerNo;
        }

        public String getAmount() {
            return amount;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getDisputeDatetime() {
            return disputeDatetime;
        }

        public String getUpdateDatetime() {
            return updateDatetime;
        }

        public String getStatus() {
            return status;
        }
    }
}
