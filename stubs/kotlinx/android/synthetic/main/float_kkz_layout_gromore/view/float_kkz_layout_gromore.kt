// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout float_kkz_layout_gromore that the code names, found by id
// within an inflated copy of it.
package kotlinx.android.synthetic.main.float_kkz_layout_gromore.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dinuscxj.progressbar.CircleProgressBar
import com.zaltavia.module_video.R

val View.tv_tips1: TextView get() = findViewById(R.id.tv_tips1)
val View.progress: CircleProgressBar get() = findViewById(R.id.progress)
val View.iv_notes: ImageView get() = findViewById(R.id.iv_notes)
val View.fl_progress: FrameLayout get() = findViewById(R.id.fl_progress)
