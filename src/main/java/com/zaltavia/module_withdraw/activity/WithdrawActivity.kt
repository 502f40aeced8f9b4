/*
 * Picks one of several withdrawal web pages from the "obj" string extra and a stored
 * withdrawal-type flag. It loads that page in an X5WebView with a WithdrawWebContrl bridge.
 * initView finds the view, initData chooses and loads the URL, and onResume calls the page's
 * init() again.
 */
package com.zaltavia.module_withdraw.activity

import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseWebActivity
import com.zaltavia.module_withdraw.R
import com.zaltavia.module_withdraw.bridgt.WithdrawWebContrl
import app.prefs.SpUtils
import com.zaltavia.view.webview.X5WebView

@Route(path = "/moduleWithdraw/WithdrawActivity", name = "tx页面")
class WithdrawActivity : BaseWebActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_withdraw
    }

    override fun initData() {


        webView?.settings?.setAppCachePath(getDir("appcache ", 0).path)
        webView?.settings?.setDatabasePath(getDir("databases", 0).path)
        webView?.settings?.setGeolocationDatabasePath(getDir("geolocation", 0).path)
        // Registered before any loadUrl, so whichever page a branch picks sees jrcpsecret.
        webView?.addJavascriptInterface(WithdrawWebContrl(this, webView), "jrcpsecret")
        //获取选择提现界面
        val i = intent.getStringExtra("obj")

        // "-1" loads withdraw3, and the exact logs URL loads that same URL. Any other value, like
        // a missing one, falls to the stored type check.
        if (!TextUtils.isEmpty(i)) {
            if (i=="-1"){
                webView?.loadUrl("http://web.example/withdraw3")
            }else if(i=="http://web.example/withdrawLogs"){
                webView?.loadUrl("http://web.example/withdrawLogs")
            }else{
                // key_withdrawal_type defaults to 1 when never saved. A value of 1 picks
                // WithdrawNew8 with i in the query, and any other number picks withdrawBigger.
                // Example: i = "5" with nothing saved gives WithdrawNew8?i=5.
                val isbiggerwithdraw = SpUtils.getInstance().getInt("key_withdrawal_type", 1)
                if (isbiggerwithdraw == 1)
                    webView?.loadUrl("http://web.example/WithdrawNew8?i=${i}")
                else webView?.loadUrl("http://web.example/withdrawBigger")
            }

        } else {
            val isbiggerwithdraw = SpUtils.getInstance().getInt("key_withdrawal_type", 1)
            if (isbiggerwithdraw == 1)
                // Here i may be null, and the string template then writes the text null, giving
                // WithdrawNew8?i=null.
                webView?.loadUrl("http://web.example/WithdrawNew8?i=${i}")
            else webView?.loadUrl("http://web.example/withdrawBigger")
        }


    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun initView() {
        webView = findViewById<X5WebView>(R.id.webView)

    }

    override fun onResume() {
        super.onResume()
        // Let the page re-run its init script whenever the screen comes back
        webView?.loadUrl("javascript:init()")
    }

    private var webView: X5WebView? = null

    private var pageUrl: String? = null

}
