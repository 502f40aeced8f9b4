package com.zaltavia.frame.api.dto;

/** A double card by id. */
public class YwDoubleCardIdReq {
}
