package com.zaltavia.module_part_time.data;

import java.util.List;

/** An answer of the part-time Q&amp;A: its author, time (seconds), HTML content, counts and pictures. */
public class Ans {
    public User user;
    public long create_time;
    public String content;
    public String read_count;
    public String digg_count;
    public String comment_count;
    public List<Image> thumb_image_list;

    public static class User {
        public String uname;
        public String avatar_url;
    }

    public static class Image {
        public String url;
    }
}
