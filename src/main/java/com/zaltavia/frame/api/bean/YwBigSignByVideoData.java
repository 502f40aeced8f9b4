package com.zaltavia.frame.api.bean;

/** A sign reward grown by a video. */
public class YwBigSignByVideoData {
}
