package com.zaltavia.module_ggl.data;

/** A settled card: the prize granted, the cards left, the balance and the coin status. */
public class GameOverResult {
    private BusData busData;

    public BusData getBusData() {
        return busData;
    }

    public static class BusData {
        private String reward;
        private int balance_count;
        private String account_balance;
        private int coin_status;

        public String getReward() { return reward; }
        public int getBalance_count() { return balance_count; }
        public String getAccount_balance() { return account_balance; }
        public int getCoin_status() { return coin_status; }
    }
}
