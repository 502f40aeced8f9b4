// Stand-in for Baidu OCR's BankCardResult (see com.baidu.ocr.sdk.OCR): the answer's JSON text.
package com.baidu.ocr.sdk.model;

public class BankCardResult extends ResponseResult {
    public BankCardResult(String jsonRes) {
        super(jsonRes);
    }
}
