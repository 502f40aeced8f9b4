package com.zaltavia.frame.api.bean;

/** An uploaded scan picture: its path on the file host. */
public class ScanUploadData {
    public String path;
}
