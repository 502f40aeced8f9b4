// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout activity_ad_test_new that the code names, found by id.
package kotlinx.android.synthetic.main.activity_ad_test_new

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.zaltavia.module_mine.R

val Activity.tv_android_id: TextView get() = findViewById(R.id.tv_android_id)
val Activity.btn1_1: Button get() = findViewById(R.id.btn1_1)
val Activity.btn1_2: Button get() = findViewById(R.id.btn1_2)
val Activity.btn1_3: Button get() = findViewById(R.id.btn1_3)
val Activity.btn1_4: Button get() = findViewById(R.id.btn1_4)
val Activity.btn1_5: Button get() = findViewById(R.id.btn1_5)
val Activity.btn1_6: Button get() = findViewById(R.id.btn1_6)
val Activity.btn1_7: Button get() = findViewById(R.id.btn1_7)
val Activity.btn1_8: Button get() = findViewById(R.id.btn1_8)
val Activity.btn1_9: Button get() = findViewById(R.id.btn1_9)
val Activity.fl_ks: FrameLayout get() = findViewById(R.id.fl_ks)
val Activity.fl_csj: FrameLayout get() = findViewById(R.id.fl_csj)
val Activity.fl_gromore: FrameLayout get() = findViewById(R.id.fl_gromore)
