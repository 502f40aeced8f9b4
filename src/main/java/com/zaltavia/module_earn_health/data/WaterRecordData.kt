package com.zaltavia.module_earn_health.data

import java.io.Serializable

/** One drink of the day: when and how much (ml). */
data class WaterRecordData(val time: String = "", val water: Int = 0) : Serializable
