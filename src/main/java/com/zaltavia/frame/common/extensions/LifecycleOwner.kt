package com.zaltavia.frame.common.extensions

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle

/** Runs a block later on the main thread, unless the owner is destroyed by then. */
object LifecycleOwner {
    @JvmStatic
    fun postDelayed(owner: androidx.lifecycle.LifecycleOwner, delayMillis: Long, block: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) block()
        }, delayMillis)
    }
}
