// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout fragment_skin4_pet that the code names, found by id.
package kotlinx.android.synthetic.main.fragment_skin4_pet

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.module_pet.R

val Fragment.iv_bg: ImageView get() = requireView().findViewById(R.id.iv_bg)
val Fragment.iv_add_bg: ImageView get() = requireView().findViewById(R.id.iv_add_bg)
val Fragment.iv_add: ImageView get() = requireView().findViewById(R.id.iv_add)
val Fragment.ll_information: LinearLayout get() = requireView().findViewById(R.id.ll_information)
val Fragment.img_head: ImageView get() = requireView().findViewById(R.id.img_head)
val Fragment.tv_name: TextView get() = requireView().findViewById(R.id.tv_name)
val Fragment.tv_sex: TextView get() = requireView().findViewById(R.id.tv_sex)
val Fragment.tv_type: TextView get() = requireView().findViewById(R.id.tv_type)
val Fragment.tv_date: TextView get() = requireView().findViewById(R.id.tv_date)
val Fragment.tv_title: TextView get() = requireView().findViewById(R.id.tv_title)
val Fragment.recycler: RecyclerView get() = requireView().findViewById(R.id.recycler)
