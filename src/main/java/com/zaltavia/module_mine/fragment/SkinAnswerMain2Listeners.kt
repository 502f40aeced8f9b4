package com.zaltavia.module_mine.fragment

import android.media.MediaPlayer
import android.view.View
import app.text.AppLogger
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/** The audio quiz's two header icons: they carry no action in this skin. */
object Icon1ClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}

typealias Icon2ClickListener = Icon1ClickListener

/** A question's audio that can't be played is logged; the question stays without it. */
object PlayerErrorListener : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        AppLogger.e("SkinAnswerMain2", "question audio failed: $what/$extra")
        return true
    }
}

/** The replay countdown ended. */
object ObservableCompleteAction : Action {
    override fun run() {}
}

/** The replay countdown failed: logged. */
object ObservableErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        AppLogger.e("SkinAnswerMain2", "replay countdown failed: $t")
    }
}
