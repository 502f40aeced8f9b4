package com.zaltavia.module_bells.data

/** A ring of the ring list: its title and its file's path on the ring host. */
data class BellsData(
    val name: String = "",
    val mp3Url: String = ""
)
