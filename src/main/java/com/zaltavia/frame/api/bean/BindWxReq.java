package com.zaltavia.frame.api.bean;

/** The body of the withdraw service's WeChat bind. */
public class BindWxReq {
}
