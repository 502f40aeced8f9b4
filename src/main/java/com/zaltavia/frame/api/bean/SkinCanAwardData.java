package com.zaltavia.frame.api.bean;

/** Whether the skin award can be got now. */
public class SkinCanAwardData {
}
