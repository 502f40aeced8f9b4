/*
 * Extends the ad award request with the task it completes; the constructor passes its first six
 * arguments to the parent unchanged and keeps the five task fields itself.
 */
package com.zaltavia.frame.api.dto;

/** An ad award request that also names the task it completes, signed with task_sign. */
public class WelfareNewAwardReq2 extends WelfareNewAwardReq {
    public int task_type;
    public int task_tag;
    public int sequence_id;
    public int task_count;
    public String task_sign;

    public WelfareNewAwardReq2(String ad_id, String welfare_id, String ecpm, String key, int is_double, int welfare_from,
                               int task_type, int task_tag, int sequence_id, int task_count, String task_sign) {
        // The parent's fields are set first, in the parent's argument order.
        super(ad_id, welfare_id, ecpm, key, is_double, welfare_from);
        this.task_type = task_type;
        this.task_tag = task_tag;
        this.sequence_id = sequence_id;
        this.task_count = task_count;
        this.task_sign = task_sign;
    }
}
