package com.zaltavia.module_caipu.data

/** One comment on a dish: the comment sheet's row (who wrote it, what and when). */
typealias FineFoodData = com.zaltavia.module_common.data.CommentData
