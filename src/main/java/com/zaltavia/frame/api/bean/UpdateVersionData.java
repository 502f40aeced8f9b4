package com.zaltavia.frame.api.bean;

/**
 * The newest version on offer (busData: its number, name, notes, download path and update type),
 * besides the skin-mode flag that the start reads from the same answer.
 */
public class UpdateVersionData extends UpdateVersion2Data {
    public BusData busData;

    public static class BusData {
        public int version_number;
        public String version = "";
        public String content = "";
        public String text = "";
        public String apk_url = "";
        public int update_type;
    }
}
