package com.zaltavia.frame.api.dto;

/** Completes a coin bubble: its position, the reward type, the ad source, and whether all at once. */
public class BubbleCompleteReq {
    public int position;
    public int reward_type;
    public String ad_id;
    public int is_all;

    public BubbleCompleteReq(int position, int reward_type, String ad_id, int is_all) {
        this.position = position;
        this.reward_type = reward_type;
        this.ad_id = ad_id;
        this.is_all = is_all;
    }
}
