package com.zaltavia.frame.api.dto;

/** A task whose application status is asked. */
public class TaskStatusReq {
}
