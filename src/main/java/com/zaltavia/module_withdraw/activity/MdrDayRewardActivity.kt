/*
 * Shows one web page in an X5WebView and exposes a WithdrawWebContrl bridge to its script.
 * initView finds the view. initData sets storage paths, attaches the bridge and loads the page.
 * onResume calls the page's init() again.
 */
package com.zaltavia.module_withdraw.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseWebActivity
import com.zaltavia.module_withdraw.R
import com.zaltavia.module_withdraw.bridgt.WithdrawWebContrl
import app.text.StatusBarHelper
import com.zaltavia.view.webview.X5WebView

@Route(path = "/moduleWithdraw/MdrDayRewardActivity", name = "喵达人每日hb页面")
class MdrDayRewardActivity : BaseWebActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_withdraw
    }

    override fun initData() {
        // Mode 0 keeps these directories private to the app, and getDir creates each one if it is
        // missing.
        webView?.settings?.setAppCachePath(getDir("appcache ", 0).path)
        webView?.settings?.setDatabasePath(getDir("databases", 0).path)
        webView?.settings?.setGeolocationDatabasePath(getDir("geolocation", 0).path)
        // Added before loadUrl so the page's script can reach the bridge as jrcpsecret from its
        // first load.
        webView?.addJavascriptInterface(WithdrawWebContrl(this, webView), "jrcpsecret")
        webView?.loadUrl("http://web.example/miaoDayReward")
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun initView() {
        StatusBarHelper.setStatusBarMode(this, false)
        webView = findViewById<X5WebView>(R.id.webView)

    }

    override fun onResume() {
        super.onResume()
        // Let the page re-run its init script whenever the screen comes back
        webView?.loadUrl("javascript:init()")
    }

    /**
     * Null until initView runs, so every use is a safe call that does nothing while it is unset.
     */
    private var webView: X5WebView? = null

    private var pageUrl: String? = null

}
