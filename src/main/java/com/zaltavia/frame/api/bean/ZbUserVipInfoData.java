package com.zaltavia.frame.api.bean;

/** The VIP info of the task backend user. */
public class ZbUserVipInfoData {
}
