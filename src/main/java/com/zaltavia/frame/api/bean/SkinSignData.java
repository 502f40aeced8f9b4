package com.zaltavia.frame.api.bean;

/**
 * A skin sign-in's state: whether today's reward can be claimed (can 1) and the coins it gave;
 * for a claim, coin_status 0 (granted), -1 (not configured) or -3 (none left today).
 */
public class SkinSignData {
    public BusData busData;

    public BusData getBusData() {
        return busData;
    }

    public static class BusData {
        public int can;
        public String coin = "0";
        public int coin_status;

        public int getCan() {
            return can;
        }

        public String getCoin() {
            return coin;
        }
    }
}
