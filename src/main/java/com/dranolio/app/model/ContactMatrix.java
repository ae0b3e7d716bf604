/*
 * Binds a contact-matrix response: an int status code, a message and a list of ContactMatrixData
 * entries read from the data key, which stays null when that key is absent.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactMatrix {


    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<ContactMatrixData> contactMatrixDataList;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<ContactMatrixData> getContactMatrixDataList() {
        return contactMatrixDataList;
    }
}
