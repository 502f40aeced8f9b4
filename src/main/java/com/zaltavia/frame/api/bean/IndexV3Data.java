package com.zaltavia.frame.api.bean;

/** The home index: what the withdraw retention shows. */
public class IndexV3Data {
    public ShowMsgDetail showMsgDetail;

    public static class ShowMsgDetail {
        public String amount;
        public String ruleRemindString;
        public String amountRemindString;
    }
}
