package com.zaltavia.frame.api.bean;

/**
 * The update-version answer: the newest version (busData) besides the skin-mode flag that the
 * start reads from the same answer.
 */
public class UpdateVersionData extends UpdateVersion2Data {
    public BusData busData;

    public static class BusData {
        public String version;
        public int version_number;
        public String apk_url;
        public String content;
        public String text;
        public int update_type;
    }
}
