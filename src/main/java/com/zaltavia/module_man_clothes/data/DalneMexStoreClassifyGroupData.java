package com.zaltavia.module_man_clothes.data;

import java.util.List;

/** A page of the clothes store's goods of one type: data.data is the list. */
public class DalneMexStoreClassifyGroupData {
    public Data data;

    public static class Data {
        public List<GroupData> data;
    }

    /** A good of the list. */
    public static class GroupData {
        public int id;
        public String title;
        public String price;
        public String pic;
    }
}
