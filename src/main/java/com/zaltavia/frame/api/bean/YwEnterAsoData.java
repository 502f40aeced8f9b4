package com.zaltavia.frame.api.bean;

/** Whether the ASO page opens. */
public class YwEnterAsoData {
}
