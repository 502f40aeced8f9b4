// Stand-in for Baidu OCR's QrcodeParams (see com.baidu.ocr.sdk.OCR): the picture to recognize.
package com.baidu.ocr.sdk.model;

public class QrcodeParams extends OcrRequestParams {
}
