/*
 * Binds a change-request response with an int status code, a message and a list of
 * ChangeRequestData items under the data key. Unlike the read-only models beside it, it also has
 * setters, so an instance can be built or altered in code as well as filled by Gson.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChangeRequest {



    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<ChangeRequestData> changeRequestDataList;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setChangeRequestDataList(List<ChangeRequestData> changeRequestDataList) {
        this.changeRequestDataList = changeRequestDataList;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<ChangeRequestData> getChangeRequestDataList() {
        return changeRequestDataList;
    }
}
