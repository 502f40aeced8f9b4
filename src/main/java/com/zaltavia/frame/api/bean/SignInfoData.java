package com.zaltavia.frame.api.bean;

import java.util.List;

/** The 7-day sign-in: each day's rule and the state of the sign just made. */
public class SignInfoData {
    public BusData busData;

    public static class BusData {
        /** 1 served; -1 not configured; -3 all gone today. */
        public int coin_status;
        /** What the last sign gave. */
        public String coin;
        public List<Rules> rules;
    }

    public static class Rules {
        public int id;
        /** 1 the day gives coins, 0 cash. */
        public int is_coin;
        public String amount;
        /** 1 later, 2 next (not yet time), 3 signed, 4 today (open). */
        public int status;
    }
}
