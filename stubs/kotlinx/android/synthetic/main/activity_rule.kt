// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout activity_rule that the code names, found by id.
package kotlinx.android.synthetic.main.activity_rule

import android.app.Activity
import android.widget.TextView
import com.zaltavia.module_mine.R

val Activity.tv_tx1: TextView get() = findViewById(R.id.tv_tx1)
val Activity.tv_tx2: TextView get() = findViewById(R.id.tv_tx2)
