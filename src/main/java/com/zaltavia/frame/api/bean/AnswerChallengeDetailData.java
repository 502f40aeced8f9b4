package com.zaltavia.frame.api.bean;

/** The answer challenge: challenges left and its tasks. */
public class AnswerChallengeDetailData {
    public int has_count;
    public java.util.List<Task> tasks;

    public static class Task {
        public String id;
        public String title;
        public boolean done;
    }
}
