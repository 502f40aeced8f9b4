package server

import android.webkit.WebView
import app.prefs.SpUtils
import com.zaltavia.frame.api.RetrofitManager
import okhttp3.HttpUrl
import okhttp3.Request
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import java.io.IOException

/**
 * Robolectric's WebView (what X5's WebView falls back on here; it has no web engine) that also
 * fetches the page at each http(s) address it loads, as a browser would, through the app's own
 * client (RetrofitManager.httpClient(): with the setting api_base_url, the stand-in server for every
 * named host; an IP address is left alone).
 * No script runs: the page's HTML is kept. Set in robolectric.properties.
 */
@Implements(WebView::class)
class ShadowPageWebView : ShadowWebView() {
    /** The HTML of the last page fetched, or null. */
    var page: String? = null
        private set

    @Implementation
    override fun loadUrl(url: String?, additionalHttpHeaders: MutableMap<String, String>?) {
        super.loadUrl(url, additionalHttpHeaders)
        val address = HttpUrl.parse(url ?: "")
        if (address == null || address.host().matches(Regex("[\\d.]+|.*:.*")) || SpUtils.getInstance().get("api_base_url", "").isEmpty()) return
        page = try {
            RetrofitManager.httpClient().newCall(Request.Builder().url(address).build()).execute().use { it.body()?.string() }
        } catch (e: IOException) {
            null
        }
    }
}
