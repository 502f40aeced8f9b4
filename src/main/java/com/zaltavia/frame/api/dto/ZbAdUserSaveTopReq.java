package com.zaltavia.frame.api.dto;

/**
 * Pins (type 1) or recommends (type 2) a posted task for a number of hours: now (no start time)
 * or from a start time, repeated daily or not; the bounty balance pays first when asked.
 */
public class ZbAdUserSaveTopReq {
    public String task_id;
    public int type;
    public int duration;
    public int is_invitation_balance;
    public int repeat;
    public String start_time;

    public ZbAdUserSaveTopReq(String task_id, int type, int duration, int is_invitation_balance, int repeat, String start_time) {
        this.task_id = task_id;
        this.type = type;
        this.duration = duration;
        this.is_invitation_balance = is_invitation_balance;
        this.repeat = repeat;
        this.start_time = start_time;
    }
}
