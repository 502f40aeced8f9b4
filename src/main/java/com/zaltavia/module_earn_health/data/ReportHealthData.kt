package com.zaltavia.module_earn_health.data

/** The answer to a check-in: the coins it earned and the user's coins now. */
data class ReportHealthData(val coin: Int = 0, val total_coins: Int = 0)
