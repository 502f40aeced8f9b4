package com.zaltavia.frame.api.dto;

/** Asks how the bubble of this type is earned. */
public class BubbleTypeReq {
    public int type;

    public BubbleTypeReq(int type) {
        this.type = type;
    }
}
