package com.zaltavia.module_video.data;

/** The recipe browse-timer float window config. */
public class WindowFloatConfigData {
}
