package com.zaltavia.frame.api.dto;

/** A task asked for. */
public class YwGetTaskReq {
}
