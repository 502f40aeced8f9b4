package com.zaltavia.frame.api.bean;

import java.util.List;

/**
 * The earning tutorial's config: its six video pages, whether the new-user reward for watching
 * them all was claimed (0 not yet) and the coins that reward gives.
 */
public class EarnCourseConfigData {
    private List<String> videos;
    private int newUserVideoReward;
    private String newUserVideoRewardCoin;

    public List<String> getVideos() {
        return videos;
    }

    public int getNewUserVideoReward() {
        return newUserVideoReward;
    }

    public String getNewUserVideoRewardCoin() {
        return newUserVideoRewardCoin;
    }
}
