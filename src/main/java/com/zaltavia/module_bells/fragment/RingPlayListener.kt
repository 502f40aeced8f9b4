/*
 * Receives start, stop and completion callbacks from the ring player and only logs each one at
 * error level under the "startPlay" tag, ignoring the uri.
 */
package com.zaltavia.module_bells.fragment

import android.net.Uri

import app.text.AppLogger
import app.bells.player.PlayerCallback as PlayStateListener

class RingPlayListener: PlayStateListener{
    override fun onStop(uri: Uri?) {
        AppLogger.e("startPlay","onStop")
    }

    override fun onComplete(uri: Uri?) {
        AppLogger.e("startPlay","onComplete")
    }

    override fun onStart(uri: Uri?) {
        AppLogger.e("startPlay","onStart")
    }
}
