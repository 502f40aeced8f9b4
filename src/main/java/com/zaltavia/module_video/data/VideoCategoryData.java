package com.zaltavia.module_video.data;

/** A video category. */
public class VideoCategoryData {
}
