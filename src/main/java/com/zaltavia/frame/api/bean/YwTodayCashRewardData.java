package com.zaltavia.frame.api.bean;

/** A cash reward credited: the amount and the balance after it. */
public class YwTodayCashRewardData {
    public String amount = "";
    public String balance = "";
}
