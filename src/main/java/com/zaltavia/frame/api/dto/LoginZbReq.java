package com.zaltavia.frame.api.dto;

/** Sign-in to the task backend. */
public class LoginZbReq {
}
