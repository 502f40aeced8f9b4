package com.zaltavia.module_video.data;

/** The browse-reward rules of the recipe task (also the answer of a browse report). */
public class AwardRulesData {
}
