// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout fragment_clothes_mine that the code names, found by id.
package kotlinx.android.synthetic.main.fragment_clothes_mine

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zaltavia.module_man_clothes.R

val Fragment.tv_name: TextView get() = requireView().findViewById(R.id.tv_name)
val Fragment.tv_login: TextView get() = requireView().findViewById(R.id.tv_login)
val Fragment.img_head: ImageView get() = requireView().findViewById(R.id.img_head)
val Fragment.iv_setting: ImageView get() = requireView().findViewById(R.id.iv_setting)
val Fragment.iv_fabu: ImageView get() = requireView().findViewById(R.id.iv_fabu)
val Fragment.ll_dfk: LinearLayout get() = requireView().findViewById(R.id.ll_dfk)
val Fragment.ll_dfh: LinearLayout get() = requireView().findViewById(R.id.ll_dfh)
val Fragment.ll_qbdd: LinearLayout get() = requireView().findViewById(R.id.ll_qbdd)
val Fragment.ll_shdd: LinearLayout get() = requireView().findViewById(R.id.ll_shdd)
val Fragment.ll_yhq: LinearLayout get() = requireView().findViewById(R.id.ll_yhq)
val Fragment.ll_kf: LinearLayout get() = requireView().findViewById(R.id.ll_kf)
val Fragment.ll_gwxz: LinearLayout get() = requireView().findViewById(R.id.ll_gwxz)
val Fragment.ll_hydj: LinearLayout get() = requireView().findViewById(R.id.ll_hydj)
