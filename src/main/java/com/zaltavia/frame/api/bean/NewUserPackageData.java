package com.zaltavia.frame.api.bean;

/** The newcomer package config: its amount, and whether the user can still get it. */
public class NewUserPackageData {
    public BusData busData;

    public static class BusData {
        public String amount = "";
        public boolean received;
        public boolean can_get;
    }
}
