package com.zaltavia.frame.api.dto;

/** A scan order's new status, picture and text (empty status and picture leave them as they are). */
public class ScanUpdateOrderStatusReq {
    public String order_id;
    public String status;
    public String head_img;
    public String result;

    public ScanUpdateOrderStatusReq(String order_id, String status, String head_img, String result) {
        this.order_id = order_id;
        this.status = status;
        this.head_img = head_img;
        this.result = result;
    }
}
