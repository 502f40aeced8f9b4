package com.zaltavia.game_card.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseWebActivity
import com.zaltavia.game_card.bridgt.CardWebContrl
import com.zaltavia.view.R
import com.zaltavia.view.webview.X5WebView

/** The card (punch-card) game: its web page, with the game's bridge on the web view. */
@Route(path = "/gameCard/CardActivity")
class CardActivity : BaseWebActivity() {
    private var webView: X5WebView? = null

    override fun getLayoutId(): Int = R.layout.activity_withdraw

    override fun initView() {
        webView = findViewById(R.id.webView)
    }

    override fun initData() {
        webView?.addJavascriptInterface(CardWebContrl(this, webView), "jrcpsecret")
        webView?.loadUrl("http://web.example/card")
    }
}
