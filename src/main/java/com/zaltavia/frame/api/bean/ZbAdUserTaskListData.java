package com.zaltavia.frame.api.bean;

/** A task list of the advertiser user (the whole answer). */
public class ZbAdUserTaskListData {
}
