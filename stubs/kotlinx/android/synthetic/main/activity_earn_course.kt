// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout activity_earn_course that the code names, found by id.
package kotlinx.android.synthetic.main.activity_earn_course

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltavia.module_mine.R
import com.zaltavia.view.CustomProgressBar

/**
 * Each property here calls findViewById on every access, unlike the Kotlin Android Extensions,
 * which keep found views in a cache held by the activity.
 */
val Activity.btn_back: ImageView get() = findViewById(R.id.btn_back)
val Activity.fl_acquire: FrameLayout get() = findViewById(R.id.fl_acquire)
val Activity.iv_progress_acquire: ImageView get() = findViewById(R.id.iv_progress_acquire)
val Activity.iv_progress_bg: ImageView get() = findViewById(R.id.iv_progress_bg)
val Activity.iv_progress_bg1: ImageView get() = findViewById(R.id.iv_progress_bg1)
val Activity.progress: CustomProgressBar get() = findViewById(R.id.progress)
val Activity.tv_progress: TextView get() = findViewById(R.id.tv_progress)
val Activity.tv_zq1: TextView get() = findViewById(R.id.tv_zq1)
val Activity.tv_zq2: TextView get() = findViewById(R.id.tv_zq2)
val Activity.tv_zq3: TextView get() = findViewById(R.id.tv_zq3)
val Activity.tv_sx: TextView get() = findViewById(R.id.tv_sx)
val Activity.ll1: LinearLayout get() = findViewById(R.id.ll1)
val Activity.ll2: LinearLayout get() = findViewById(R.id.ll2)
val Activity.ll3: LinearLayout get() = findViewById(R.id.ll3)
val Activity.ll4: LinearLayout get() = findViewById(R.id.ll4)
val Activity.ll5: LinearLayout get() = findViewById(R.id.ll5)
val Activity.ll6: LinearLayout get() = findViewById(R.id.ll6)
