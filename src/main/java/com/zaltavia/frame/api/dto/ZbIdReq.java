package com.zaltavia.frame.api.dto;

/** An id, with the key derived from the one-time token where the call asks for one. */
public class ZbIdReq {
    public String id;
    public String key;

    public ZbIdReq(String id) {
        this.id = id;
    }

    public ZbIdReq(String id, String key) {
        this.id = id;
        this.key = key;
    }
}
