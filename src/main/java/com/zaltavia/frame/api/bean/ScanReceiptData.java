package com.zaltavia.frame.api.bean;

import java.util.List;

/** Baidu OCR's receipt answer: the lines it read. */
public class ScanReceiptData {
    public List<Words> words_result;

    public static class Words {
        public String words;
    }
}
