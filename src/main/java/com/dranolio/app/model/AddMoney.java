/*
 * Binds an add-money response: an int status code, a message and one AddMoneyData object whose
 * five String fields carry the token, order_id, mid, amount and callbackurl keys from data. Only
 * getters exist, so instances are filled by JSON binding, and a missing key leaves its field null.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class AddMoney {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private AddMoneyData data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public AddMoneyData getData() {
        return data;
    }

    static public class AddMoneyData {

        @SerializedName("token")
        private String token;

        @SerializedName("order_id")
        private String orderId;

        @SerializedName("mid")
        private String mid;

        /**
         * amount arrives as a String, so convert it before doing arithmetic.
         */
        @SerializedName("amount")
        private String amount;

        @SerializedName("callbackurl")
        private String callbackUrl;

        public String getToken() {
            return token;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getMid() {
            return mid;
        }

        public String getAmount() {
            return amount;
        }

        public String getCallbackUrl() {
            return callbackUrl;
        }
    }
}
