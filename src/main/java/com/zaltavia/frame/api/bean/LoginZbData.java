package com.zaltavia.frame.api.bean;

/** The task backend sign-in. */
public class LoginZbData {
}
