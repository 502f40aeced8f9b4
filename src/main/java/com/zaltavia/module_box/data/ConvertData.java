package com.zaltavia.module_box.data;

/** Jisu's font conversion answer (simplified or traditional characters): status 0 is success. */
public class ConvertData {
    public int status;
    public String msg;
    public Result result;

    public static class Result {
        public String type;
        public String content;
        public String rcontent;
    }
}
