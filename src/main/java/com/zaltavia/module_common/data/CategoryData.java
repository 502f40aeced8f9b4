package com.zaltavia.module_common.data;

import java.util.List;

/** A list of categories (collected items), each with its title. */
public class CategoryData {
    public List<BusData> busData;

    public static class BusData {
        public String title = "";
    }
}
