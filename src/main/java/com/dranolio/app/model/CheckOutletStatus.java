/*
 * Binds an outlet-status response: an int status code, a message, and a data object holding a
 * single outlet String.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class CheckOutletStatus {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private CheckOutletStatusData data;


    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public CheckOutletStatusData getData() {
        return data;
    }

    public  static  class CheckOutletStatusData{

        /**
         * Null if data or its outlet key is absent, and callers reach it through getData(), which
         * may itself be null.
         */
        @SerializedName("outlet")
        private String outlet;

        public String getOutlet() {
            return outlet;
        }
    }
}
