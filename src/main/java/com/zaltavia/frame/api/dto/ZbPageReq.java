package com.zaltavia.frame.api.dto;

/** A page of a list. */
public class ZbPageReq {
    public int page;

    public ZbPageReq(int page) {
        this.page = page;
    }
}
