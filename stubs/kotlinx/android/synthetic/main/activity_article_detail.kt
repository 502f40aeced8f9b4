// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout activity_article_detail that the code names, found by id.
package kotlinx.android.synthetic.main.activity_article_detail

import android.app.Activity
import com.tencent.smtt.sdk.WebView
import com.zaltavia.module_sleep.R

val Activity.webView: WebView get() = findViewById(R.id.webView)
