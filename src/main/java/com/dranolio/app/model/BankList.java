/*
 * Holds a list of BankData entries, each with a bank name, an IFSC code and a bank id as Strings.
 */
package com.dranolio.app.model;

import java.util.List;

public class BankList {

    private List<BankData> bankLists;

    public List<BankData> getBankLists() {
        return bankLists;
    }


    public static class BankData {

        private String bankName;

        private String ifscCode;

        private String bankId;

        public String getBankId() {
            return bankId;
        }

        public String getBankName() {
            return bankName;
        }

        public String getIfscCode() {
            return ifscCode;
        }
    }
}
