/*
 * One complaint as Gson reads it: its id, subject and text, the dates it was raised and resolved,
 * its status, a remark and an attachment. All are strings with getters only.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class ComplaintBoxData {

    @SerializedName("complaint_id")
    private String complaintId;

    @SerializedName("subject")
    private String subject;

    @SerializedName("complaint")
    private String complaint;

    @SerializedName("complaint_date")
    private String complaintDate;

    /**
     * Stays as the server sends it; nothing here checks it against the raise date or the status.
     */
    @SerializedName("complaint_resolve_date")
    private String complaintResolveDate;

    @SerializedName("complaint_status")
    private String complaintStatus;

    @SerializedName("remark")
    private String remark;

    /**
     * A string reference to an attached file, kept as given.
     */
    @SerializedName("attachment")
    private String attachment;

    public String getComplaintId() {
        return complaintId;
    }

    public String getSubject() {
        return subject;
    }

    public String getComplaint() {
        return complaint;
    }

    public String getComplaintDate() {
        return complaintDate;
    }

    public String getComplaintResolveDate() {
        return complaintResolveDate;
    }

    public String getComplaintStatus() {
        return complaintStatus;
    }

    public String getRemark() {
        return remark;
    }

    public String getAttachment() {
        return attachment;
    }
}
