package com.zaltavia.module_video.data;

/** Coins credited by the browse timer: this round's coins and the user's coins now. */
public class ReceiveTimeCoinsData {
    public String coin;
    public int coins;
}
