package com.zaltavia.frame.api.dto;

/** A cash report of a scan order of the given type. */
public class ScanCreateOrderReq {
    public int type;

    public ScanCreateOrderReq(int type) {
        this.type = type;
    }
}
