/*
 * Mirrors a JSON object for Gson, which maps each key named in @SerializedName onto the private
 * field beside it by reflection. Java field names can change freely, but the annotation strings
 * must match the keys exactly. Any key absent from the JSON leaves its field null. The first five
 * values also have setters, so code can build or adjust an instance outside parsing.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class OtpData {

    @SerializedName("password")
    private String password;

    @SerializedName("mobile_no")
    private String mobileNo;

    @SerializedName("kyc_status")
    private String kycStatus;

    @SerializedName("otp_status")
    private String otpStatus;

    @SerializedName("user_type")
    private String userType;

    /**
     * Neither this field nor emailStatus has a setter, so outside deserialization both stay null.
     */
    @SerializedName("mobile_status")
    private String mobileStatus;

    @SerializedName("email_status")
    private String emailStatus;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOtpStatus() {
        return otpStatus;
    }

    public void setOtpStatus(String otpStatus) {
        this.otpStatus = otpStatus;
    }

    public String getKycStatus() {
        return kycStatus;
    }

    public void setKycStatus(String kycStatus) {
        this.kycStatus = kycStatus;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getMobileStatus() {
        return mobileStatus;
    }

    public String getEmailStatus() {
        return emailStatus;
    }
}
