package com.zaltavia.game_guess_idiom.data;

/**
 * A finished guess-idiom round: coin_status (0 credited, -1 not configured, -3 none left today)
 * and the next round's reward.
 */
public class GaneValueFinishResult {
    public BusData busData;

    public static class BusData {
        public int coin_status;
        public Next next;
    }

    public static class Next {
        public String amount;
        public int inspire_multiple;
        public int inspire_error_rate;
        public boolean is_coin;

        public boolean is_coin() {
            return is_coin;
        }
    }
}
