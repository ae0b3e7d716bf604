/*
 * One request to change an account value as Gson reads it: the kind of change, the old and new
 * values, when it was asked for and when it was applied, its status and a remark. All are plain
 * strings with getters only.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class ChangeRequestData {

    @SerializedName("changes_type")
    private String changesType;

    @SerializedName("old_value")
    private String oldValue;

    @SerializedName("new_value")
    private String newValue;

    /**
     * Both times stay as the server's text; nothing here parses them.
     */
    @SerializedName("req_date_time")
    private String reqDateTime;

    @SerializedName("change_date_time")
    private String changeDateTime;

    @SerializedName("status")
    private String status;

    @SerializedName("remark")
    private String remark;

    public String getChangesType() {
        return changesType;
    }

    public String getOldValue() {
        return oldValue;
    }

    public String getNewValue() {
        return newValue;
    }

    public String getReqDateTime() {
        return reqDateTime;
    }

    public String getChangeDateTime() {
        return changeDateTime;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }
}
