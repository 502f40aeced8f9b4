package com.zaltavia.frame.api.bean;

/** The newcomer package received: what it credited. */
public class NewUserGetPackageData {
    public YwTodayCashRewardData busData;
}
