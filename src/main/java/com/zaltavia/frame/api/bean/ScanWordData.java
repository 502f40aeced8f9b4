package com.zaltavia.frame.api.bean;

import java.util.List;

/** Baidu OCR's general text answer: the lines it read. */
public class ScanWordData {
    public List<Words> words_result;

    public static class Words {
        public String words;
    }
}
