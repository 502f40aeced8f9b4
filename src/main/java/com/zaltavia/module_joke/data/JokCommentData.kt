package com.zaltavia.module_joke.data

/** One comment of the asset joy-comment.json, with its like count and whether the user liked it. */
data class JokCommentData(
    val name: String = "",
    val head: String = "",
    val content: String = "",
    var zan: String = "0",
    var isZan: Boolean = false
)
