package com.zaltavia.frame.api.bean;

/** A task being done or new. */
public class YwTaskDetailData {
}
