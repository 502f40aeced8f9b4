package com.zaltavia.frame.api.bean;

import java.io.Serializable;
import java.util.List;

/** A page of the user's ID-photo orders, and whether another page follows. */
public class ZjzOrderData {
    private List<Data> busData;
    private boolean hasNext;

    public List<Data> getBusData() {
        return busData;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    /** One order: its spec name, the finished photo and print sheet (paths on the file host), when made. */
    public static class Data implements Serializable {
        public String id;
        public String name;
        public String res_photo;
        public String print_url;
        public String create_time;
    }
}
