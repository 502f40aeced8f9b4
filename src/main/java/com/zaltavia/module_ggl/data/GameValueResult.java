/*
 * Holds one dealt scratch card's values inside busData. The fields are private and have only
 * getters, so code here only reads them, and busData stays null until it is filled.
 */
package com.zaltavia.module_ggl.data;

/** A scratch card as the server deals it: the cards left, the prize and its odds. */
public class GameValueResult {
    private BusData busData;

    public BusData getBusData() {
        return busData;
    }

    public static class BusData {
        private int id;
        private int balance_count;
        private String content;
        private String account_balance;
        private int error_rate;
        private int is_coin;
        private String amount;
        private int multiple;
        private int inspire_error_rate;

        public int getId() { return id; }
        public int getBalance_count() { return balance_count; }
        public String getContent() { return content; }
        public String getAccount_balance() { return account_balance; }
        public int getError_rate() { return error_rate; }
        /**
         * This getter keeps the field's own name, so callers use is_coin() rather than a
         * get-prefixed name.
         */
        public int is_coin() { return is_coin; }
        public String getAmount() { return amount; }
        public int getMultiple() { return multiple; }
        public int getInspire_error_rate() { return inspire_error_rate; }
    }
}
