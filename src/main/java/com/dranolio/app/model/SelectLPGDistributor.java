/*
 * Deserialises a distributor list with Gson, keeping status_code as a String. Each element of the
 * "data" array becomes a SelectLPGDistributorData holding a name and a code.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectLPGDistributor {

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<SelectLPGDistributorData> selectLPGDistributorData;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<SelectLPGDistributorData> getSelectLPGDistributorData() {
        return selectLPGDistributorData;
    }

    public static class SelectLPGDistributorData {

        /**
         * The Java names are shorter than the keys, and only the annotation strings tie them to
         * distributor_name and distributor_code, so renaming these fields does not affect parsing.
         */
        @SerializedName("distributor_name")
        private String distName;

        @SerializedName("distributor_code")
        private String distCode;

        public String getDistName() {
            return distName;
        }

        public String getDistCode() {
            return distCode;
        }
    }
}
