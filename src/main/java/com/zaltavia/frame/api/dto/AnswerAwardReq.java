package com.zaltavia.frame.api.dto;

/** An answer award request: the reward type, its source, and whether it is doubled. */
public class AnswerAwardReq {
    public int type_id;
    public int source;
    public int is_double;

    public AnswerAwardReq(int type_id, int source, int is_double) {
        this.type_id = type_id;
        this.source = source;
        this.is_double = is_double;
    }
}
