/*
 * One credit or debit entry of the payment report, filled by Gson from the keys in the
 * annotations. All eight fields are Strings kept as sent, including amount and the balances before
 * and after the entry. A caller therefore parses them before any arithmetic, and a key missing
 * from the reply leaves its field null.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class PaymentReportData {

    @SerializedName("date")
    private String date;

    @SerializedName("amount")
    private String amount;

    @SerializedName("payment_mode")
    private String paymentMode;

    @SerializedName("reference_no")
    private String referenceNo;

    @SerializedName("pre_balance")
    private String preBalance;

    @SerializedName("post_balance")
    private String postBalance;

    @SerializedName("credit_debit_by")
    private String creditDebitBy;

    @SerializedName("remark")
    private String remark;

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getPreBalance() {
        return preBalance;
    }

    public String getPostBalance() {
        return postBalance;
    }

    public String getCreditDebitBy() {
        return creditDebitBy;
    }

    public String getRemark() {
        return remark;
    }
}
