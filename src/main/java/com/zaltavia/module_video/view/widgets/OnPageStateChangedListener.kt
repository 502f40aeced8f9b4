package com.zaltavia.module_video.view.widgets

/** What a [RecyclerPagerView] reports about its pages. */
interface OnPageStateChangedListener {
    /** The page on screen changed (from -1 when the first page is shown). */
    fun onPageChanged(oldPosition: Int, newPosition: Int)

    /** A fling carries the pager on towards another page. */
    fun onFlingToOtherPosition()

    /** The page at this position left the window. */
    fun onPageDetachedFromWindow(position: Int)
}
