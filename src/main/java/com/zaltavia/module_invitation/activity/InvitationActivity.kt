/*
 * Shows the invitation web page in the layout's X5WebView and exposes an InvitationWebContrl
 * object to the page's script before loading it.
 */
package com.zaltavia.module_invitation.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseWebActivity
import com.zaltavia.module_invitation.bridgt.InvitationWebContrl
import com.zaltavia.view.R
import com.zaltavia.view.webview.X5WebView

/** The invitation centre: its web page, with the invitation bridge on the web view. */
@Route(path = "/moduleInvitation/InvitationActivity")
class InvitationActivity : BaseWebActivity() {
    private var webView: X5WebView? = null

    override fun getLayoutId(): Int = R.layout.activity_withdraw

    override fun initView() {
        webView = findViewById(R.id.webView)
    }

    override fun initData() {
        // The bridge is added before loadUrl so the page's script can reach it from the first
        // load; with no webView found, neither call runs.
        webView?.addJavascriptInterface(InvitationWebContrl(this, webView), "jrcpsecret")
        webView?.loadUrl("http://web.example/invitation")
    }
}
