package app.common.util

import android.content.res.Resources

/** This many dp in pixels. */
val Number.dp: Float
    get() = toFloat() * Resources.getSystem().displayMetrics.density
