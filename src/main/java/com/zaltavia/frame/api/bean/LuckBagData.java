package com.zaltavia.frame.api.bean;

/** The lucky-bag home. */
public class LuckBagData {
}
