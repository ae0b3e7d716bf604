/*
 * Binds an outlet OTP-generation response: an int status code, a message and an OutletOtpData
 * object that carries its own status code, description, OTP and outlet mobile number.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class GenerateOutletOtp {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private OutletOtpData data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public OutletOtpData getData() {
        return data;
    }

    public static class OutletOtpData {

        /**
         * Bound separately from the outer status_code, so the two values are read and checked
         * independently, and this one is 0 when absent.
         */
        @SerializedName("status_code")
        private int statusCode;

        /**
         * OutletMobile and OTP use capitalised keys that must match the payload's case.
         */
        @SerializedName("OutletMobile")
        private String outletMobile;

        @SerializedName("desc")
        private String description;

        @SerializedName("OTP")
        private String otp;

        public String getDescription() {
            return description;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getOtp() {
            return otp;
        }

        public String getOutletMobile() {
            return outletMobile;
        }
    }
}
