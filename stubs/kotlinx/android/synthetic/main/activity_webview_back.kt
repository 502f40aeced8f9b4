// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout activity_webview_back that the code names, found by id.
package kotlinx.android.synthetic.main.activity_webview_back

import android.app.Activity
import android.widget.ImageView
import com.zaltavia.module_mine.R

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
