package com.zaltavia.game_guess_idiom.req;

/**
 * A guess-idiom round's end: right or not, the video multiple, the addition's type and coins,
 * the check value (coin_all) and whether the reward was grown.
 */
public class GameOverReq {
    public int correct;
    public Integer multiple;
    public int addition_type;
    public int addition_coin;
    public int coin_all;
    public Integer bigger;

    public GameOverReq(int correct, Integer multiple, int additionType, int additionCoin, int coinAll, Integer bigger) {
        this.correct = correct;
        this.multiple = multiple;
        this.addition_type = additionType;
        this.addition_coin = additionCoin;
        this.coin_all = coinAll;
        this.bigger = bigger;
    }
}
