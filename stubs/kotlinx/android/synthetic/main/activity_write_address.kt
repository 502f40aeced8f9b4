// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout activity_write_address that the code names, found by id.
package kotlinx.android.synthetic.main.activity_write_address

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.zaltavia.module_man_clothes.R

val Activity.et1: EditText get() = findViewById(R.id.et1)
val Activity.et2: EditText get() = findViewById(R.id.et2)
val Activity.et3: EditText get() = findViewById(R.id.et3)
val Activity.tv_save: TextView get() = findViewById(R.id.tv_save)
