package com.zaltavia.frame.api.bean;

/**
 * A skin sign's answer: the coins and the status (0 signed, -1 not configured, -3 gone today);
 * asked whether today's can be claimed: can 1, with the coins it gives.
 */
public class SkinSignData {
    public BusData busData;

    public BusData getBusData() {
        return busData;
    }

    public static class BusData {
        public String coin;
        public int coin_status;
        public int can;

        public String getCoin() {
            return coin;
        }

        public int getCoin_status() {
            return coin_status;
        }

        public int getCan() {
            return can;
        }
    }
}
