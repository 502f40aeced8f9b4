package com.zaltavia.frame.api.bean;

/** The withdraw info of the task backend. */
public class ZbWithdrawInfoData {
}
