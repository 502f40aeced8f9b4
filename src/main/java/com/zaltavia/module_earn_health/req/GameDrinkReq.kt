package com.zaltavia.module_earn_health.req

/** A drink check-in: the water drunk, in ml. */
data class GameDrinkReq(val water: Int, val type: String = "drink")
