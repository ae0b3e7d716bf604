/*
 * Binds a beneficiary-list response: a status code, a message and a data array of BeneficiaryData
 * records. Each record carries sender mobile and name, beneficiary name, account number, bank
 * name, IFSC code, bank id, id, status and account type as Strings. Both classes implement
 * Serializable so the whole object, list included, can go through Java serialization, and the
 * nested class must implement it too because serializing the outer object walks into every
 * element.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BeneficiaryList implements Serializable {

    /**
     * The status code is a String here, so compare it with equals, for example
     * "200".equals(getStatusCode()), rather than with ==.
     */
    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("message")
    private String message;

    /**
     * The data key is bound to beneficiaryDataList, so renaming the Java field leaves binding
     * unchanged, while editing the annotation string changes which key is read.
     */
    @SerializedName("data")
    private List<BeneficiaryData> beneficiaryDataList;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<BeneficiaryData> getBeneficiaryDataList() {
        return beneficiaryDataList;
    }


    public static class BeneficiaryData implements Serializable {

        @SerializedName("sender_mobile")
        private String senderMobile;

        @SerializedName("sender_name")
        private String senderName;

        @SerializedName("beneficiary_name")
        private String beneficiaryName;

        @SerializedName("account_number")
        private String accountNumber;

        @SerializedName("bank_name")
        private String bankName;

        @SerializedName("ifsc_code")
        private String ifscCode;

        @SerializedName("bank_id")
        private String bankId;

        @SerializedName("id")
        private String id;

        @SerializedName("status")
        private String status;

        @SerializedName("account_type")
        private String accountType;

        public String getSenderMobile() {
            return senderMobile;
        }

        public String getSenderName() {
            return senderName;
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

        public String getBankId() {
            return bankId;
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getAccountType() {
            return accountType;
        }
    }
}
