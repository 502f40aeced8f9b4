// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout activity_real_name that the code names, found by id.
package kotlinx.android.synthetic.main.activity_real_name

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zaltavia.module_mine.R

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_wechat_nickname: TextView get() = findViewById(R.id.tv_wechat_nickname)
val Activity.et_name: EditText get() = findViewById(R.id.et_name)
val Activity.et_identify_num: EditText get() = findViewById(R.id.et_identify_num)
val Activity.et_phone_num: EditText get() = findViewById(R.id.et_phone_num)
val Activity.et_sms_code: EditText get() = findViewById(R.id.et_sms_code)
val Activity.tv_acquire_code: TextView get() = findViewById(R.id.tv_acquire_code)
val Activity.tv_submit: TextView get() = findViewById(R.id.tv_submit)
