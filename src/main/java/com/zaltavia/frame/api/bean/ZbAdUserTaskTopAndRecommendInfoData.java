package com.zaltavia.frame.api.bean;

/**
 * A posted task's pin (type 1) or recommendation (type 2) settings, as the setting sheets show
 * them: the price of an hour, what the employer can pay with, and the scheduled setting if any.
 */
public class ZbAdUserTaskTopAndRecommendInfoData {
    public String task_id;
    /** Whether a scheduled setting exists (then {@link #info} holds it). */
    public boolean has;
    /** The price of an hour, a whole number of yuan. */
    public String price;
    public String balance;
    public String invite_balance;
    public Info info = new Info();

    /** A scheduled setting: hours a day from the start time, daily (repeat 1) or that day only. */
    public static class Info {
        /** 1 while it runs (then it can only be paused), 0 paused. */
        public int status;
        public int repeat;
        public String start_time;
        public int hour;
    }
}
