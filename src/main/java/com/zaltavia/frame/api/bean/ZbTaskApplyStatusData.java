package com.zaltavia.frame.api.bean;

/** A task application status. */
public class ZbTaskApplyStatusData {
}
