package com.zaltavia.frame.api.bean;

/** The employer user. */
public class ZbUserData {
}
