// Stand-in for Baidu OCR's ResponseResult (see com.baidu.ocr.sdk.OCR): the answer's JSON text.
package com.baidu.ocr.sdk.model;

public class ResponseResult {
    private final String jsonRes;

    public ResponseResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
