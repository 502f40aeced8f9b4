// Stand-in for Baidu OCR's OcrRequestParams (see com.baidu.ocr.sdk.OCR): the picture to recognize.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class OcrRequestParams {
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
