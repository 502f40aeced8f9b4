package com.zaltavia.module_ad.data

/** A page of a recipe's comments. */
class Comment {
    var rows: List<Rows> = emptyList()

    /** One comment: who wrote it, what and when. */
    data class Rows(
        val nickname: String = "",
        val avatar: String = "",
        val content: String = "",
        val create_time: String = ""
    )
}
