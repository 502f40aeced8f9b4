/*
 * Passes each playback callback (start, stop, complete) to AppLogger.e under the tag "startPlay",
 * ignoring the given URI.
 */
package com.zaltavia.module_bells

import android.net.Uri
import app.text.AppLogger
import app.bells.player.PlayerCallback

class PlayerListener:PlayerCallback{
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
