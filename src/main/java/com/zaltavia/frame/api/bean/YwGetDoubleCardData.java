package com.zaltavia.frame.api.bean;

/** A double card got. */
public class YwGetDoubleCardData {
    /** The amount the card grows the withdrawal by. */
    public String amount;
}
