package app.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ads.gromore.FeedAdLoader
import app.text.DensityUtils
import app.text.StringLookup
import com.zaltavia.frame.api.bean.AnswerAwardData
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_mine.R
import java.io.IOException

object AnswerBannerDialog {
    interface BannerAwardListener {
        fun complete(data: AnswerAwardData)
    }

    @SuppressLint("SetTextI18n")
    @Throws(IOException::class)
    fun showBannerAward(context: Context, kind: Int, data: AnswerAwardData, listener: BannerAwardListener) {
        val mAlertDialog: AlertDialog = AlertDialog.Builder(context, R.style.TransDialogStyle).create()
        val inflater = LayoutInflater.from(context)
        @SuppressLint("InflateParams")
        val view: View = inflater.inflate(R.layout.dialog_answer_money_and_coin2, null)
        val tv_amount = view.findViewById<TextView>(R.id.tv_amount)
        val tv_coin = view.findViewById<TextView>(R.id.tv_coin)
        val fl_banner = view.findViewById<LinearLayout>(R.id.fl_banner)
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        val tv_jb = view.findViewById<TextView>(R.id.tv_jb)
        // Hidden until the delayed post below; because the dialog is also non-cancellable, the
        // user cannot leave before then.
        iv_close.visibility = View.GONE
        tv_jb.text = "${StringLookup.getString("jb_j")}${StringLookup.getString("jb_b")}"

        tv_amount.text = data.amount
        tv_coin.text = data.coin

        loadBanner(context, fl_banner)

        // Runs after the 3000 delay given to the postDelayed extension and only turns the icon
        // visible.
        this.postDelayed(3000) {
            iv_close.visibility = View.VISIBLE
        }

        iv_close.setOnClickListener(BannerCloseClickListener(mAlertDialog, kind, listener, data, context))
        Log.e("XXXXXXXX", "6666666")
        /* 生成音频播放器 */
        val mediaPlayer = MediaPlayer()
        /* 打开音频文件 */
        val afd=context.resources.openRawResourceFd(com.zaltavia.view.R.raw.earn_coins)
        /* 准备播放 */
        mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
        afd.close()
        mediaPlayer.setOnCompletionListener { it.release() }
        if (!mediaPlayer!!.isPlaying) {
            mediaPlayer.prepare()
            mediaPlayer.start()
        }
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setView(view)
        val window = mAlertDialog.window
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        mAlertDialog.show()
    }

    /**
     * Converts 290dp to pixels for the layout width, then passes the same width back in dp (about
     * 290 after rounding), with a height of 0f, to the ad loader.
     */
    fun loadBanner(context: Context, fl_banner: LinearLayout) {
        val dm = context.resources.displayMetrics
        val width = DensityUtils.dp2px(290F)

        val layoutParams = fl_banner.layoutParams
        layoutParams.width = width
        // Setting the params back through the setter requests a new layout; changing the width
        // field alone would not.
        fl_banner.layoutParams = layoutParams

        // The ad is rendered into fl_banner at the width just fixed, so the ad and its container
        // line up.
        FeedAdLoader.loadFeedAdInto(
                context,
                fl_banner,
                DensityUtils.px2dp(width),
                0f,
                BannerAdListener(fl_banner))
    }
}
