package com.zaltavia.frame.api.bean;

import java.util.List;

/** The users whose coin bubbles the steal-coins page shows (eight of them). */
public class StealCoinData {
    public List<BusData> busData;

    public static class BusData {
        public String name;
        public String head_img;
        public int coin;
    }
}
