package app.base.config.ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.zaltavia.view.R

/**
 * The skin mode's loading cover over the splash: a background, a text and a progress bar that
 * the splash's 7-second timer fills.
 */
object LoadingHelper {
    @JvmStatic
    fun bindLoading(activity: Activity, appId: String, layout: FrameLayout, background: ImageView, text: TextView, progress: ProgressBar) {
        layout.visibility = View.VISIBLE
        background.setImageResource(R.drawable.login_bg)
        text.text = activity.getString(R.string.loading)
        progress.max = 7
        progress.progress = 0
    }
}
