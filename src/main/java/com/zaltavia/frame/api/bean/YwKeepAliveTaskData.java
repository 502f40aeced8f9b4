package com.zaltavia.frame.api.bean;

/** A keep-alive task. */
public class YwKeepAliveTaskData {
}
