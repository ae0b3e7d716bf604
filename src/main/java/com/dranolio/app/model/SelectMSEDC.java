/*
 * Turns a JSON reply into a String status code, a message and a list of billing name and unit
 * pairs that Gson reads from the "data" array.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectMSEDC {

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<SelectMSEDCData> data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<SelectMSEDCData> getData() {
        return data;
    }

    /**
     * Static, so Gson can build each pair on its own; both values stay null when their keys are
     * missing from an element.
     */
    public static class SelectMSEDCData {

        @SerializedName("billing_name")
        private String billingName;

        @SerializedName("billing_unit")
        private String billingUnit;

        public String getBillingName() {
            return billingName;
        }

        public String getBillingUnit() {
            return billingUnit;
        }
    }
}
