package com.zaltavia.frame.api.bean;

/**
 * The ID-photo and scan config: the user's coin balance, the coins an order costs, whether the
 * ad gate shows before a scan (show_ad 1) and whether its video is replaced by the welfare page.
 */
public class ZjzConfigData {
    public String coin_balance;
    public String simple_order;
    public int show_ad;
    public boolean show_flttz;
}
