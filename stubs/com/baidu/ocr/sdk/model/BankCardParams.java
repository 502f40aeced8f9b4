// Stand-in for Baidu OCR's BankCardParams (see com.baidu.ocr.sdk.OCR): the picture to recognize.
package com.baidu.ocr.sdk.model;

public class BankCardParams extends OcrRequestParams {
}
