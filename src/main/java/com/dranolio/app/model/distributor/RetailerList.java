/*
 * Maps a retailer list response: a status code, a message and a list of retailer records that Gson
 * builds from the "data" array. Each record carries identity, contact, balance, tax-document and
 * account-status fields, all as text. Only the record type implements Serializable, so single
 * records can go through Java serialization while the response wrapper cannot.
 */
package com.dranolio.app.model.distributor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RetailerList {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    /**
     * Null, not empty, when "data" is absent or null.
     */
    @SerializedName("data")
    private List<RetailerData> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<RetailerData> getData() {
        return data;
    }

    /**
     * Static nested, so serializing a record does not pull in a RetailerList. With no declared
     * serialVersionUID the JVM derives one from the class shape, so adding, removing or retyping
     * fields stops records serialized before the change from being read back.
     */
    public static class RetailerData implements Serializable {

        @SerializedName("id")
        private String id;

        @SerializedName("dealer_code")
        private String dealerCode;

        /**
         * Holds whatever string the server sends for the picture; this class does not load or
         * check it.
         */
        @SerializedName("profile_picture")
        private String profilePicture;

        @SerializedName("full_name")
        private String fullName;

        @SerializedName("company_name")
        private String companyName;

        @SerializedName("company_type")
        private String companyType;

        @SerializedName("mobile_no")
        private String mobileNo;

        @SerializedName("email_id")
        private String emailId;

        /**
         * Balance and credit due are text; parse them before any arithmetic.
         */
        @SerializedName("user_balance")
        private String userBalance;

        @SerializedName("credit_due")
        private String creditDue;

        @SerializedName("gender")
        private String gender;

        @SerializedName("address")
        private String address;

        /**
         * Identity and tax numbers stay as plain strings, with no format checks in this class.
         */
        @SerializedName("aadhar_no")
        private String aadharNo;

        @SerializedName("pan_no")
        private String panNo;

        @SerializedName("gst_no")
        private String gstNo;

        @SerializedName("account_status")
        private String accountStatus;

        /**
         * Creation date is unparsed text.
         */
        @SerializedName("account_creation_date")
        private String accountCreationDate;

        public String getId() {
            return id;
        }

        public String getDealerCode() {
            return dealerCode;
        }

        public String getProfilePicture() {
            return profilePicture;
        }

        public String getFullName() {
            return fullName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyType() {
            return companyType;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getEmailId() {
            return emailId;
        }

        public String getUserBalance() {
            return userBalance;
        }

        public String getCreditDue() {
            return creditDue;
        }

        public String getGender() {
            return gender;
        }

        public String getAddress() {
            return address;
        }

        public String getAadharNo() {
            return aadharNo;
        }

        public String getPanNo() {
            return panNo;
        }

        public String getGstNo() {
            return gstNo;
        }

        public String getAccountStatus() {
            return accountStatus;
        }

        public String getAccountCreationDate() {
            return accountCreationDate;
        }
    }
}
