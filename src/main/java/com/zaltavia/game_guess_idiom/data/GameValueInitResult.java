package com.zaltavia.game_guess_idiom.data;

/** The guess-idiom game's start: the reward amount, its video multiple, the error rate and whether it pays coins. */
public class GameValueInitResult {
    public BusData busData;

    public static class BusData {
        public String amount;
        public int inspire_multiple;
        public int inspire_error_rate;
        public boolean is_coin;

        public void set_coin(boolean isCoin) {
            is_coin = isCoin;
        }
    }
}
