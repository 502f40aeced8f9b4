// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout activity_id_photo_choose_type that the code names, found by id.
package kotlinx.android.synthetic.main.activity_id_photo_choose_type

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltavia.module_mine.R

/**
 * Each read runs findViewById again, whereas the Kotlin Android Extensions plugin caches each
 * found view per activity. An id missing from the current content layout throws
 * NullPointerException here, where the plugin's property gives null.
 */
val Activity.fl1: FrameLayout get() = findViewById(R.id.fl1)
val Activity.fl2: FrameLayout get() = findViewById(R.id.fl2)
val Activity.iv1_1: ImageView get() = findViewById(R.id.iv1_1)
val Activity.iv1_2: ImageView get() = findViewById(R.id.iv1_2)
val Activity.iv1_3: ImageView get() = findViewById(R.id.iv1_3)
val Activity.iv1_4: ImageView get() = findViewById(R.id.iv1_4)
val Activity.iv1_5: ImageView get() = findViewById(R.id.iv1_5)
val Activity.iv1_6: ImageView get() = findViewById(R.id.iv1_6)
val Activity.iv1_7: ImageView get() = findViewById(R.id.iv1_7)
val Activity.iv1_8: ImageView get() = findViewById(R.id.iv1_8)
val Activity.iv1_one: ImageView get() = findViewById(R.id.iv1_one)
val Activity.iv2_1: ImageView get() = findViewById(R.id.iv2_1)
val Activity.iv2_2: ImageView get() = findViewById(R.id.iv2_2)
val Activity.iv2_3: ImageView get() = findViewById(R.id.iv2_3)
val Activity.iv2_4: ImageView get() = findViewById(R.id.iv2_4)
val Activity.iv2_5: ImageView get() = findViewById(R.id.iv2_5)
val Activity.iv2_6: ImageView get() = findViewById(R.id.iv2_6)
val Activity.iv2_7: ImageView get() = findViewById(R.id.iv2_7)
val Activity.iv2_8: ImageView get() = findViewById(R.id.iv2_8)
val Activity.iv2_one: ImageView get() = findViewById(R.id.iv2_one)
val Activity.iv_go_earn: ImageView get() = findViewById(R.id.iv_go_earn)
val Activity.iv_xz1: ImageView get() = findViewById(R.id.iv_xz1)
val Activity.iv_xz2: ImageView get() = findViewById(R.id.iv_xz2)
val Activity.ll1: LinearLayout get() = findViewById(R.id.ll1)
val Activity.ll2: LinearLayout get() = findViewById(R.id.ll2)
val Activity.ll_coin: LinearLayout get() = findViewById(R.id.ll_coin)
val Activity.tv1_title: TextView get() = findViewById(R.id.tv1_title)
val Activity.tv2_title: TextView get() = findViewById(R.id.tv2_title)
val Activity.tv_coins: TextView get() = findViewById(R.id.tv_coins)
val Activity.tv_export: TextView get() = findViewById(R.id.tv_export)
val Activity.tv_jb: TextView get() = findViewById(R.id.tv_jb)
val Activity.tv_size: TextView get() = findViewById(R.id.tv_size)
val Activity.tv_sum_coins: TextView get() = findViewById(R.id.tv_sum_coins)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
