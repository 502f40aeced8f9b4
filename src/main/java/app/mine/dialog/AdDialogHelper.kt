package app.mine.dialog

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import android.widget.TextView
import com.zaltavia.frame.api.bean.ZjzConfigData
import com.zaltavia.module_mine.R

/**
 * The gate before a scan is recognized: watch a video for coins first, or continue to the result.
 * It shows the user's coin balance from the config.
 */
object AdDialogHelper {
    interface AdDialogCallback {
        fun onContinue()
        fun onWatchVideo()
    }

    @JvmStatic
    fun show(activity: Activity, config: ZjzConfigData, callback: AdDialogCallback) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_scan_ad, null)
        val dialog = AlertDialog.Builder(activity).setView(view).create()
        view.findViewById<TextView>(R.id.tv_coin_balance).text =
            activity.getString(R.string.scan_ad_balance, config.coin_balance ?: "0")
        view.findViewById<TextView>(R.id.tv_continue).setOnClickListener { dialog.dismiss(); callback.onContinue() }
        view.findViewById<TextView>(R.id.tv_watch_video).setOnClickListener { dialog.dismiss(); callback.onWatchVideo() }
        dialog.show()
    }
}
