package app.core.mine.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.zaltavia.module_mine.R
import java.lang.ref.WeakReference

/**
 * The reward-video prompt of a page (the answer challenge's): register() keeps the page's
 * callback; start() opens the prompt over that page, whose ad slots the callback fills
 * (showNativeExpress) and whose acquire button hands on to it (complete), which plays the video.
 * currentAd() is the prompt open now: once the video shows, reportExposure() closes it.
 */
object RewardVideoHelper {
    interface Callback {
        fun complete()
        fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout)
    }

    class Prompt internal constructor(private val dialog: AlertDialog) {
        fun reportExposure() = dialog.dismiss()
    }

    private var page: WeakReference<Context>? = null
    private var callback: Callback? = null
    private var current: Prompt? = null

    @JvmStatic
    fun register(context: Context, callback: Callback) {
        page = WeakReference(context)
        this.callback = callback
        (context as? LifecycleOwner)?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event != Lifecycle.Event.ON_DESTROY) return
                source.lifecycle.removeObserver(this)
                if (this@RewardVideoHelper.callback === callback) {
                    this@RewardVideoHelper.callback = null
                    page = null
                }
            }
        })
    }

    @JvmStatic
    fun currentAd(): Prompt? = current

    /** Opens the prompt over the registered page; nothing when no page is registered. */
    @JvmStatic
    fun start() {
        val context = page?.get() ?: return
        val callback = callback ?: return
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_reward_video_prompt, null)
        val dialog = AlertDialog.Builder(context, R.style.TransDialogStyle).setView(view).create()
        val prompt = Prompt(dialog)
        current = prompt
        dialog.setOnDismissListener { if (current === prompt) current = null }
        callback.showNativeExpress(view.findViewById(R.id.fl_layout), view.findViewById(R.id.fl_container),
            view.findViewById(R.id.fl_layout_csj), view.findViewById(R.id.fl_container_csj))
        view.findViewById<android.view.View>(R.id.iv_acquire).setOnClickListener { callback.complete() }
        dialog.show()
    }
}
