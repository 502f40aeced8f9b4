package com.zaltavia.module_common.data

/** One comment: who wrote it, what and when. */
data class CommentData(
    val nickname: String = "",
    val avatar: String = "",
    val content: String = "",
    val create_time: String = ""
)
