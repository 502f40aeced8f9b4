package com.zaltavia.frame.api.bean;

/**
 * How a withdraw bubble is earned: -1 or 1 a reward video (1 with the tip overlay), 0 directly,
 * 2 to 5 on another bubble page.
 */
public class BubbleConfigData {
    public int rewardType;
}
