package com.zaltavia.frame.api.bean;

import java.util.List;

/** Baidu OCR's QR code answer: the texts of each code found. */
public class ScanQrcodeData {
    public List<Code> codes_result;

    public static class Code {
        public List<String> text;
    }
}
