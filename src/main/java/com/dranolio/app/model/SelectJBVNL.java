/*
 * Envelope of a division list reply. Gson parses data into SelectJBVLData rows, each a division
 * code with its name, declared as a static nested class.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectJBVNL {

    /**
     * Unlike the other envelopes, status_code is read as a String here, so callers compare it as
     * text.
     */
    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<SelectJBVLData> jbvlDataList;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<SelectJBVLData> getJbvlDataList() {
        return jbvlDataList;
    }

    public static class SelectJBVLData {

        @SerializedName("division_code")
        private String divisionCode;

        @SerializedName("division_name")
        private String divisionName;

        public String getDivisionCode() {
            return divisionCode;
        }

        public String getDivisionName() {
            return divisionName;
        }
    }
}
