package com.zaltavia.frame.api.bean;

/**
 * Baidu OCR's business licence answer, its field labels replaced by the short keys the result
 * screen maps them to (jyfw 经营范围, zcxs 组成形式, fr 法人, ...).
 */
public class ScanBusinessLicenseData {
    public WordsResult words_result;

    public static class WordsResult {
        public Field jyfw;
        public Field zcxs;
        public Field fr;
        public Field zjbh;
        public Field zczb;
        public Field dwmc;
        public Field shxydm;
        public Field sszb;
        public Field hzrq;
        public Field clrq;
        public Field swdjh;
        public Field dz;
        public Field djjg;
        public Field lx;
    }

    public static class Field {
        public String words;
    }
}
