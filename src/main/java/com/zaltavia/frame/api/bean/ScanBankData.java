package com.zaltavia.frame.api.bean;

/** Baidu OCR's bank card answer. */
public class ScanBankData {
    public Result result;

    public static class Result {
        public String bank_card_number;
    }
}
