package com.zaltavia.module_part_time.data;

/** A comment of the part-time community: commenter, text, likes, and whether this user liked it. */
public class CommentData {
    public String name;
    public String desc;
    public String zan;
    public boolean select;
}
