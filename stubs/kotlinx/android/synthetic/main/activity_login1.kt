// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout activity_login1 that the code names, found by id.
package kotlinx.android.synthetic.main.activity_login1

import android.app.Activity
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.zaltavia.view.R

val Activity.iv_login_btn: ImageView get() = findViewById(R.id.iv_login_btn)
val Activity.iv_login_bg: ImageView get() = findViewById(R.id.iv_login_bg)
val Activity.tv_privacy: TextView get() = findViewById(R.id.tv_privacy)
val Activity.tv_user_agreement: TextView get() = findViewById(R.id.tv_user_agreement)
val Activity.cb: CheckBox get() = findViewById(R.id.cb)
