/*
 * Binds a district-list response: an int status code, a message and a list of DistrictData
 * entries.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class District {
    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<DistrictData> districtDataList;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<DistrictData> getDistrictDataList() {
        return districtDataList;
    }

    public static class DistrictData {
        /**
         * Two different keys feed two fields: district_name fills district and district fills
         * lpgDistrict, so a payload that sends only one of them leaves the other null.
         */
        @SerializedName("district_name")
        private String district;

        @SerializedName("district")
        private String lpgDistrict;

        public String getDistrict() {
            return district;
        }

        public String getLpgDistrict() {
            return lpgDistrict;
        }
    }
}
