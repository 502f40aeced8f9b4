package com.zaltavia.module_caipu.data

/** One comment on a dish: who wrote it, what and when. */
data class FineFoodData(
    val nickname: String = "",
    val avatar: String = "",
    val content: String = "",
    val create_time: String = ""
)
