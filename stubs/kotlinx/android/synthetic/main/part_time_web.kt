// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout part_time_web that the code names, found by id.
package kotlinx.android.synthetic.main.part_time_web

import androidx.fragment.app.Fragment
import com.zaltavia.module_part_time.R
import com.zaltavia.view.webview.X5WebView

val Fragment.webView: X5WebView get() = requireView().findViewById(R.id.webView)
