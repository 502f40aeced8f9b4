// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout activity_skin4_ring_pk that the code names, found by id.
package kotlinx.android.synthetic.main.activity_skin4_ring_pk

import android.app.Activity
import de.hdodenhof.circleimageview.CircleImageView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.zaltavia.module_bells.R

/**
 * Nothing is cached, so every read searches the view tree, unlike the plugin, which keeps found
 * views per activity. A view absent from the content layout makes the getter throw
 * NullPointerException rather than return null as the plugin does.
 */
val Activity.iv_bg: ImageView get() = findViewById(R.id.iv_bg)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.iv_random: ImageView get() = findViewById(R.id.iv_random)
val Activity.fl_random: FrameLayout get() = findViewById(R.id.fl_random)
val Activity.tv_random: TextView get() = findViewById(R.id.tv_random)
val Activity.iv_head: CircleImageView get() = findViewById(R.id.iv_head)
val Activity.tv_name: TextView get() = findViewById(R.id.tv_name)
val Activity.tv_sum1: TextView get() = findViewById(R.id.tv_sum1)
val Activity.iv_head1: CircleImageView get() = findViewById(R.id.iv_head1)
val Activity.tv_name1: TextView get() = findViewById(R.id.tv_name1)
val Activity.tv_random_icon: TextView get() = findViewById(R.id.tv_random_icon)
val Activity.tv_sum2: TextView get() = findViewById(R.id.tv_sum2)
val Activity.ll_answer: LinearLayout get() = findViewById(R.id.ll_answer)
val Activity.progress: ProgressBar get() = findViewById(R.id.progress)
val Activity.tv_count_down: TextView get() = findViewById(R.id.tv_count_down)
val Activity.fl_answer1: FrameLayout get() = findViewById(R.id.fl_answer1)
val Activity.iv_answer1: ImageView get() = findViewById(R.id.iv_answer1)
val Activity.tv_answer1: TextView get() = findViewById(R.id.tv_answer1)
val Activity.iv_right1: ImageView get() = findViewById(R.id.iv_right1)
val Activity.iv_error1: ImageView get() = findViewById(R.id.iv_error1)
val Activity.fl_answer2: FrameLayout get() = findViewById(R.id.fl_answer2)
val Activity.iv_answer2: ImageView get() = findViewById(R.id.iv_answer2)
val Activity.tv_answer2: TextView get() = findViewById(R.id.tv_answer2)
val Activity.iv_right2: ImageView get() = findViewById(R.id.iv_right2)
val Activity.iv_error2: ImageView get() = findViewById(R.id.iv_error2)
val Activity.fl_answer3: FrameLayout get() = findViewById(R.id.fl_answer3)
val Activity.iv_answer3: ImageView get() = findViewById(R.id.iv_answer3)
val Activity.tv_answer3: TextView get() = findViewById(R.id.tv_answer3)
val Activity.iv_right3: ImageView get() = findViewById(R.id.iv_right3)
val Activity.iv_error3: ImageView get() = findViewById(R.id.iv_error3)
