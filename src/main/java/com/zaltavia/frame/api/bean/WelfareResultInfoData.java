package com.zaltavia.frame.api.bean;

/**
 * The result of an award request: the coins granted and coin_status (0 or -2 granted, -1 not
 * configured, -3 used up today).
 */
public class WelfareResultInfoData {
    public BusData busData;

    public static class BusData {
        public String coin;
        public int coin_status;
    }
}
