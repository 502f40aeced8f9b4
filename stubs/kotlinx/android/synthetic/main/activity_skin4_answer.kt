// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout activity_skin4_answer that the code names, found by id.
package kotlinx.android.synthetic.main.activity_skin4_answer

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.zaltavia.module_mine.R

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.tv_answer1: TextView get() = findViewById(R.id.tv_answer1)
val Activity.tv_answer2: TextView get() = findViewById(R.id.tv_answer2)
val Activity.iv_right1: ImageView get() = findViewById(R.id.iv_right1)
val Activity.iv_error1: ImageView get() = findViewById(R.id.iv_error1)
val Activity.iv_right2: ImageView get() = findViewById(R.id.iv_right2)
val Activity.iv_error2: ImageView get() = findViewById(R.id.iv_error2)
