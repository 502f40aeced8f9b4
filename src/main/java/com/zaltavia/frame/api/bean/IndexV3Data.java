package com.zaltavia.frame.api.bean;

/**
 * The index answer: what the exit-retention dialog shows (the balance and how near a withdrawal
 * is).
 */
public class IndexV3Data {
    public ShowMsgDetail showMsgDetail = new ShowMsgDetail();

    public ShowMsgDetail getShowMsgDetail() {
        return showMsgDetail;
    }

    public static class ShowMsgDetail {
        public String amount = "";
        public String ruleRemindString = "";
        public String amountRemindString = "";

        public String getAmount() {
            return amount;
        }

        public String getRuleRemindString() {
            return ruleRemindString;
        }

        public String getAmountRemindString() {
            return amountRemindString;
        }
    }
}
