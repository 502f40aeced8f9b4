package com.zaltavia.frame.api.dto;

/** Names a posted task's pin (type 1) or recommendation (type 2). */
public class ZbIdAndTypeReq {
    public String task_id;
    public int type;

    public ZbIdAndTypeReq(String task_id, int type) {
        this.task_id = task_id;
        this.type = type;
    }
}
