package com.zaltavia.frame.api.bean;

/** The withdraw double-card index. */
public class YwWithdrawDoubleCardIndexData {
}
