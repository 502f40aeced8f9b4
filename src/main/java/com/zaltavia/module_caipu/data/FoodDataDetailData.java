package com.zaltavia.module_caipu.data;

/** A recipe's details; its title names the recipe's browse-timer float. */
public class FoodDataDetailData {
    public BusData busData;

    public static class BusData {
        public String title = "";
    }
}
