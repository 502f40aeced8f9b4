package com.zaltavia.frame.api.bean;

import java.util.ArrayList;
import java.util.List;

/** A page of a user's balance or coin records, newest first; hasNext says a further page exists. */
public class IncomeRecordData {
    public List<Record> busData = new ArrayList<>();
    public boolean hasNext;

    public static class Record {
        public String title;
        public String amount;
        public String time;
    }
}
