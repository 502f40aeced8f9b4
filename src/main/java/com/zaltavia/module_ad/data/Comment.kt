package com.zaltavia.module_ad.data

/** A recipe's comments: each a Rows. */
class Comment {
    /** One comment: who wrote it, what and when. */
    data class Rows(
        val nickname: String = "",
        val avatar: String = "",
        val content: String = "",
        val create_time: String = ""
    )
}
