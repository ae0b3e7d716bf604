/*
 * Holds one provider entry whose four text fields Gson maps from provider_name, logo, particular
 * and number. Each field also has a setter, so code can build or modify entries outside parsing. A
 * key absent from the JSON leaves its field null.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class ProviderCCData {

    @SerializedName("provider_name")
    private String providerName;

    @SerializedName("logo")
    private String logo;

    @SerializedName("particular")
    private String particular;

    @SerializedName("number")
    private String number;

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getParticular() {
        return particular;
    }

    public void setParticular(String particular) {
        this.particular = particular;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
