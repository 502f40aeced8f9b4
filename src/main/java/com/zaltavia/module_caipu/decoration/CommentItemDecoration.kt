package com.zaltavia.module_caipu.decoration

/** The comment sheets' spacing: the same decoration as module_common's. */
typealias CommentItemDecoration = com.zaltavia.module_common.decoration.CommentItemDecoration
