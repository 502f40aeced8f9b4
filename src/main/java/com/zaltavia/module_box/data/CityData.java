package com.zaltavia.module_box.data;

import java.util.List;

/** Jisu's areas answer (provinces, or the cities under a parent id): status 0 is success. */
public class CityData {
    public int status;
    public String msg;
    public List<Area> result;

    public static class Area {
        public int id;
        public String name;
        public int parentid;
        public String parentname;
        public String areacode;
        public String zipcode;
        public int depth;
    }
}
