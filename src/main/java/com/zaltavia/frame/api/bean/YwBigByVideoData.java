package com.zaltavia.frame.api.bean;

/** A reward grown by a video. */
public class YwBigByVideoData {
}
