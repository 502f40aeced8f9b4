package com.zaltavia.frame.api.bean;

/** The answer challenge completed: the amount credited. */
public class AnswerChallengeCompleteData {
    public String amount;
}
