// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout fragment_mine_id_photo that the code names, found by id.
package kotlinx.android.synthetic.main.fragment_mine_id_photo

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zaltavia.module_mine.R

/**
 * Unlike the plugin, which gives null for an absent view or id, these getters throw:
 * IllegalStateException from requireView() when there is no fragment view, and
 * NullPointerException for an id not in it.
 */
val Fragment.tv_withdraw: TextView get() = requireView().findViewById(R.id.tv_withdraw)
val Fragment.tv_jb: TextView get() = requireView().findViewById(R.id.tv_jb)
val Fragment.tv_yue: TextView get() = requireView().findViewById(R.id.tv_yue)
val Fragment.fl_banner: FrameLayout get() = requireView().findViewById(R.id.fl_banner)
val Fragment.iv_head: ImageView get() = requireView().findViewById(R.id.iv_head)
val Fragment.tv_name: TextView get() = requireView().findViewById(R.id.tv_name)
val Fragment.tv_id: TextView get() = requireView().findViewById(R.id.tv_id)
val Fragment.tv_balance: TextView get() = requireView().findViewById(R.id.tv_balance)
val Fragment.tv_coins: TextView get() = requireView().findViewById(R.id.tv_coins)
val Fragment.tv_bsn: TextView get() = requireView().findViewById(R.id.tv_bsn)
val Fragment.iv_welfare: ImageView get() = requireView().findViewById(R.id.iv_welfare)
val Fragment.ll_balance: LinearLayout get() = requireView().findViewById(R.id.ll_balance)
val Fragment.ll_coins: LinearLayout get() = requireView().findViewById(R.id.ll_coins)
val Fragment.ll1: LinearLayout get() = requireView().findViewById(R.id.ll1)
val Fragment.ll2: LinearLayout get() = requireView().findViewById(R.id.ll2)
val Fragment.ll3: LinearLayout get() = requireView().findViewById(R.id.ll3)
val Fragment.ll4: LinearLayout get() = requireView().findViewById(R.id.ll4)
val Fragment.ll5: LinearLayout get() = requireView().findViewById(R.id.ll5)
