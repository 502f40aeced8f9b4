package com.zaltavia.frame.api.dto;

/** Export the HD (retouched) ID photo of a previewed photo, by its key, in one background colour. */
public class ZJZExportHdReq {
    public String photo_key;
    public String color;

    public ZJZExportHdReq(String photo_key, String color) {
        this.photo_key = photo_key;
        this.color = color;
    }
}
