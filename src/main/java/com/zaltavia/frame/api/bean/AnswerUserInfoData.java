package com.zaltavia.frame.api.bean;

/** The answering user: identity, money, grade and the current question. */
public class AnswerUserInfoData {
    public int id;
    public String balance;
    public String coin;
    public String grade;
    public String options;
    public String answer;
    public String bsn;
    public String headimgurl;
    public String nickname;
    public String task_balance;
    public String txt;
    public String url;
}
