/*
 * Envelope of an operator list reply: status_code and message plus a list of SelectOperatorData
 * rows. The rows are a static nested class that Gson fills with each provider's id, name, label,
 * p2 and logo, all as Strings.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectOperator {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<SelectOperatorData> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<SelectOperatorData> getData() {
        return data;
    }

    public static class SelectOperatorData {

        @SerializedName("id")
        private String id;

        /**
         * Bound to provider_name, so getOperator returns the provider's name as sent.
         */
        @SerializedName("provider_name")
        private String operator;

        @SerializedName("label")
        private String label;

        @SerializedName("p2")
        private String p2;

        @SerializedName("logo")
        private String logo;

        public String getId() {
            return id;
        }

        public String getOperator() {
            return operator;
        }

        public String getLabel() {
            return label;
        }

        public String getP2() {
            return p2;
        }

        public String getLogo() {
            return logo;
        }
    }
}
