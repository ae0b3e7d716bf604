/*
 * Maps a top retailers response into a status code, a message and a list of rows, each with an id,
 * names and total sales as text, filled by Gson.
 */
package com.dranolio.app.model.distributor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopRetailer {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    /**
     * Null rather than empty when "data" is missing; the list keeps the order of the JSON array,
     * and this class does no sorting.
     */
    @SerializedName("data")
    private List<TopRetailerData> dataList;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<TopRetailerData> getDataList() {
        return dataList;
    }

    public static class TopRetailerData {

        @SerializedName("id")
        private String id;

        @SerializedName("full_name")
        private String fullName;

        @SerializedName("company_name")
        private String companyName;

        @SerializedName("total_sales")
        private String totalSales;

        public String getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getTotalSales() {
            return totalSales;
        }

    }
}
