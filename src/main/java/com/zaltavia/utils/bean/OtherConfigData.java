package com.zaltavia.utils.bean;

/** Other app config: the tutorial video and whether browsing earns coins. */
public class OtherConfigData {
    public BusData busData;

    public static class BusData {
        public String video_path;
        public Integer browse_coin_status;

        public String getVideo_path() {
            return video_path;
        }

        public Integer getBrowse_coin_status() {
            return browse_coin_status;
        }
    }
}
