package com.zaltavia.module_earn_health.data

/** The day's health dashboard: water drunk (ml) and its records, meals had, minutes exercised. */
data class HealthViewData(
    val water_total: Int = 0,
    val water_records: ArrayList<WaterRecordData> = arrayListOf(),
    val meals: List<Int> = emptyList(),
    val sport_minutes: Int = 0
)
