package com.zaltavia.module_video.data;

/** A video of the landscape video list. */
public class VideoData {
}
