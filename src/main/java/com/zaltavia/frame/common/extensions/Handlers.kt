package com.zaltavia.frame.common.extensions

import android.os.Handler
import android.os.Looper

/**
 * 在主线程延时执行
 */
fun postDelayed(delayMillis: Long, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, delayMillis)
}

fun postDelayed(delayMillis: Long, runnable: Runnable) {
    Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis)
}

/** The same, called on an object (a dialog's helper object, this). */
@JvmName("postDelayedOn")
fun Any.postDelayed(delayMillis: Long, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, delayMillis)
}

@JvmName("postDelayedOn")
fun Any.postDelayed(delayMillis: Long, runnable: Runnable) {
    Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis)
}

/** The same for an owner; a LifecycleOwner's block is skipped once it is destroyed. */
fun postDelayed(owner: Any, delayMillis: Long, block: () -> Unit) {
    if (owner is androidx.lifecycle.LifecycleOwner) {
        LifecycleOwner.postDelayed(owner, delayMillis, block)
    } else {
        postDelayed(delayMillis, block)
    }
}
