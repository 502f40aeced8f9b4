package com.zaltavia.frame.api.bean;

import java.io.Serializable;

/**
 * An answer award as the reward dialogs show it: the cash amount and the coins won.
 */
public class AnswerAwardData implements Serializable {
    public String amount;
    public String coin;
}
