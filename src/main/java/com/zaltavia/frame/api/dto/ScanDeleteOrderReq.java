package com.zaltavia.frame.api.dto;

/** Deletes a scan order. */
public class ScanDeleteOrderReq {
    public String order_id;

    public ScanDeleteOrderReq(String order_id) {
        this.order_id = order_id;
    }
}
