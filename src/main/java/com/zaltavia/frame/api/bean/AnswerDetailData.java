package com.zaltavia.frame.api.bean;

/** The answer page of the signed-in user: a question, its two options, the right one (1 or 2) and its audio. */
public class AnswerDetailData {
    public String txt;
    public java.util.List<String> options;
    public int answer;
    public String url;
}
