package com.zaltavia.module_ggl.data

import com.zaltavia.module_ggl.R

/** The prize icons and covers a card is dealt from. */
object ScratchIconManager {
    private val icons = listOf(R.drawable.ggl_icon_1, R.drawable.ggl_icon_2, R.drawable.ggl_icon_3)
    private val covers = listOf(R.drawable.ggk_pic_small_bg)

    /** [size] prize icons, picked at random (0 or less: none). */
    fun getRandomIcons(size: Int): List<Int> = List(maxOf(size, 0)) { icons.random() }

    fun getRandomCoverResId(): Int = covers.random()
}
