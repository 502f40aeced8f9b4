package app.common.util

import android.content.res.Resources

/** This many dp in whole pixels (the idiom views add it to Rect's Int sides). */
val Number.dp: Int
    get() = (toFloat() * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
