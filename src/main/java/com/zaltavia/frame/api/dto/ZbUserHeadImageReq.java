package com.zaltavia.frame.api.dto;

/** A head image to set. */
public class ZbUserHeadImageReq {
}
