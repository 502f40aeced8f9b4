package com.zaltavia.frame.api.dto

/** A page of the categories of one type. */
data class CategoryReq(val type: Int, val page: Int)
