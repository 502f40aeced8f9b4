package com.zaltavia.module_mine.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseWebActivity
import com.zaltavia.view.R
import com.zaltavia.view.webview.X5WebView

/** A web page by its address (the extra "url"): the privacy, agreement, about and article pages. */
@Route(path = "/moduleMine/WebViewActivity")
class WebViewActivity : BaseWebActivity() {
    private var webView: X5WebView? = null

    override fun getLayoutId(): Int = R.layout.activity_withdraw

    override fun initView() {
        webView = findViewById(R.id.webView)
    }

    override fun initData() {
        webView?.loadUrl(intent.getStringExtra("url") ?: return)
    }
}
