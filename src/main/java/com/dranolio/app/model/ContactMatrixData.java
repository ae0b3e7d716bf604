/*
 * One support contact as Gson reads it: a label, a name, a phone number and an email address, all
 * as strings.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class ContactMatrixData {

    @SerializedName("label")
    private String label;

    @SerializedName("name")
    private String name;

    /**
     * A String, so leading zeros and signs are kept.
     */
    @SerializedName("number")
    private String number;

    @SerializedName("email_id")
    private String emailId;

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getEmailId() {
        return emailId;
    }
}
