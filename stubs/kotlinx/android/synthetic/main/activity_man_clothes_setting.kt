// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout activity_man_clothes_setting that the code names, found by id.
package kotlinx.android.synthetic.main.activity_man_clothes_setting

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltavia.module_man_clothes.R

val Activity.tv_current_version: TextView get() = findViewById(R.id.tv_current_version)
val Activity.ll_about: LinearLayout get() = findViewById(R.id.ll_about)
val Activity.ll_suggestion: LinearLayout get() = findViewById(R.id.ll_suggestion)
val Activity.ll_privacy: LinearLayout get() = findViewById(R.id.ll_privacy)
val Activity.ll_user_agreement: LinearLayout get() = findViewById(R.id.ll_user_agreement)
val Activity.ll_unsubscribe: LinearLayout get() = findViewById(R.id.ll_unsubscribe)
val Activity.ll_update: LinearLayout get() = findViewById(R.id.ll_update)
val Activity.ll_logout: LinearLayout get() = findViewById(R.id.ll_logout)
