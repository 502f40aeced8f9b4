package com.zaltavia.frame.api.dto;

/** Make a photo (base64) into the ID photo of one spec, for preview. */
public class ZJZPreviewReq {
    public String base64;
    public String id;

    public ZJZPreviewReq(String base64, String id) {
        this.base64 = base64;
        this.id = id;
    }
}
