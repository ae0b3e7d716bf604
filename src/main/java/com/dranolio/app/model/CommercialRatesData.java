/*
 * One rate row as Gson reads it: the provider and its logo, the service type and code, the minimum
 * and maximum amounts, the rate with its GST and TDS, and the service status. Every value is a
 * String, so amounts and rates reach the adapter unparsed.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class CommercialRatesData {

    @SerializedName("provider_name")
    private String providerName;

    @SerializedName("provider_logo")
    private String providerLogo;

    @SerializedName("service_type")
    private String serviceType;

    @SerializedName("service_code")
    private String serviceCode;

    @SerializedName("min_amount")
    private String minAmount;

    @SerializedName("max_amount")
    private String maxAmount;

    /**
     * Text as sent; whether it is a percentage or a flat amount is not recorded in this class.
     */
    @SerializedName("commercial_rate")
    private String commercialRate;

    @SerializedName("gst")
    private String gst;

    @SerializedName("tds")
    private String tds;

    @SerializedName("service_status")
    private String serviceStatus;

    public String getProviderName() {
        return providerName;
    }

    public String getProviderLogo() {
        return providerLogo;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public String getCommercialRate() {
        return commercialRate;
    }

    public String getGst() {
        return gst;
    }

    public String getTds() {
        return tds;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }
}
