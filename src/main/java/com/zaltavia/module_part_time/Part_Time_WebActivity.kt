/*
 * Shows a title and an HTML string passed as the "title" and "html" extras; startWeb builds that
 * intent.
 */
package com.zaltavia.module_part_time

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** A page of the part-time module that shows a title and an HTML article. */
class Part_Time_WebActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.part_time_activity_web)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        // With no base URL, relative links in the HTML do not resolve, and a missing html extra
        // shows an empty page.
        findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, intent.getStringExtra("html") ?: "", "text/html", "UTF-8", null)
    }

    companion object {
        @JvmStatic
        fun startWeb(context: Context, title: String, html: String) {
            // The extra keys here must match the ones onCreate reads.
            context.startActivity(Intent(context, Part_Time_WebActivity::class.java).putExtra("title", title).putExtra("html", html))
        }
    }
}
