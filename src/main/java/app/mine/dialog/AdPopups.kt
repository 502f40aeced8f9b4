package app.mine.dialog

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.zaltavia.module_mine.R
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

/**
 * The native-ad reward popups: the listener fills the ad slots and hears close and acquire.
 * AdClose and ExpressAdDialog can be closed at once; AdDialog and AdRandom show their close after
 * 3 s. AdDialog keeps the layer it shows for its close; the other binders dismiss the layer they
 * bind.
 */
interface NativeAdSlots {
    fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout)
}

private fun showAdLayer(context: Context, layout: Int, binder: Layer.DataBinder): Layer =
    AnyLayer.dialog(context).contentView(layout).backgroundDimDefault().cancelableOnTouchOutside(false)
        .cancelableOnClickKeyBack(false).bindData(binder).also { it.show() }

object AdClose {
    interface Listener : NativeAdSlots {
        fun close()
        fun complete()
    }

    fun show(context: Context, listener: Listener) {
        showAdLayer(context, R.layout.dialog_ad_award, AdCloseBinder(listener))
    }
}

object AdDialog {
    interface Listener : NativeAdSlots {
        fun close()
        fun complete()
    }

    private var layer: Layer? = null
    private var listener: Listener? = null

    fun show(context: Context, listener: Listener) {
        this.listener = listener
        layer = showAdLayer(context, R.layout.dialog_ad_award_close_later, AdDialogBinder(listener))
    }

    /** The close button: the popup goes, then the listener hears it. */
    fun close() {
        layer?.dismiss()
        listener?.close()
    }
}

object AdRandom {
    interface Listener : NativeAdSlots {
        fun close()
        fun complete()
    }

    private var threshold = 0

    /** Out of 0..100, a close roll at or under threshold counts as acquire. */
    fun threshold() = threshold

    fun show(context: Context, threshold: Int, listener: Listener) {
        this.threshold = threshold
        showAdLayer(context, R.layout.dialog_ad_award_close_later, AdRandomBinder(listener))
    }
}

object ExpressAdDialog {
    interface NativeAdCallback : NativeAdSlots {
        fun complete()
    }

    fun show(context: Context, callback: NativeAdCallback) {
        showAdLayer(context, R.layout.dialog_ad_award, ExpressAdBinder(callback))
    }
}

/** Shows the popup's close button (3 s after binding). */
class CloseCountdown(private val close: View) : Runnable {
    override fun run() {
        close.visibility = View.VISIBLE
    }
}

typealias RandomCloseCountdown = CloseCountdown
