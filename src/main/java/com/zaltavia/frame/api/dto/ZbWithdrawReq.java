package com.zaltavia.frame.api.dto;

/** The withdraw info asked for. */
public class ZbWithdrawReq {
}
