/*
 * Shows an HTML article, passed as the obj intent extra, in a com.tencent.smtt WebView. The
 * article links are not followed. After each page load, injected JavaScript caps image widths.
 */
package com.zaltavia.module_sleep.activity

import android.os.Build
import android.text.Html

import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_sleep.R

import kotlinx.android.synthetic.main.activity_article_detail.*

class SleepArticleDetailActivity : BaseActivity() {

    override fun initView() {
        // A missing extra becomes an empty string, so the page loads blank.
        var obj = intent.getStringExtra("obj")?:""
        val webSettings = webView.getSettings()
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        // Renders text at three times the default size, because the wide viewport with overview
        // mode zooms the page out to fit.
        webSettings.textZoom = 300
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(p0: WebView?, p1: String?) {
                super.onPageFinished(p0, p1)
                // Runs after the page finishes, when the img elements exist in the DOM.
                scaleImage2Width()
            }
            // Links inside the article are not followed
            override fun shouldOverrideUrlLoading(p0: WebView?, p1: String?): Boolean {
                return true
            }
        }
        // The flag-taking fromHtml overload exists only from API 24. fromHtml decodes entities, so
        // an escaped article such as &lt;p&gt; is loaded as real markup.
        if (Build.VERSION.SDK_INT >= 24) {
            webView.loadDataWithBaseURL(null, Html.fromHtml(obj,Html.FROM_HTML_MODE_COMPACT).toString(), "text/html", "UTF-8",null)
        } else {
            webView.loadDataWithBaseURL(null, Html.fromHtml(obj).toString(), "text/html", "UTF-8",null)
        }
    }

    // Limits every image on the page to the page width
    private fun scaleImage2Width() {
        var javascript =
            "javascript:(function(){var objs = document.getElementsByTagName('img');" +
                    "for(var i = 0; i< objs.length; i++){var img = objs[i];img.style.maxWidth = '100%';" +
                    "img.style.height = 'auto';}})()"
        // The javascript: URL runs the script in the current page, which needs javaScriptEnabled
        // set above.
        webView.loadUrl(javascript)
    }

    override fun initData() {
    }

    override fun isSwipeEnabled(): Boolean {
        return true
    }
    override fun getLayoutId() = R.layout.activity_article_detail
}
