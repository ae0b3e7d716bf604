/*
 * Gson shape of the complaint list reply: status code, message and the data array of
 * ComplaintBoxData rows.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComplaintBox {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    /**
     * Null when the reply has no data key.
     */
    @SerializedName("data")
    private List<ComplaintBoxData> complaintBoxDataList;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<ComplaintBoxData> getComplaintBoxDataList() {
        return complaintBoxDataList;
    }
}
