// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout fragment_mine_new4 that the code names, found by id.
package kotlinx.android.synthetic.main.fragment_mine_new4

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zaltavia.module_mine.R

/**
 * A missing view throws here: IllegalStateException when there is no fragment view, and
 * NullPointerException for an unknown id. The plugin returns null in both cases and caches the
 * views it finds.
 */
val Fragment.img_head: ImageView get() = requireView().findViewById(R.id.img_head)
val Fragment.tv_name: TextView get() = requireView().findViewById(R.id.tv_name)
val Fragment.tv_id: TextView get() = requireView().findViewById(R.id.tv_id)
val Fragment.tv_bsn: TextView get() = requireView().findViewById(R.id.tv_bsn)
val Fragment.ll_info: LinearLayout get() = requireView().findViewById(R.id.ll_info)
val Fragment.tv_login: TextView get() = requireView().findViewById(R.id.tv_login)
val Fragment.btn_about_us: TextView get() = requireView().findViewById(R.id.btn_about_us)
val Fragment.btn_ysxieyi: TextView get() = requireView().findViewById(R.id.btn_ysxieyi)
val Fragment.btn_yhxy: TextView get() = requireView().findViewById(R.id.btn_yhxy)
val Fragment.btn_write_off: TextView get() = requireView().findViewById(R.id.btn_write_off)
val Fragment.btn_feedback: TextView get() = requireView().findViewById(R.id.btn_feedback)
val Fragment.btn_contact_us: TextView get() = requireView().findViewById(R.id.btn_contact_us)
val Fragment.btn_updata: TextView get() = requireView().findViewById(R.id.btn_updata)
val Fragment.tv_logout: TextView get() = requireView().findViewById(R.id.tv_logout)
