package com.zaltavia.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** A horizontal bar of 0..100 with a state code (102 while downloading). */
class CustomProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {
    var state = 0
        @JvmName("setStateValue") private set

    fun setState(state: Int) {
        this.state = state
        invalidate()
    }
}
