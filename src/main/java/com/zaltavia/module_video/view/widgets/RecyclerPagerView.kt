package com.zaltavia.module_video.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that pages: one item at a time snaps into place, and its listeners hear which page
 * is on screen once the pager comes to rest or is laid out at another page (the first page as soon
 * as it is laid out).
 */
class RecyclerPagerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    private val listeners = mutableListOf<OnPageStateChangedListener>()
    private var currentPosition = NO_POSITION

    init {
        PagerSnapHelper().attachToRecyclerView(this)
    }

    fun addOnPageChangedListener(listener: OnPageStateChangedListener) {
        listeners += listener
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        when (state) {
            SCROLL_STATE_SETTLING -> listeners.forEach { it.onFlingToOtherPosition() }
            SCROLL_STATE_IDLE -> settle()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (childCount > 0 && scrollState == SCROLL_STATE_IDLE) settle()
    }

    override fun onChildDetachedFromWindow(child: View) {
        super.onChildDetachedFromWindow(child)
        val position = getChildAdapterPosition(child)
        listeners.forEach { it.onPageDetachedFromWindow(position) }
    }

    private fun settle() {
        val manager = layoutManager as? LinearLayoutManager ?: return
        val position = manager.findFirstCompletelyVisibleItemPosition().takeIf { it != NO_POSITION }
            ?: manager.findFirstVisibleItemPosition()
        if (position == NO_POSITION || position == currentPosition) return
        val old = currentPosition
        currentPosition = position
        // After this layout pass, so that the page's view holder can be found.
        post { listeners.forEach { it.onPageChanged(old, position) } }
    }
}
