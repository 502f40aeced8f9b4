package com.zaltavia.frame.api.bean;

/** A photo made into an ID photo: the key it is kept under and its pictures per background colour. */
public class ZjzPreviewData {
    public String photo_key;
    public Urls preview_urls;
    public Urls print_preview_urls;

    public static class Urls {
        public String white;
        public String blue;
        public String red;
    }
}
