/*
 * Shows a won amount in a full-width dialog that the user cannot dismiss with back or by tapping
 * outside. While the dialog is being built, a feed ad starts loading into its banner container and
 * a bundled coin sound plays. The close, double and acquire views each get a listener object that
 * holds both the dialog and the caller's AnswerListener. Sound setup runs before show(), so a
 * failure while preparing the sound means the dialog never appears.
 */
package app.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import app.ads.gromore.AdCallback
import app.ads.gromore.FeedAdLoader
import app.text.DensityUtils
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_mine.R
import java.io.IOException

//答题成功 金额弹窗
object AnswerMoneyDialog {


    /**
     * The declared IOException comes from the blocking prepare() call further down. Because show()
     * is the last step, a throw there leaves the dialog built but never shown.
     */
    @SuppressLint("")
    @Throws(IOException::class)
    fun showAnswerDialog(context: Context, amount: String, callback: AnswerListener) {

        val alertDialog: AlertDialog = AlertDialog.Builder(context,R.style.TransDialogStyle).create()
        val mView = LayoutInflater.from(context).inflate(R.layout.dialog_answer_only_money_new, null)
        val iv_close: ImageView = mView.findViewById<ImageView>(R.id.iv_close)
        val tv_amount: TextView = mView.findViewById<TextView>(R.id.tv_amount)//金额
        val tv_unit = mView.findViewById<TextView>(R.id.tv_unit)//金额单位
        val iv_double: ImageView = mView.findViewById<ImageView>(R.id.iv_double)
        val tv_acquire: TextView = mView.findViewById<TextView>(R.id.tv_acquire)
        val fl_banner = mView.findViewById<LinearLayout>(R.id.fl_banner)

        tv_amount.text = amount

        loadBanner(context,fl_banner)


        // Only iv_close and tv_acquire are handed to DelayedShowButtonsRunnable, which postDelayed
        // runs after a delay of 3000. iv_double is not part of that delayed step.
        postDelayed(3000,DelayedShowButtonsRunnable(iv_close, tv_acquire))

        iv_close.setOnClickListener(AnswerCloseListener(alertDialog, callback))

        iv_double.setOnClickListener(AnswerDoubleListener(alertDialog, callback))

        tv_acquire.setOnClickListener(AnswerAcquireListener(alertDialog, callback))


        // Each call creates its own player. The completion listener releases it after one
        // playback, so nothing outside this method holds or frees it.
        val mediaPlayer = MediaPlayer()
        val afd = context.resources.openRawResourceFd(com.zaltavia.view.R.raw.earn_coins)
        mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
        // The descriptor is closed as soon as setDataSource returns, because the player does not
        // need it after that call.
        afd.close()
        mediaPlayer.setOnCompletionListener { it.release() }
        if (!mediaPlayer.isPlaying()) {
            //启动MP3
            mediaPlayer.prepare()
            mediaPlayer.start()
        }

        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(false)
        alertDialog.setView(mView);
        val window = alertDialog.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)



        alertDialog.show()
    }

    /**
     * Handed unchanged to the close, double and acquire listener objects. This method never calls
     * it directly.
     */
    interface AnswerListener {
        fun onDouble()
        fun acquire()
    }

    fun loadBanner(context: Context,fl_banner: LinearLayout){
        val displayMetrics = context.resources.displayMetrics
        // The width is converted from 275 dp to pixels for the container's layout params, then
        // back to dp for the ad request. The container and the ad are therefore sized from the
        // same value.
        val screenWidth = DensityUtils.dp2px(275f)

        // 设置广告容器的宽度
        fl_banner.layoutParams = fl_banner.layoutParams.apply {
            width = screenWidth
        }
        FeedAdLoader.loadFeedAdInto(context,fl_banner , width = DensityUtils.px2dp(screenWidth), height = 0f,  callback = object : AdCallback {
            override fun onAdLoaded(layout: FrameLayout,adRed:TTFeedAd) {
            }

            override fun onVideoError(error: String) {

            }
        })
    }

}
