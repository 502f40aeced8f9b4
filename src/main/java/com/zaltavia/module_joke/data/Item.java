/*
 * Carries one joke between screens as a Serializable object; User is Serializable too, as Java
 * serialization needs for every field object. Every field starts with a non-null default, so a
 * freshly built Item reads as an empty word joke with zero counts until the setters fill it.
 */
package com.zaltavia.module_joke.data;

import java.io.Serializable;
import java.util.ArrayList;

/** One joke as the detail page receives it: author, text, pictures and its counts. */
public class Item implements Serializable {
    /**
     * The author's login and medium strings, both empty by default.
     */
    public static class User implements Serializable {
        private String login = "";
        private String medium = "";

        public String getLogin() { return login; }
        public void setLogin(String login) { this.login = login; }
        public String getMedium() { return medium; }
        public void setMedium(String medium) { this.medium = medium; }
    }

    private User user = new User();
    private String content = "";
    private String time = "";
    private String format = "word";
    private String high_url = "";
    private ArrayList<String> attachments = new ArrayList<>();
    /**
     * The like, dislike and comment counts are kept as text, beside the numeric comments_count.
     */
    private String zan = "0";
    private String cai = "0";
    private String comment = "0";
    private int comments_count;
    /**
     * Whether the user liked or disliked this joke; both start false.
     */
    private boolean iszan;
    private boolean iscai;

    public User getUser() { return user; }
    /**
     * Setters store what they get, so a null here replaces the non-null default.
     */
    public void setUser(User user) { this.user = user; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getFormat() { return format; }
    public void setFormat(String format) { this.format = format; }
    public String getHigh_url() { return high_url; }
    public void setHigh_url(String high_url) { this.high_url = high_url; }
    /**
     * Returns the held list itself, so changes made through it change this Item.
     */
    public ArrayList<String> getAttachments() { return attachments; }
    public void setAttachments(ArrayList<String> attachments) { this.attachments = attachments; }
    public String getZan() { return zan; }
    public void setZan(String zan) { this.zan = zan; }
    public String getCai() { return cai; }
    public void setCai(String cai) { this.cai = cai; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public int getComments_count() { return comments_count; }
    public void setComments_count(int comments_count) { this.comments_count = comments_count; }
    public boolean getIszan() { return iszan; }
    public void setIszan(boolean iszan) { this.iszan = iszan; }
    public boolean getIscai() { return iscai; }
    public void setIscai(boolean iscai) { this.iscai = iscai; }
}
