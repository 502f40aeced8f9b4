package com.zaltavia.frame.api.bean;

/** The download list. */
public class ZqhzDownloadData {
}
