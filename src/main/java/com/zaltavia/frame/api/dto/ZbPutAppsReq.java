package com.zaltavia.frame.api.dto;

/** The installed apps to report. */
public class ZbPutAppsReq {
}
