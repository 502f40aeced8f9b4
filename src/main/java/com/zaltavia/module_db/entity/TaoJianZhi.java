package com.zaltavia.module_db.entity;

/**
 * A post of the part-time community (淘兼职): author, title, HTML content and picture, with its
 * counts (views, likes, comments, collects) and date; select is whether this user liked it.
 */
public class TaoJianZhi {
    public String title;
    public String author;
    public String content;
    public String img;
    public String num;
    public String zan;
    public String comment;
    public String collect;
    public String time;
    public boolean select;
}
