package app.core.ad.reward

import android.app.AlertDialog
import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The popup after a reward is granted: shows the reward; with [showAd] its four ad slots go to the
 * caller to fill with a native ad. Its button closes it and tells the caller complete().
 */
object RewardCompleteHelper {
    interface Callback {
        fun complete()
        fun showNativeExpress(adFl: FrameLayout, closeIv: FrameLayout, eCpmCon: FrameLayout, eCpmTv: FrameLayout)
    }

    @JvmStatic
    fun show(context: Context, reward: String?, showAd: Boolean, callback: Callback): AlertDialog {
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        column.addView(TextView(context).apply { text = "+$reward"; textSize = 24f })
        val slots = List(4) { FrameLayout(context) }
        slots.forEach { column.addView(it) }
        val dialog = AlertDialog.Builder(context).setView(column)
            .setPositiveButton("OK") { _, _ -> callback.complete() }
            .create()
        dialog.show()
        if (showAd) callback.showNativeExpress(slots[0], slots[1], slots[2], slots[3])
        return dialog
    }
}
