package com.zaltavia.frame.common.mvvm

import android.view.View
import android.view.ViewGroup
import com.tencent.smtt.sdk.WebView

/**
 * A page around a web view (an X5WebView in its layout, which the subclass finds and loads). The
 * back key goes back through the web view's history before it closes the page, and the web view
 * is torn down with the page.
 */
abstract class BaseWebActivity : BaseActivity() {

    abstract override fun getLayoutId(): Int
    abstract override fun initView()
    abstract override fun initData()

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val webView = findWebView(window.decorView)
        if (webView != null && webView.canGoBack()) webView.goBack()
        else super.onBackPressed()
    }

    override fun onDestroy() {
        findWebView(window.decorView)?.let { (it.parent as? ViewGroup)?.removeView(it); it.destroy() }
        super.onDestroy()
    }

    private fun findWebView(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findWebView(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
