/*
 * One payment request as parsed by Gson, with each field bound to the snake_case key in its
 * annotation and read through a plain getter. It keeps the amount requested beside the amount
 * accepted, the request's status, and the times it was made and decided on. All of them are
 * Strings exactly as the server sent them. Nothing here converts or checks them, and a key the
 * reply leaves out stays null.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class PaymentReqReportData {

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("request_amount")
    private String requestAmount;

    @SerializedName("accept_amount")
    private String acceptAmount;

    @SerializedName("payment_mode")
    private String paymentMode;

    @SerializedName("ref_no")
    private String refNo;

    @SerializedName("bank_details")
    private String bankDetails;

    @SerializedName("request_status")
    private String requestStatus;

    @SerializedName("remark")
    private String remark;

    @SerializedName("attachment")
    private String attachment;

    @SerializedName("date_time")
    private String dateTime;

    @SerializedName("approve_reject_time")
    private String approveRejectTime;

    public String getOrderId() {
        return orderId;
    }

    public String getRequestAmount() {
        return requestAmount;
    }

    public String getAcceptAmount() {
        return acceptAmount;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getBankDetails() {
        return bankDetails;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public String getRemark() {
        return remark;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getApproveRejectTime() {
        return approveRejectTime;
    }
}
