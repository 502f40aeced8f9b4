/*
 * Binds an ad layer where a close click is decided by a random draw. The native express ad is
 * shown on bind, and the close icon's countdown is posted to run after 3000 ms. A close click
 * either completes the reward, or reloads the ad, calls close and dismisses the layer.
 */
package app.mine.dialog

import android.widget.FrameLayout
import android.widget.ImageView
import app.text.ClickGuard
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_mine.R
import per.goweii.anylayer.Layer as ViewHolder

class AdRandomBinder(private val listener: AdRandom.Listener) : ViewHolder.DataBinder {

    override fun bindData(holder: ViewHolder) {
        val ivClose = holder.getView<ImageView>(R.id.iv_close)
        val ivAcquire = holder.getView<ImageView>(R.id.iv_acquire)
        val flLayout = holder.getView<FrameLayout>(R.id.fl_layout)
        val flContainer = holder.getView<FrameLayout>(R.id.fl_container)
        val flLayoutCsj = holder.getView<FrameLayout>(R.id.fl_layout_csj)
        val flContainerCsj = holder.getView<FrameLayout>(R.id.fl_container_csj)
        listener.showNativeExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)
        AdRandom.postDelayed(3000L, RandomCloseCountdown(ivClose))
        ivClose.setOnClickListener {
            // a roll within the threshold counts the close click as completion
            val random = (0..100).random()
            if (random <= AdRandom.threshold()) {
                // On this branch the layer is not dismissed here; only the listener is told.
                listener.complete()
            } else {
                // This path reloads the ad into the same containers before closing.
                listener.showNativeExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)
                listener.close()
                holder.dismiss()
            }
        }
        ivAcquire.setOnClickListener {
            if (ClickGuard.check()) {
                listener.complete()
            }
        }
    }
}
