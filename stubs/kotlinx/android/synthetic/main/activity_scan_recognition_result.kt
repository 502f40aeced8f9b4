// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout activity_scan_recognition_result that the code names, found by id.
package kotlinx.android.synthetic.main.activity_scan_recognition_result

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.zaltavia.module_mine.R

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.iv_bg: ImageView get() = findViewById(R.id.iv_bg)
val Activity.et: EditText get() = findViewById(R.id.et)
val Activity.ll_copy: LinearLayout get() = findViewById(R.id.ll_copy)
val Activity.ll_edit: LinearLayout get() = findViewById(R.id.ll_edit)
val Activity.ll_reset: LinearLayout get() = findViewById(R.id.ll_reset)
val Activity.ll_export: LinearLayout get() = findViewById(R.id.ll_export)
