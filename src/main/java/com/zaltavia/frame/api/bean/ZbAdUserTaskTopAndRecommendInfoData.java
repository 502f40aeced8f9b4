package com.zaltavia.frame.api.bean;

/** A posted task's pin and recommendation settings. */
public class ZbAdUserTaskTopAndRecommendInfoData {
    public String task_id;
}
