package com.zaltavia.module_e_commerce.data;

/** A shopping event: name, banner picture and its start and end ("yyyy-MM-dd HH:mm:ss"). */
public class E_C_EventPrefectureData {
    public String activityName;
    public String materialLink;
    public String activityStartTime;
    public String activityEndTime;
}
