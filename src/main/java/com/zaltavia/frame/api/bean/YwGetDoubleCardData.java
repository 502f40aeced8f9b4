package com.zaltavia.frame.api.bean;

/** A double card got. */
public class YwGetDoubleCardData {
}
