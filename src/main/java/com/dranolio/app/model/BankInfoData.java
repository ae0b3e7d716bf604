/*
 * One bank entry as Gson reads it. Every field, account number and IFSC code included, is kept as
 * a String exactly as sent, and the class offers getters only.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class BankInfoData {

    @SerializedName("bank_id")
    private String bankId;

    @SerializedName("bank_name")
    private String bankName;

    @SerializedName("account_holder_name")
    private String accountHolder;

    /**
     * A String, so leading zeros in the number survive.
     */
    @SerializedName("account_no")
    private String accountNo;

    @SerializedName("ifsc_code")
    private String ifscCode;

    @SerializedName("branch_name")
    private String branchName;

    @SerializedName("image_url")
    private String imageUrl;

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountHolder() {
        return accountHolder;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
