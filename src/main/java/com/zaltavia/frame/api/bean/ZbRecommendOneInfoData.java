package com.zaltavia.frame.api.bean;

/** The recommended task. */
public class ZbRecommendOneInfoData {
}
