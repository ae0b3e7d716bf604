/*
 * Maps a reply with one nested "data" object into an int status, a message and a
 * SingleSelectOperatorData holding operator and circle text, all filled by Gson.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class SingleSelectOperator {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    /**
     * Null when the reply lacks a data object, so reading operator or circle needs a null check
     * first.
     */
    @SerializedName("data")
    private SingleSelectOperatorData selectOperatorData;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public SingleSelectOperatorData getSelectOperatorData() {
        return selectOperatorData;
    }

    public static class SingleSelectOperatorData {

        @SerializedName("operator")
        private String operator;

        @SerializedName("circle")
        private String circle;

        public String getCircle() {
            return circle;
        }

        public String getOperator() {
            return operator;
        }
    }
}
