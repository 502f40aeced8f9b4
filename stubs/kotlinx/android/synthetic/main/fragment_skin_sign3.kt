// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout fragment_skin_sign3 that the code names, found by id.
package kotlinx.android.synthetic.main.fragment_skin_sign3

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zaltavia.module_mine.R

val Fragment.img_head: ImageView get() = requireView().findViewById(R.id.img_head)
val Fragment.tv_nickname: TextView get() = requireView().findViewById(R.id.tv_nickname)
val Fragment.tv_tx: TextView get() = requireView().findViewById(R.id.tv_tx)
val Fragment.tv_hb: TextView get() = requireView().findViewById(R.id.tv_hb)
val Fragment.tv_jb1: TextView get() = requireView().findViewById(R.id.tv_jb1)
val Fragment.tv_jb2: TextView get() = requireView().findViewById(R.id.tv_jb2)
val Fragment.iv_bg: ImageView get() = requireView().findViewById(R.id.iv_bg)
val Fragment.iv_sign_default: ImageView get() = requireView().findViewById(R.id.iv_sign_default)
val Fragment.tv_continue_day: TextView get() = requireView().findViewById(R.id.tv_continue_day)
val Fragment.iv_sign_can: ImageView get() = requireView().findViewById(R.id.iv_sign_can)
val Fragment.tv_go_sign: TextView get() = requireView().findViewById(R.id.tv_go_sign)
