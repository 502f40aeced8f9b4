package com.zaltavia.module_video.data;

/** The recipe task centre. */
public class TaskCenterInfoData {
}
