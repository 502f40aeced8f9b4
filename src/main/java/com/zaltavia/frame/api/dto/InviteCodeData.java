package com.zaltavia.frame.api.dto;

/** An invite code bound: the reward it gave ("0" for none). */
public class InviteCodeData {
    public BusData busData;

    public static class BusData {
        public String amount;
    }
}
