package com.zaltavia.module_video.data;

/** The newcomer task completed. */
public class CompleteNewerTaskData {
}
