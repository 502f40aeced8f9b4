package com.zaltavia.module_earn_health.req

/** An exercise check-in: the minutes exercised. */
data class GameSportReq(val minutes: Int, val type: String = "sport")
