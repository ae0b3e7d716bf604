/*
 * Deserialises a provider list reply with Gson into an int status_code, a message and the "data"
 * array, which is turned into ProviderListData rows held in providerListData.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProviderList {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<ProviderListData> providerListData;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<ProviderListData> getProviderListData() {
        return providerListData;
    }

    /**
     * Static nested, so Gson can build each row without an enclosing ProviderList. Each row holds
     * a name, an operator code and a logo value, all read-only after parsing.
     */
    public static class ProviderListData {

        @SerializedName("provider_name")
        private String providerName;

        @SerializedName("operator_code")
        private String operatorCode;

        @SerializedName("logo")
        private String logo;

        public String getOperatorCode() {
            return operatorCode;
        }

        public String getProviderName() {
            return providerName;
        }

        public String getLogo() {
            return logo;
        }
    }
}
