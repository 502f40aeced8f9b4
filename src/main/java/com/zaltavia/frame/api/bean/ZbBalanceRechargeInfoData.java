package com.zaltavia.frame.api.bean;

/** The recharge info of the task backend. */
public class ZbBalanceRechargeInfoData {
}
