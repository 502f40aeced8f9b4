// Stand-in for Baidu OCR's GeneralResult (see com.baidu.ocr.sdk.OCR): the answer's JSON text.
package com.baidu.ocr.sdk.model;

public class GeneralResult extends ResponseResult {
    public GeneralResult(String jsonRes) {
        super(jsonRes);
    }
}
