package com.zaltavia.module_earn_health.req

/** A meal check-in: 1 breakfast, 2 lunch, 3 dinner. */
data class GameEatReq(val meal: Int, val type: String = "eat")
