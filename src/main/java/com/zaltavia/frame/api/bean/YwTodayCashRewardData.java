package com.zaltavia.frame.api.bean;

/** A cash reward credited. */
public class YwTodayCashRewardData {
}
