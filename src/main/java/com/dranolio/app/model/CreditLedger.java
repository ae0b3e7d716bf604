/*
 * Binds a credit-ledger response: an int status code, a message and a list of CreditLedgerData
 * rows under data. Each row describes one ledger entry with opening balance, date-time,
 * particular, a credit or debit marker, amount and closing balance, all as Strings. The outer
 * class is read-only, but each row has setters, so rows can also be built or edited in code after
 * binding.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreditLedger {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<CreditLedgerData> data;


    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<CreditLedgerData> getData() {
        return data;
    }


    public static class CreditLedgerData {

        /**
         * All monetary values are Strings kept exactly as sent, so parse them before computing
         * with them.
         */
        @SerializedName("opening_balance")
        private String openingBalance;

        @SerializedName("datetime")
        private String datetime;

        @SerializedName("particular")
        private String particular;

        /**
         * credit_debit holds the entry's direction as text, and the values it can take come from
         * the payload, not from this class.
         */
        @SerializedName("credit_debit")
        private String creditDebit;

        @SerializedName("amount")
        private String amount;

        @SerializedName("closing_balance")
        private String closingBalance;

        public void setOpeningBalance(String openingBalance) {
            this.openingBalance = openingBalance;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public void setParticular(String particular) {
            this.particular = particular;
        }

        public void setCreditDebit(String creditDebit) {
            this.creditDebit = creditDebit;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setClosingBalance(String closingBalance) {
            this.closingBalance = closingBalance;
        }

        public String getOpeningBalance() {
            return openingBalance;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getParticular() {
            return particular;
        }

        public String getCreditDebit() {
            return creditDebit;
        }

        public String getAmount() {
            return amount;
        }

        public String getClosingBalance() {
            return closingBalance;
        }
    }
}
