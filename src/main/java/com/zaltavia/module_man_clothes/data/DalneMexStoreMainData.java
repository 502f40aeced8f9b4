package com.zaltavia.module_man_clothes.data;

import java.util.ArrayList;
import java.util.List;

/** The clothes store's home: its sections (by name), each with its goods. */
public class DalneMexStoreMainData {
    public List<Data> data;

    public static class Data {
        public String name;
        public ArrayList<Data1> data;
    }

    /** A good shown in a home section. */
    public static class Data1 {
        public int id;
        public String title;
        public String price;
        public String pic;
    }
}
