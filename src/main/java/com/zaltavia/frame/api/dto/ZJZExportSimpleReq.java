package com.zaltavia.frame.api.dto;

/** Export the standard ID photo of a photo (base64) in one spec and background colour. */
public class ZJZExportSimpleReq {
    public String base64;
    public String id;
    public String color;

    public ZJZExportSimpleReq(String base64, String id, String color) {
        this.base64 = base64;
        this.id = id;
        this.color = color;
    }
}
