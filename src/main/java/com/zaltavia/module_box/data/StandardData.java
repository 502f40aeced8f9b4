package com.zaltavia.module_box.data;

/** Jisu's BMI answer: the index, its normal range, the ideal weight and the level: status 0 is success. */
public class StandardData {
    public int status;
    public String msg;
    public Result result;

    public static class Result {
        public String bmi;
        public String normbmi;
        public String idealweight;
        public String level;
        public String danger;
    }
}
