// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout activity_scan_recognition that the code names, found by id.
package kotlinx.android.synthetic.main.activity_scan_recognition

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltavia.module_mine.R

val Activity.iv_bg1: ImageView get() = findViewById(R.id.iv_bg1)
val Activity.iv_bg2: ImageView get() = findViewById(R.id.iv_bg2)
val Activity.iv_bg3: ImageView get() = findViewById(R.id.iv_bg3)
val Activity.iv_bg4: ImageView get() = findViewById(R.id.iv_bg4)
val Activity.ll_rotate: LinearLayout get() = findViewById(R.id.ll_rotate)
val Activity.tv_recognition: TextView get() = findViewById(R.id.tv_recognition)
