/*
 * A user's profile as parsed by Gson: identity, contact and address, KYC numbers, a capping amount
 * and bank account details. Each is a String under the key in its annotation. The class implements
 * Serializable and holds only Strings, so Java serialization can write an instance whole, for
 * example into an Intent extra or a Bundle. It has no setters, so only deserialization fills the
 * fields.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileData implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("full_name")
    private String fullName;

    @SerializedName("company_name")
    private String companyName;

    /**
     * Bound to the email_id key, so getEmail returns that value.
     */
    @SerializedName("email_id")
    private String email;

    @SerializedName("mobile_no")
    private String mobileNo;

    @SerializedName("address")
    private String address;

    @SerializedName("district")
    private String district;

    /**
     * Bound to state_name; the field and its getter drop the _name suffix.
     */
    @SerializedName("state_name")
    private String state;

    @SerializedName("pin_code")
    private String pinCode;

    /**
     * Kept as a String like every other field, so it must be parsed before it is used as a number.
     */
    @SerializedName("capping_amount")
    private String cappingAmount;

    @SerializedName("aadhar_no")
    private String aadharNo;

    @SerializedName("pan_no")
    private String panNo;

    @SerializedName("gst_no")
    private String gstNo;

    @SerializedName("profile_img")
    private String profileImg;

    @SerializedName("bank_name")
    private String bankName;

    @SerializedName("account_holder_name")
    private String accountHolderName;

    @SerializedName("account_no")
    private String accountNo;

    @SerializedName("ifsc_code")
    private String ifscCode;

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }

    public String getState() {
        return state;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getCappingAmount() {
        return cappingAmount;
    }

    public String getAadharNo() {
        return aadharNo;
    }

    public String getPanNo() {
        return panNo;
    }

    public String getGstNo() {
        return gstNo;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getIfscCode() {
        return ifscCode;
    }
}
