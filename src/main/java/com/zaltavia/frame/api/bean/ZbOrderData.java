package com.zaltavia.frame.api.bean;

/** An order created on the task backend. */
public class ZbOrderData {
}
