package com.zaltavia.module_mine.bridgt

import android.app.Activity
import com.zaltavia.view.webview.X5WebView

/**
 * The JavaScript bridge "jrcpsecret" of the tutorial video page. The page's script calls nothing
 * that this code names, so the bridge holds only the page and its web view.
 */
class WebContrl(val activity: Activity, val webView: X5WebView)
