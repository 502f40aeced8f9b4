package com.zaltavia.frame.api.dto;

/** A parent (inviter) code to bind. */
public class BindParentCodeReq {
}
