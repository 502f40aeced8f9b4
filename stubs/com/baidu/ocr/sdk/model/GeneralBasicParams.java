// Stand-in for Baidu OCR's GeneralBasicParams (see com.baidu.ocr.sdk.OCR): the picture to recognize.
package com.baidu.ocr.sdk.model;

public class GeneralBasicParams extends OcrRequestParams {
}
