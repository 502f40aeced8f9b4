package com.zaltavia.frame.api.bean;

import java.util.ArrayList;

/**
 * The ad award config: per reward (type_id, ad_id) whether it can be had now (can: 0 yes, 1 and 3
 * rest first, 2 used up today), and the watch-to-earn rules (seconds per round, rounds to complete).
 */
public class WelfareInfoData {
    public BusData busData;

    public static class BusData {
        public ArrayList<Rewards> rewards;
        public Basic_Config basic_config;
    }

    public static class Rewards {
        public int type_id;
        public int ad_id;
        public int can;
    }

    public static class Basic_Config {
        public KanKanZhuan kan_kan_zhuan;
    }

    public static class KanKanZhuan {
        public int duration_per;
        public int complete_count;
    }
}
