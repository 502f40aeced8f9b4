package app.game.guide.web

import android.content.Context
import com.tencent.smtt.sdk.WebView

/**
 * The bridge "webCtrl" of the H5 shop and rank pages (the part-time shop pages, the e-commerce
 * rank list; their code also names it JsBridge and WebJsBridge). No line of the app calls a
 * member of it, so it has none; the pages' "go:back" links are the screens' own.
 */
class WebControl(private val context: Context, private val webView: WebView)
