/*
 * Shows a transparent reward dialog that displays the awarded amount, loads a feed ad into a
 * 275dp-wide banner container and plays a coin sound. The close button appears only after a
 * three-second delay. showAnswerAwardDialog inflates the view and fills the amount. It then passes
 * the banner container to setupBannerAd and attaches the view to the dialog just before showing
 * it. The close listener receives the dialog, the award data and the context.
 */
package app.mine.dialog

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ads.gromore.FeedAdLoader
import app.text.DensityUtils
import com.zaltavia.frame.api.bean.AnswerAwardData
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_mine.R
import java.io.IOException

object AnswerAwardDialog4 {

    /**
     * 弹框展示类
     */
    @Throws(IOException::class)
    fun showAnswerAwardDialog(context: Context, data: AnswerAwardData) {
        // create() only builds the dialog object; its content view is attached later with setView,
        // before show().
        val builder = AlertDialog.Builder(context, R.style.TransDialogStyle)
        val dialog = builder.create()
        val dialogView =
            LayoutInflater.from(context)
                .inflate(R.layout.dialog_answer_only_money, null)

        //提现金额
        val tvAmount = dialogView.findViewById<TextView>(R.id.tv_amount)
        //关闭按钮
        val ivClose = dialogView.findViewById<ImageView>(R.id.iv_close)
        //信息流广告框
        val flBannerLayout = dialogView.findViewById<LinearLayout>(R.id.fl_banner)

        //设置提现金额
        tvAmount.text = data.amount

        //配置和加载广告
        setupBannerAd(context, flBannerLayout)

        //设置三秒后展示关闭按钮
        this.postDelayed(3000L, DelayedCloseButtonShow(ivClose))

        //弹框关闭监听类
        ivClose.setOnClickListener(AnswerAwardCloseListener(dialog, data, context))

        //进行音效播放
        val mPlayer = MediaPlayer()
        // The descriptor points at a slice of the packaged resources, so both startOffset and
        // length must be passed on to read only the sound's bytes.
        val afd: AssetFileDescriptor =
            context.resources.openRawResourceFd(com.zaltavia.view.R.raw.earn_coins)
        mPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
        afd.close()
        // No reference to the player outlives this method, so releasing it on completion is what
        // frees the native player after the sound ends.
        mPlayer.setOnCompletionListener { it.release() }
        if (!mPlayer.isPlaying) {
            // prepare() is synchronous and may throw IOException, which the method's @Throws
            // declaration passes on to the caller.
            mPlayer.prepare()
            mPlayer.start()
        }

        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        dialog?.setView(dialogView)
        val window = dialog?.window
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the full width and fits
        // its content height.
        window?.setLayout(-1, -2)
        dialog?.show()
    }

    /**
     * 配置和加载信息流广告
     */
    fun setupBannerAd(
        context: Context,
        flBannerLayout: LinearLayout
    ) {
        val metrics: DisplayMetrics = context.resources.displayMetrics
        // The width is set on the container in pixels, and the ad loader receives the same width
        // converted back to dp, together with a height argument of 0.
        val w = DensityUtils.dpToPx(275f)
        val params: ViewGroup.LayoutParams = flBannerLayout.getLayoutParams()
        params.width = w
        flBannerLayout.setLayoutParams(params)
        FeedAdLoader.loadFeedAdInto(
            context,
            flBannerLayout,
            DensityUtils.pxToDp(w),
            0.toFloat(),
            BannerAdCallback(flBannerLayout)
        )
    }


}
