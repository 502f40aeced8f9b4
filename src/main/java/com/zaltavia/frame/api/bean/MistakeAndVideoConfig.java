package com.zaltavia.frame.api.bean;

/** The error-rate and video config. */
public class MistakeAndVideoConfig {
}
