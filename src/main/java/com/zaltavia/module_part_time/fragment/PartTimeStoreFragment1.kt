/*
 * Loads a store page in the SDK's web view, exposes a JavaScript bridge named webCtrl, and decides
 * for each link where navigation goes. Links containing s.click load in place. Payment, mail, map,
 * phone and shopping-app schemes are handed to Android as view intents. Web links stay in the view
 * only when their host matches the current page's host. go:back steps back in history, or closes
 * the activity when there is none.
 */
package com.zaltavia.module_part_time.fragment

import android.content.Intent
import android.net.Uri
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_part_time.R
import com.zaltavia.module_part_time.mvvm.factory.HomeModelFactory
import com.zaltavia.module_part_time.mvvm.viewmodel.HomeViewModel
import app.text.ToastUtils
import app.text.AppLogger
import app.game.guide.web.WebControl as JsBridge
import kotlinx.android.synthetic.main.part_time_web.*

class PartTimeStoreFragment1 : BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {

    override fun getLayoutId() = R.layout.part_time_web

    override fun initData() {

    }

    override fun initView() {
        val webSettings = webView.settings
        //应用程序缓存目录
        val appCachePath = requireActivity().getDir("appcache", 0).path
        // getDir with mode 0, private mode, creates each folder under the app's data directory if
        // it is missing, so the paths given to the settings exist.
        webSettings.setAppCachePath(appCachePath)
        //数据库设置
        val databasePath = requireActivity().getDir("databases", 0).path
        webSettings.databasePath = databasePath
        //Geolocation设置
        val geoDatabasePath = requireActivity().getDir("geolocation", 0).path
        webSettings.setGeolocationDatabasePath(geoDatabasePath)
        // Pages reach JsBridge through the global webCtrl object, and the bridge also holds this
        // web view.
        webView.addJavascriptInterface(
            JsBridge(requireContext(), webView),
            "webCtrl"
        )
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                //特殊scheme
                if (url.contains("s.click")) {
                    // Returning false lets the web view load this link itself.
                    return false
                }
                AppLogger.e("shouldOverrideUrl--->", "$url-------")
                try {
                    if (url.startsWith("weixin://") //微信
                        || url.startsWith("alipays://") //支付宝
                        || url.startsWith("mailto:") //邮箱
                        || url.startsWith("geo:")
                        || url.startsWith("tel:") //电话
                        || url.startsWith("dianping://")
                        || url.startsWith("tbopen://")//手淘
                        || url.startsWith("openapp.jdmobile://") //京东
                        || url.startsWith("tmast://")
                        || url.startsWith("taobao://") //手机淘宝
                    ) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // startActivity throws when no installed app handles the scheme. The catch
                        // below turns that into a toast and still consumes the link.
                        startActivity(intent)
                        return true
                    }
                } catch (e: Exception) { //没有安装该app时，自行处理
                    ToastUtils.show("没有安装该app!")
                    return true
                }
                // Example: on a page whose host is A, a link to A reloads inside the view, while a
                // link to host B opens outside through a view intent.
                if (url.startsWith("http")
                    || url.startsWith("https")
                ) {
                    // Only the start page's own site keeps the bridge; other sites open outside.
                    if (Uri.parse(url).host == Uri.parse(view.url).host) view.loadUrl(url) else startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
                // Only links starting with go:back are acted on. With history, the current load is
                // stopped before going back; otherwise the hosting activity finishes.
                if (url.startsWith("go:") && url.startsWith("go:back")) {
                    if (webView.canGoBack()) {
                        webView.stopLoading()
                        webView.goBack()
                    } else {
                        requireActivity().finish()
                    }
                }

                // Every link reaching this point is consumed, so a scheme that none of the checks
                // match does nothing.
                return true
            }
        }
        // Loading starts only after the client and bridge are set, so links on the first page
        // already go through the handling above.
        webView.loadUrl("http://jingpage.com/#/productSpa?app_key=YOUR_APP_KEY")



    }

    override fun initListener() {
    }

    override fun getVariableId() = 0

    override fun isStatusBarEnabled(): Boolean = false

    // As in the home fragment, a null factory fails here at once through !!.
    override fun getViewModelFactory(): ViewModelProvider.Factory = HomeModelFactory.getInstance(requireActivity().application)!!

    override fun getViewModelClass() = HomeViewModel::class.java

    companion object {
        @JvmStatic
        fun newInstance() = PartTimeStoreFragment1()
    }

}
