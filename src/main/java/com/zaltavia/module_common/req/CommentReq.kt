package com.zaltavia.module_common.req

/** Asks for the comments of one content's thread. */
data class CommentReq(val content_id: String, val thread_id: String)
