package com.zaltavia.module_ggl.req;

/** A card's end: the video multiple, the score, the situation (eCPM) and the check value. */
public class GameOverReq {
    public int multiple;
    public int score;
    public int situation;
    public int check;

    public GameOverReq(int multiple, int score, int situation, int check) {
        this.multiple = multiple;
        this.score = score;
        this.situation = situation;
        this.check = check;
    }
}
