// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout activity_contact_service1 that the code names, found by id.
package kotlinx.android.synthetic.main.activity_contact_service1

import android.app.Activity
import android.widget.ImageView
import com.zaltavia.view.MyImageView
import com.zaltavia.module_mine.R

val Activity.btn_back: MyImageView get() = findViewById(R.id.btn_back)
val Activity.iv_qrCode: ImageView get() = findViewById(R.id.iv_qrCode)
