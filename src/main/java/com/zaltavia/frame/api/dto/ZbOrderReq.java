package com.zaltavia.frame.api.dto;

/** An order to create. */
public class ZbOrderReq {
}
