package com.zaltavia.frame.api.dto;

/** An ad award request, with the key derived from the backend's token. */
public class WelfareNewAwardReq {
    public String ad_id;
    public String welfare_id;
    public String ecpm;
    public String key;
    public int is_double;
    public int welfare_from;

    public WelfareNewAwardReq(String ad_id, String welfare_id, String ecpm, String key, int is_double, int welfare_from) {
        this.ad_id = ad_id;
        this.welfare_id = welfare_id;
        this.ecpm = ecpm;
        this.key = key;
        this.is_double = is_double;
        this.welfare_from = welfare_from;
    }
}
