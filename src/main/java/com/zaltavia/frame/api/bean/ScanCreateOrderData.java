package com.zaltavia.frame.api.bean;

/** A scan order just made: its id. */
public class ScanCreateOrderData {
    public String order_id;
}
