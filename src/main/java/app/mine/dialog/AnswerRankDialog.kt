/*
 * Builds and shows a rank dialog that cannot be cancelled. It inflates the layout, picks a rank
 * image from the grade and loads a feed ad into the banner strip. It also posts a delayed task for
 * the close icon, then shows the dialog at full window width. loadBanner sizes the banner before
 * handing it to FeedAdLoader.
 */
package app.mine.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import app.ads.gromore.FeedAdLoader
import app.text.DensityUtils
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_mine.R

object AnswerRankDialog {
    fun showRankDialog(context: Context, current_grade: Int) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_answer_rank1, null)
        val ivRank = view.findViewById<ImageView>(R.id.iv_rank)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val flBanner = view.findViewById<LinearLayout>(R.id.fl_banner1)
        loadBanner(context, flBanner)
        // RankCloseCountdown gets the close icon and runs 3000 ms later; the close click listener
        // is built with this same dialog.
        this.postDelayed(3000L, RankCloseCountdown(ivClose))
        ivClose.setOnClickListener(DialogDismissListener(dialog))
        // Grades 1 to 9 each map to their own image; any other value, such as 0, negatives or 10,
        // falls back to the grade 9 image.
        when (current_grade) {
            1 -> ivRank.setImageResource(R.mipmap.answer_rank_v1)
            2 -> ivRank.setImageResource(R.mipmap.answer_rank_v2)
            3 -> ivRank.setImageResource(R.mipmap.answer_rank_v3)
            4 -> ivRank.setImageResource(R.mipmap.answer_rank_v4)
            5 -> ivRank.setImageResource(R.mipmap.answer_rank_v5)
            6 -> ivRank.setImageResource(R.mipmap.answer_rank_v6)
            7 -> ivRank.setImageResource(R.mipmap.answer_rank_v7)
            8 -> ivRank.setImageResource(R.mipmap.answer_rank_v8)
            9 -> ivRank.setImageResource(R.mipmap.answer_rank_v9)
            else -> ivRank.setImageResource(R.mipmap.answer_rank_v9)
        }
        // With back press and outside touches both disabled, closing is left to the close icon's
        // listener.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setView(view)
        // Width fills the window and height wraps the content.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    fun loadBanner(context: Context, fl_banner: LinearLayout) {
        val dm = context.resources.displayMetrics
        val widthPx = DensityUtils.dp2px(309f)
        val ll = fl_banner.layoutParams
        // The pixel width from dp2px(309f) is written to the banner's layout params so the
        // container is sized before the ad loads.
        ll.width = widthPx
        fl_banner.layoutParams = ll
        // The same width, passed back through px2dp, is the ad width given to the loader, with 0
        // as the height.
        FeedAdLoader.loadFeedAdInto(context, fl_banner, DensityUtils.px2dp(widthPx).toFloat(), 0f, BannerAdListener(fl_banner))
    }
}
