package com.zaltavia.module_bells.data

/** One ringtone question of skin4_ring.json: the clip, three titles, and which of them (1-3) is right. */
data class Skin4RingData(
    val ring: String = "",
    val answer1: String = "",
    val answer2: String = "",
    val answer3: String = "",
    val right: Int = 0
)
