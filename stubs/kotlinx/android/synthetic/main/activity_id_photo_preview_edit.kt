// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout activity_id_photo_preview_edit that the code names, found by id.
package kotlinx.android.synthetic.main.activity_id_photo_preview_edit

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.zaltavia.module_mine.R

val Activity.container: NativeAdContainer get() = findViewById(R.id.container)
val Activity.fl1: FrameLayout get() = findViewById(R.id.fl1)
val Activity.fl2: FrameLayout get() = findViewById(R.id.fl2)
val Activity.fl3: FrameLayout get() = findViewById(R.id.fl3)
val Activity.iv_ad: ImageView get() = findViewById(R.id.iv_ad)
val Activity.iv_head: ImageView get() = findViewById(R.id.iv_head)
val Activity.tv_bottom: TextView get() = findViewById(R.id.tv_bottom)
val Activity.tv_checked1: TextView get() = findViewById(R.id.tv_checked1)
val Activity.tv_checked2: TextView get() = findViewById(R.id.tv_checked2)
val Activity.tv_checked3: TextView get() = findViewById(R.id.tv_checked3)
val Activity.tv_confirm: TextView get() = findViewById(R.id.tv_confirm)
val Activity.tv_left: TextView get() = findViewById(R.id.tv_left)
val Activity.tv_right: TextView get() = findViewById(R.id.tv_right)
val Activity.tv_top: TextView get() = findViewById(R.id.tv_top)
