package com.zaltavia.module_common.data;

import java.util.List;

/** A second list of categorised items (the recipe home's), each with its title. */
public class CategoryData1 {
    public List<BusData> busData;

    public static class BusData {
        public String title = "";
    }
}
