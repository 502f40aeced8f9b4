package com.zaltavia.module_withdraw.bridgt

import android.view.View
import android.view.ViewGroup
import app.ad.banner.RewardAdDialog
import app.dialog2.LoadingDialog
import app.sound.ActivityManager2
import com.zaltavia.view.webview.X5WebView

/** The answer skin's full-screen ad slot: nothing is played there (as the withdraw bridge's playCpAd). */
object PlayCpAdAction : () -> Unit {
    override fun invoke() {}
}

/** The bubble video closed: the loading popup goes. */
class BubbleVideoCloseListener : RewardAdDialog.CloseListener {
    override fun onClose() = LoadingDialog.dismiss()
}

/** After a task video closes: the page on the top screen runs its init() again. */
class PlayVideoCloseAction(private val callback: Any) : Runnable {
    override fun run() = reloadPage()
}

/** After the second task video closes: the page on the top screen runs its init() again. */
class PlayVideo1CloseAction(private val callback: Any) : Runnable {
    override fun run() = reloadPage()
}

private fun reloadPage() {
    val root = ActivityManager2.getInstance().currentActivity()?.window?.decorView ?: return
    findWeb(root)?.loadUrl("javascript:init()")
}

private fun findWeb(view: View): X5WebView? {
    if (view is X5WebView) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) findWeb(view.getChildAt(i))?.let { return it }
    return null
}
