/*
 * Deserialises a reply with Gson into an int status, a message and one nested object that names a
 * person by full name, company name and mobile number, all as read-only text.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class ReferralCode {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    /**
     * Null when the reply has no data object, so the result of getData needs a null check before
     * its fields are read.
     */
    @SerializedName("data")
    private ReferralCodeData data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public ReferralCodeData getData() {
        return data;
    }

    public static class ReferralCodeData {

        @SerializedName("full_name")
        private String fullName;

        @SerializedName("company_name")
        private String companyName;

        @SerializedName("mobile_no")
        private String mobileNo;

        public String getFullName() {
            return fullName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getMobileNo() {
            return mobileNo;
        }
    }
}
