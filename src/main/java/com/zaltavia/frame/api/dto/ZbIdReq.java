package com.zaltavia.frame.api.dto;

/** A request naming one item by its id, with the key that some calls sign it with. */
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
