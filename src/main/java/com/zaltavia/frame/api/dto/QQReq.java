package com.zaltavia.frame.api.dto;

/** The contact config asked for. */
public class QQReq {
}
