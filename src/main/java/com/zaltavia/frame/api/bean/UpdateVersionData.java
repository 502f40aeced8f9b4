package com.zaltavia.frame.api.bean;

/** The newest version on offer: its number, name, notes, download path and update type. */
public class UpdateVersionData {
    public BusData busData;

    public static class BusData {
        public int version_number;
        public String version = "";
        public String content = "";
        public String apk_url = "";
        public int update_type;
    }
}
