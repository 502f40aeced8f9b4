package com.zaltavia.frame.api.bean;

/** The cash index of the skin mode: the bonus balance and its withdraw minimum. */
public class YwCashSkinIndexData implements java.io.Serializable {
    public String balance_cash_bonus;
    public String min_cash_bonus;
}
