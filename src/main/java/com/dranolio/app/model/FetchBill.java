/*
 * Binds a bill-fetch response nested three levels deep: the outer status code and message, a data
 * object wrapping a response object, and inside that a BillDetail with customer name, amount, due
 * date, bill date, bill number and bill period. The inner response carries its own status_code,
 * desc, reqid, CustomerID, ResultID and response_time, separate from the outer status fields.
 * Reading a bill means walking getData(), then getResponse(), then getBillDetail(), and each of
 * these is null when its key is missing.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class FetchBill {
    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private FetchBillData data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public FetchBillData getData() {
        return data;
    }

    public static class FetchBillData {
        /**
         * For example, from
         * {"data":{"response":{"status_code":1,"BillDetail":{"Amount":"450.00"}}}} the chain
         * getData().getResponse().getBillDetail().getAmount() yields "450.00", while the outer
         * getStatusCode() stays 0 because the top-level status_code is absent.
         */
        @SerializedName("response")
        private FetchBillResponse response;

        public FetchBillResponse getResponse() {
            return response;
        }

        public static class FetchBillResponse {
            /**
             * Keys at this level mix capitalised names such as CustomerID with lower-case ones
             * such as reqid, and each annotation must match the payload's exact case.
             */
            @SerializedName("CustomerID")
            private String customerID;

            @SerializedName("response_time")
            private String responseTime;

            @SerializedName("ResultID")
            private String resultID;

            @SerializedName("status_code")
            private int statusCode;

            @SerializedName("reqid")
            private String reqid;

            @SerializedName("desc")
            private String desc;

            /**
             * This field has package access rather than private, so code in the same package can
             * read it directly as well as through getBillDetail().
             */
            @SerializedName("BillDetail")
            FetchBillDetail billDetail;

            public String getReqid() {
                return reqid;
            }

            public String getCustomerID() {
                return customerID;
            }

            public String getResponseTime() {
                return responseTime;
            }

            public String getResultID() {
                return resultID;
            }

            public int getStatusCode() {
                return statusCode;
            }

            public String getDesc() {
                return desc;
            }

            public FetchBillDetail getBillDetail() {
                return billDetail;
            }

            public static class FetchBillDetail {
                @SerializedName("CustomerName")
                private String customerName;

                @SerializedName("Amount")
                private String amount;

                @SerializedName("DueDate")
                private String dueDate;

                @SerializedName("BillDate")
                private String billDate;

                @SerializedName("BillNumber")
                private String billNumber;

                @SerializedName("BillPeriod")
                private String billPeriod;

                public String getCustomerName() {
                    return customerName;
                }

                public String getAmount() {
                    return amount;
                }

                public String getDueDate() {
                    return dueDate;
                }

                public String getBillDate() {
                    return billDate;
                }

                public String getBillNumber() {
                    return billNumber;
                }

                public String getBillPeriod() {
                    return billPeriod;
                }
            }
        }
    }
}
