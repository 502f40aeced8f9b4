// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout activity_ad_test that the code names, found by id.
package kotlinx.android.synthetic.main.activity_ad_test

import android.app.Activity
import android.widget.Button
import com.zaltavia.module_mine.R

val Activity.btn1: Button get() = findViewById(R.id.btn1)
val Activity.btn2: Button get() = findViewById(R.id.btn2)
val Activity.btn2_baidu: Button get() = findViewById(R.id.btn2_baidu)
val Activity.btn2_sigmob: Button get() = findViewById(R.id.btn2_sigmob)
val Activity.btn3: Button get() = findViewById(R.id.btn3)
val Activity.btn4: Button get() = findViewById(R.id.btn4)
val Activity.btn5: Button get() = findViewById(R.id.btn5)
val Activity.btn6: Button get() = findViewById(R.id.btn6)
val Activity.btn7: Button get() = findViewById(R.id.btn7)
val Activity.btn8: Button get() = findViewById(R.id.btn8)
val Activity.btn9: Button get() = findViewById(R.id.btn9)
val Activity.btn10: Button get() = findViewById(R.id.btn10)
val Activity.btn11: Button get() = findViewById(R.id.btn11)
val Activity.btn12: Button get() = findViewById(R.id.btn12)
val Activity.btn13: Button get() = findViewById(R.id.btn13)
val Activity.btn14: Button get() = findViewById(R.id.btn14)
val Activity.btn15: Button get() = findViewById(R.id.btn15)
val Activity.btn16: Button get() = findViewById(R.id.btn16)
val Activity.btn17: Button get() = findViewById(R.id.btn17)
