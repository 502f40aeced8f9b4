package com.zaltavia.frame.api.dto;

/** The VIP info asked for. */
public class ZbUserVipInfoReq {
}
