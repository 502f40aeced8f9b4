// Stand-in for Baidu OCR's OcrResponseResult (see com.baidu.ocr.sdk.OCR): the answer's JSON text.
package com.baidu.ocr.sdk.model;

public class OcrResponseResult extends ResponseResult {
    public OcrResponseResult(String jsonRes) {
        super(jsonRes);
    }
}
