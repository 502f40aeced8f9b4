package com.zaltavia.module_caipu.adapter

/** The rows of a dish's comment sheet: the same adapter as module_common's comment sheet. */
typealias FineFoodAdapter = com.zaltavia.module_common.adapter.CommentAdapter
