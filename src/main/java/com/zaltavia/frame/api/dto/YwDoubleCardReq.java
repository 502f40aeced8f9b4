package com.zaltavia.frame.api.dto;

/** A double card asked for. */
public class YwDoubleCardReq {
}
