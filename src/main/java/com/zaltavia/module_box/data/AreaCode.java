package com.zaltavia.module_box.data;

import java.util.List;

/** Jisu's telephone area code of a city: status 0 is success. */
public class AreaCode {
    public int status;
    public String msg;
    public List<Code> result;

    public static class Code {
        public String province;
        public String city;
        public String areacode;
    }
}
