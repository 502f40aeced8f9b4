package com.zaltavia.frame.api.bean;

/** The answer page of the signed-in user. */
public class AnswerDetailData {
}
