package com.zaltavia.module_bells

import android.net.Uri
import app.text.AppLogger
import f.v.a.e_2

/**
 * Only logs playback callbacks under the "startPlay" tag and drives no game state.
 */
class PlayerListener:e_2{
    override fun a(uri: Uri?) {
        AppLogger.e("startPlay","onStop")
    }

    override fun b(uri: Uri?) {
        AppLogger.e("startPlay","onComplete")
    }

    override fun c(uri: Uri?) {
        AppLogger.e("startPlay","onStart")
    }
}
