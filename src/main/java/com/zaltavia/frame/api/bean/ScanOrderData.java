package com.zaltavia.frame.api.bean;

import java.io.Serializable;
import java.util.List;

/** A page of the user's scan-recognition orders. */
public class ScanOrderData {
    public List<Data> busData;

    /** One order: what was scanned (type), its picture, its status (2 done, 3 failed) and text. */
    public static class Data implements Serializable {
        public String id;
        public int type;
        public String head_img;
        public int status;
        public String result;

        public String getId() {
            return id;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getStatus() {
            return status;
        }

        public String getResult() {
            return result;
        }
    }
}
