package com.zaltavia.module_video.data;

/**
 * A video channel (category): its id and name, and whether the channel picker has it selected.
 */
public class VideoCategoryData {
    public int id;
    public String name;
    private boolean slect;

    public boolean isSlect() {
        return slect;
    }

    public void setSlect(boolean slect) {
        this.slect = slect;
    }
}
