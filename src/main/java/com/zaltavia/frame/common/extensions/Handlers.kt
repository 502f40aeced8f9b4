package com.zaltavia.frame.common.extensions

import android.os.Handler
import android.os.Looper

/**
 * 在主线程延时执行
 */
fun postDelayed(delayMillis: Long, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, delayMillis)
}
