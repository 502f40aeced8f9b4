package com.zaltavia.frame.api.bean;

import java.util.List;

/**
 * The ID-photo and scan config: the user's coin balance, the coins an order costs (standard and
 * HD), whether another export is allowed today, whether the ad gate shows before a scan (show_ad
 * 1; on the ID-photo page it turns on coin pricing and the HD tier) and whether its video is
 * replaced by the welfare page.
 */
public class ZjzConfigData {
    public String coin_balance;
    public String simple_order;
    public String hd_order;
    public boolean today_can;
    public int show_ad;
    public boolean show_flttz;

    /** One ID-photo spec: its name, pixel size and print size (width, height), background colours. */
    public static class Child {
        public String title;
        public List<String> size;
        public List<String> spec;
        public List<String> color;
    }
}
