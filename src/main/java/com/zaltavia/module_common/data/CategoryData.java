package com.zaltavia.module_common.data;

import java.util.List;

/** A list of categories (collected items), each with its title. */
public class CategoryData {
    public List<BusData> busData;

    public static class BusData {
        public String title = "";
        /** What the item is: 1 app, 3 book, 4 money page, 6 recipe (2 and 5 open nothing). */
        public int busType;
        public BusBean busBean;
    }

    /** The collected thing itself. */
    public static class BusBean {
        public String id;
        public String title;
        public String unitId;
        public String key;
        public String app_key;
    }
}
