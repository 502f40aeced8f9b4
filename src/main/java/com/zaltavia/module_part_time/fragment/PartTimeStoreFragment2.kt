/*
 * Shows a shop page in an X5WebView and decides where each link the page opens should go. initView
 * sets private storage folders for the web view and exposes a WebControl to page scripts as
 * webCtrl. It then installs a WebViewClient and loads the start URL. The client lets s.click links
 * load normally, sends listed app schemes to other apps, loads same-host pages in place, opens
 * other hosts externally and treats go:back as a back command.
 */
package com.zaltavia.module_part_time.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.game.guide.web.WebControl
import app.text.AppLogger
import app.text.ToastUtils
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_part_time.R
import com.zaltavia.module_part_time.mvvm.factory.HomeModelFactory
import com.zaltavia.module_part_time.mvvm.viewmodel.HomeViewModel
import com.zaltavia.view.webview.X5WebView

class PartTimeStoreFragment2 : BaseMvvmFragment<ViewDataBinding,HomeViewModel>() {

    override fun initListener() {
    }

    companion object {
        @JvmStatic
        fun getInstance(): PartTimeStoreFragment2 {
            return PartTimeStoreFragment2()
        }

    }

    override fun initView() {
        (findCachedView(R.id.webView) as X5WebView).settings.let {
            // Each getDir call with mode 0 (private) creates the folder under the app's data
            // directory if it is absent and returns it. The cache, database and geolocation stores
            // therefore stay in three separate private folders.
            it.setAppCachePath(
                requireActivity().getDir(
                    "appcache",
                    0
                ).path
            );
            it.setDatabasePath(
                requireActivity().getDir(
                    "databases",
                    0
                ).path
            );
            it.setGeolocationDatabasePath(
                requireActivity().getDir(
                    "geolocation",
                    0
                ).path
            );
        }
        (findCachedView(R.id.webView) as X5WebView).let {
            // The bridge is added before the first loadUrl, so scripts on the start page can
            // already call webCtrl.
            it.addJavascriptInterface(WebControl(requireContext(), it), "webCtrl")
            it.setWebViewClient(object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    // A URL containing s.click anywhere, even inside a query string, returns false
                    // here. The view then loads it itself and none of the rules below apply.
                    if (url.contains("s.click")) {
                        return false;
                    }
                    AppLogger.e("shouldOverrideUrl--->", "$url-------");
                    try {
                        // Matching URLs go to the system as ACTION_VIEW. If no app can handle the
                        // intent, startActivity throws, the catch shows a toast, and returning
                        // true keeps the view from loading the URL.
                        if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith(
                                "mailto:"
                            ) || url.startsWith("geo://") || url.startsWith("tel:")
                            || url.startsWith("dianping://") || url.startsWith("tbopen://") || url.startsWith(
                                "openapp.jdmobile://"
                            ) || url.startsWith("tmast://") || url.startsWith("taobao://")
                        ) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    } catch (e: Exception) {
                        ToastUtils.show("没有安装该app!")
                        return true
                    }
                    // Every http(s) link is handled here and the method still returns true at the
                    // end, so the view's own default loading never runs for it.
                    if (url.startsWith("http") || url.startsWith("https")) {
                        // Only the start page's own site keeps the bridge; other sites open outside.
                        if (Uri.parse(url).host == Uri.parse(view.url).host) view.loadUrl(url) else startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }

                    // go: URLs act as commands rather than pages. go:back goes back in history, or
                    // finishes the host activity when there is no history. Any other go: value
                    // falls through to return true and does nothing.
                    if (url.startsWith("go:")) {
                        if (url.startsWith("go:back")) {
                            if ((findCachedView(R.id.webView) as X5WebView).canGoBack()) {
                                (findCachedView(R.id.webView) as X5WebView).stopLoading();
                                (findCachedView(R.id.webView) as X5WebView).goBack();
                            } else {
                                requireActivity().finish()
                            }
                        }
                    }
                    return true;
                }
            })

            it.loadUrl("http://shop.example/#/double?app_key=YOUR_APP_KEY")
        }

    }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun getViewModelFactory(): ViewModelProvider.Factory =
        HomeModelFactory.getInstance(requireActivity().application)!!

    override fun enableToolbar(): Boolean = false

    override fun initData() {
    }

    override fun getVariableId(): Int = 0

    override fun getLayoutId(): Int = R.layout.part_time_web
    /**
     * Created on first lookup, this map can hold null entries for ids that were not found.
     */
    private var viewCache: HashMap<Int, View?>? = null

    //清空View缓存集合数据的方法
    open fun clearViewCache() {
        viewCache?.clear()
    }

    //根据资源id查找View的方法
    open fun findCachedView(id: Int): View? {
        var map = viewCache ?: run {
            viewCache = HashMap()
            viewCache
        }
        // A cached null counts as a miss, so an id that was not found is searched again on every
        // call. While the fragment has no view, the method returns null and caches nothing.
        var view = map!![id]
        if (view == null) {
            var findViewById = (getView() ?: return null).findViewById<View?>(id)
            map!![id] = findViewById
            return findViewById
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the map after the view is destroyed stops later lookups from returning views
        // from the old layout.
        clearViewCache()
    }
}
