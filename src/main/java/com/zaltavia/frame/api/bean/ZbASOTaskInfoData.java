package com.zaltavia.frame.api.bean;

/** The ASO tasks of the task backend. */
public class ZbASOTaskInfoData {
}
