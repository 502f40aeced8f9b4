package com.zaltavia.frame.api.bean;

/** An uploaded head image. */
public class ZbUploadHeadImageData {
}
