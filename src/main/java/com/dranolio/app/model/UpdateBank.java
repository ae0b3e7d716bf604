/*
 * Deserialises a reply nested one level deeper than a flat one. The top-level "response" object
 * holds the status code, a "desc" text and a "bankLists" array, and Gson reads each element of
 * that array into UpdateBankData.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateBank {

    @SerializedName("response")
    private UpdateBankResponse response;

    public UpdateBankResponse getResponse() {
        return response;
    }

    public static class UpdateBankResponse {

        @SerializedName("status_code")
        private String statusCode;

        @SerializedName("desc")
        private String desc;

        /**
         * Unlike the snake_case status_code, this key is camelCase, and the annotation must match
         * that exact spelling.
         */
        @SerializedName("bankLists")
        private List<UpdateBankData> bankLists;

        public String getStatusCode() {
            return statusCode;
        }

        public String getDesc() {
            return desc;
        }

        public List<UpdateBankData> getBankLists() {
            return bankLists;
        }

        /**
         * A static class nested two levels deep, so Gson can build each bank entry without
         * enclosing instances. bankId is an int, so an entry lacking it reads as 0.
         */
        public static class UpdateBankData {

            @SerializedName("bankId")
            private int bankId;

            @SerializedName("bankName")
            private String bankName;

            @SerializedName("ifscCode")
            private String ifscCode;

            public int getBankId() {
                return bankId;
            }

            public String getBankName() {
                return bankName;
            }

            public String getIfscCode() {
                return ifscCode;
            }
        }
    }
}
