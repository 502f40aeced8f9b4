package com.zaltavia.frame.api.bean;

/** A task list (the whole answer). */
public class ZbTaskListData {
}
