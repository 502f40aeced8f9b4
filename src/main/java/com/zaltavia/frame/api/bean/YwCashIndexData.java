package com.zaltavia.frame.api.bean;

/** The cash index. */
public class YwCashIndexData {
}
