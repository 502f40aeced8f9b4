package com.zaltavia.frame.api.dto;

/** The ASO tasks asked for. */
public class ZbASOTaskListReq {
}
