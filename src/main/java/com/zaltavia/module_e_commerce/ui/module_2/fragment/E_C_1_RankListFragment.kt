/*
 * Fragment that shows a web page in the layout's WebView and decides how each link is followed.
 * initData gives web storage private folders, exposes a JavaScript bridge named webCtrl, installs
 * a WebViewClient that per URL loads in place, opens an external app or browser, or goes back, and
 * finally loads the start page. The remaining hooks are empty and the status bar is turned off.
 */
package com.zaltavia.module_e_commerce.ui.module_2.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_mine.mvvm.factory.MineModelFactory as HomeModelFactory
import com.zaltavia.module_e_commerce.mvvm.viewmodel.HomeViewModel
import kotlinx.android.synthetic.main.e_commerce_activity_web.*
import app.text.AppLogger
import app.text.ToastUtils
import app.game.guide.web.WebControl as WebJsBridge

class E_C_1_RankListFragment : BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {

    companion object Factory {
        @JvmStatic fun newInstance() = E_C_1_RankListFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.e_commerce_activity_web
    }

    override fun bindUserInfo() {
    }

    override fun initData() {
        //优化settings
        val webSetting = webView.settings
        // getDir creates each private directory on demand, so cache, database and geolocation data
        // get separate folders.
        val appCache = requireActivity().getDir("appcache", Context.MODE_PRIVATE).path
        webSetting.setAppCachePath(appCache)
        val databases = requireActivity().getDir("databases", Context.MODE_PRIVATE).path
        webSetting.setDatabasePath(databases)
        val geolocationDatabasePath = requireActivity().getDir("geolocation", Context.MODE_PRIVATE).path
        webSetting.setGeolocationDatabasePath(geolocationDatabasePath)
        // Page script reaches the bridge as window.webCtrl on every page loaded into this WebView.
        webView.addJavascriptInterface(WebJsBridge(requireContext(),webView), "webCtrl")
        webView.webViewClient = object: WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // URLs containing s.click return false so the WebView loads them itself, skipping
                // the logging and every rule below.
                if (url.contains("s.click")) {
                    return false
                }
                AppLogger.e("shouldOverrideUrl--->", "$url-------")
                try {
                    // Listed app and system schemes are handed to the system as ACTION_VIEW
                    // intents and consumed by returning true.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("geo://")
                            || url.startsWith("tel:")
                            || url.startsWith("dianping://")
                            || url.startsWith("tbopen://")
                            || url.startsWith("openapp.jdmobile://") || url.startsWith("tmast://")
                            || url.startsWith("taobao://")//淘宝
                    ) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    }
                } catch (e: Exception) {//防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    ToastUtils.show("没有安装该app!")
                    return true//没有安装该app时，返回true，表示拦截自定义链接，但不跳转
                }
                // Hosts are compared with the WebView's current URL, e.g. a link on the same host
                // loads in place while a link to another host opens in an external activity.
                if (url.startsWith("http") || url.startsWith("https")) {
                    // Only the start page's own site keeps the bridge; other sites open outside.
                    if (Uri.parse(url).host == Uri.parse(view.url).host) view.loadUrl(url) else startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
                // A go:back URL steps back in history after stopping the current load, or finishes
                // the host activity when there is no history.
                if (url.startsWith("go:") && url.startsWith("go:back")) {
                    if (webView.canGoBack()) {
                        webView.stopLoading()
                        webView.goBack()
                    } else {
                        requireActivity().finish()
                    }
                }
                // Returning true consumes every remaining URL, so a scheme matched by none of the
                // rules above is dropped without loading.
                return true
            }
        }
        webView.loadUrl("http://rank.example/#/fqb?app_key=YOUR_APP_KEY")
    }

    override fun initView() {

    }

    override fun initListener() {

    }

    override fun initVariableId(): Int {
        return 0
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun createViewModelFactory(): ViewModelProvider.Factory {
        return HomeModelFactory.getInstance(
                requireActivity().application
        )!!
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }
}
