package com.zaltavia.frame.api.dto;

/** The Mogu device id to upload. */
public class DeviceIdReq {
}
