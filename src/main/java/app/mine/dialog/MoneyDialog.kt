/*
 * Shows a reward dialog with the amount, a feed-ad banner and a close button that appears after a
 * delay. It plays a raw sound once when shown, and the banner sizes itself to 275 dp and hides
 * itself if the ad fails.
 */
package app.mine.dialog

import android.content.Context
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.core.ads.feed.BdBannerCallback
import app.ads.gromore.FeedAdLoader
import app.text.DensityUtils
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_mine.R

object MoneyDialog {
    /**
     * `amount` is shown as given, with no formatting.
     */
    fun show(context: Context,amount:String){
        val dialog = AlertDialog.Builder(context, R.style.TransDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_answer_only_money, null)
        val tvAmount=view.findViewById<TextView>(R.id.tv_amount)
        val flBanner=view.findViewById<LinearLayout>(R.id.fl_banner)
        val ivClose=view.findViewById<ImageView>(R.id.iv_close)
        loadBanner(context,flBanner)
        tvAmount.text=amount
        // 延迟显示关闭按钮
        postDelayed(3000) {
            ivClose.visibility = View.VISIBLE
        }
        ivClose.setOnClickListener { dialog.dismiss() }
        // The player is created per call and releases itself on completion, so each display plays
        // the sound once and keeps no shared player.
        val mPlayer = MediaPlayer()
        val earnCoins = context.resources.openRawResourceFd(com.zaltavia.view.R.raw.earn_coins)
        mPlayer.setDataSource(earnCoins.fileDescriptor, earnCoins.startOffset, earnCoins.length)
        // The asset descriptor can be closed once `setDataSource` returns, because `MediaPlayer`
        // keeps its own reference to the file.
        earnCoins.close()
        mPlayer.setOnCompletionListener { it.release() }
        // A fresh `MediaPlayer` is not playing, so this check always passes; `prepare` is
        // synchronous and runs on the caller's thread.
        if (!mPlayer.isPlaying) {
            mPlayer.prepare()
            mPlayer.start()
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setView(view)
        // -1 and -2 are `MATCH_PARENT` and `WRAP_CONTENT`: full width and height fitted to the
        // content, applied before `show`.
        dialog.window?.setLayout(-1,-2)
        dialog.show()
    }

    /**
     * The container width is fixed first so the ad loader is given a width that matches the space
     * it will fill.
     */
    fun loadBanner(context: Context, flBanner: LinearLayout) {
        val displayMetrics = context.resources.displayMetrics
        val dpWidth = 275f
        // 275 dp is turned into pixels for the layout params, and that pixel value is turned back
        // to dp for the loader, so both see the same width.
        val wrapPxWidth = DensityUtils.dp2px(dpWidth)

        val layoutParams = flBanner.layoutParams
        layoutParams.width = wrapPxWidth
        flBanner.layoutParams = layoutParams

        // A height of 0f is passed as the requested ad height. Visibility then follows the
        // callback: an error hides the container and exposure shows it.
        FeedAdLoader.loadFeedAdInto(context, flBanner, DensityUtils.px2dp(wrapPxWidth), 0f, object :
            BdBannerCallback(){
            override fun onAdError(adCode: Int, adMsg: String?) {
                flBanner.visibility = View.GONE
            }
            override fun onExposure() {
                flBanner.visibility = View.VISIBLE
            }
        })
    }
}
