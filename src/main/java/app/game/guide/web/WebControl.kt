package app.game.guide.web

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import com.tencent.smtt.sdk.WebView

/**
 * The bridge "webCtrl" of the H5 shop and rank pages (the part-time shop pages, the e-commerce
 * rank list; their code also names it JsBridge and WebJsBridge). The page's back button: back in
 * the page's history, else the screen closes, as the pages' "go:back" links do.
 */
class WebControl(private val context: Context, private val webView: WebView) {
    @JavascriptInterface
    fun goBack() {
        webView.post {
            if (webView.canGoBack()) webView.goBack() else (context as? Activity)?.finish()
        }
    }
}
