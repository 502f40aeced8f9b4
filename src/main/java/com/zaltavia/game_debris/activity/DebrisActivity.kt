package com.zaltavia.game_debris.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseWebActivity
import com.zaltavia.game_debris.bridgt.DebrisWebContrl
import com.zaltavia.view.R
import com.zaltavia.view.webview.X5WebView

/** The debris (碎片) game: its web page, with the game's bridge on the web view. */
@Route(path = "/gameDebris/DebrisActivity")
class DebrisActivity : BaseWebActivity() {
    private var webView: X5WebView? = null

    override fun getLayoutId(): Int = R.layout.activity_withdraw

    override fun initView() {
        webView = findViewById(R.id.webView)
    }

    override fun initData() {
        webView?.addJavascriptInterface(DebrisWebContrl(this, webView), "jrcpsecret")
        webView?.loadUrl("http://web.example/debris")
    }
}
