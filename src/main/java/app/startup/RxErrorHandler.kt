package app.startup

import app.text.AppLogger
import io.reactivex.functions.Consumer

/** Rx errors that no subscriber handles (a request sent and forgotten) are logged, not thrown. */
object RxErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        AppLogger.e("RxErrorHandler", t.toString())
    }
}
