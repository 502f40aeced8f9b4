/*
 * Queues timed toast prompts for a reward video flow. Each function builds its messages up front
 * by splicing StringLookup values into fixed text, then hands them to ToastUtils either at once or
 * through postDelayed. Every delay counts from the call, because all posts are made in one pass
 * rather than chained. Nothing here keeps a handle to cancel them.
 */
package app.video.tip

import android.text.SpannableStringBuilder

import com.zaltavia.frame.common.extensions.postDelayed

import app.text.StringLookup
import app.text.ToastUtils

object PromptScheduler {
    // Shows the first tip at once, then the next one every 3 seconds.
    @JvmStatic
    fun scheduleRewardTips() {
        // t3, t5, t7 and t9 carry a progress figure rising through 20, 40, 60 and 80 percent
        // across 6 to 24 seconds. t2, t4, t6 and t8 repeat the same warning text as separate
        // builders.
        val t1 = SpannableStringBuilder("观看视频，领取大额${StringLookup.get("jl_j")}${StringLookup.get("jl_l")}")
        val t2 = SpannableStringBuilder("请勿跳过，跳过将不会发放${StringLookup.get("jl_j")}${StringLookup.get("jl_l")}")
        val t3 = SpannableStringBuilder("大额${StringLookup.get("jl_j")}${StringLookup.get("jl_l")}${StringLookup.get("dz_d")}${StringLookup.get("dz_z")}进度20%")
        val t4 = SpannableStringBuilder("请勿跳过，跳过将不会发放${StringLookup.get("jl_j")}${StringLookup.get("jl_l")}")
        val t5 = SpannableStringBuilder("大额${StringLookup.get("jl_j")}${StringLookup.get("jl_l")}${StringLookup.get("dz_d")}${StringLookup.get("dz_z")}进度40%")
        val t6 = SpannableStringBuilder("请勿跳过，跳过将不会发放${StringLookup.get("jl_j")}${StringLookup.get("jl_l")}")
        val t7 = SpannableStringBuilder("大额${StringLookup.get("jl_j")}${StringLookup.get("jl_l")}${StringLookup.get("dz_d")}${StringLookup.get("dz_z")}进度60%")
        val t8 = SpannableStringBuilder("请勿跳过，跳过将不会发放${StringLookup.get("jl_j")}${StringLookup.get("jl_l")}")
        val t9 = SpannableStringBuilder("大额${StringLookup.get("jl_j")}${StringLookup.get("jl_l")}${StringLookup.get("dz_d")}${StringLookup.get("dz_z")}进度80%")

        ToastUtils.show(t1)
        postDelayed(3000) { ToastUtils.show(t2) }
        postDelayed(6000) { ToastUtils.show(t3) }
        postDelayed(9000) { ToastUtils.show(t4) }
        postDelayed(12000) { ToastUtils.show(t5) }
        postDelayed(15000) { ToastUtils.show(t6) }
        postDelayed(18000) { ToastUtils.show(t7) }
        postDelayed(21000) { ToastUtils.show(t8) }
        postDelayed(24000) { ToastUtils.show(t9) }
    }

    // Alternates two tips every 3 seconds, starting after the first delay.
    @JvmStatic
    fun scheduleNoticeTips() {
        val t1 = SpannableStringBuilder("${StringLookup.get("jl_j")}${StringLookup.get("jl_l")}发放中，请勿提前关闭")
        val t2 = SpannableStringBuilder("${StringLookup.get("jl_j")}${StringLookup.get("jl_l")}${StringLookup.get("dz_d")}${StringLookup.get("dz_z")}中，请留意${StringLookup.get("wx_w")}${StringLookup.get("wx_x")}消息")

        // Nothing shows at time zero. t1 appears at 3 and 9 seconds, and the same builder instance
        // is passed to ToastUtils both times.
        postDelayed(3000) { ToastUtils.show(t1) }
        postDelayed(6000) { ToastUtils.show(t2) }
        postDelayed(9000) { ToastUtils.show(t1) }
        postDelayed(12000) { ToastUtils.show(t2) }
    }
}
