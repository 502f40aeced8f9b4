// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout fragment_mine_market that the code names, found by id.
package kotlinx.android.synthetic.main.fragment_mine_market

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zaltavia.module_mine.R

/**
 * These getters work only between onCreateView and onDestroyView; outside that window
 * requireView() throws IllegalStateException, where the plugin's property is null. Every read
 * repeats the findViewById search, while the plugin caches results per fragment.
 */
val Fragment.iv_head: ImageView get() = requireView().findViewById(R.id.iv_head)
val Fragment.tv_name: TextView get() = requireView().findViewById(R.id.tv_name)
val Fragment.tv_id: TextView get() = requireView().findViewById(R.id.tv_id)
val Fragment.tv_amount: TextView get() = requireView().findViewById(R.id.tv_amount)
val Fragment.tv_coins: TextView get() = requireView().findViewById(R.id.tv_coins)
val Fragment.tv_bsn: TextView get() = requireView().findViewById(R.id.tv_bsn)
val Fragment.ll_invitation: LinearLayout get() = requireView().findViewById(R.id.ll_invitation)
val Fragment.ll_amount: LinearLayout get() = requireView().findViewById(R.id.ll_amount)
val Fragment.ll_coin: LinearLayout get() = requireView().findViewById(R.id.ll_coin)
val Fragment.ll_withdraw: LinearLayout get() = requireView().findViewById(R.id.ll_withdraw)
val Fragment.ll_coin_detail: LinearLayout get() = requireView().findViewById(R.id.ll_coin_detail)
val Fragment.ll_cash_detail: LinearLayout get() = requireView().findViewById(R.id.ll_cash_detail)
val Fragment.iv_banner: ImageView get() = requireView().findViewById(R.id.iv_banner)
val Fragment.ll_syhz: LinearLayout get() = requireView().findViewById(R.id.ll_syhz)
val Fragment.ll_fk: LinearLayout get() = requireView().findViewById(R.id.ll_fk)
val Fragment.ll_zqgl: LinearLayout get() = requireView().findViewById(R.id.ll_zqgl)
val Fragment.ll_setting: LinearLayout get() = requireView().findViewById(R.id.ll_setting)
val Fragment.tv_xrtx: TextView get() = requireView().findViewById(R.id.tv_xrtx)
val Fragment.tv_zq: TextView get() = requireView().findViewById(R.id.tv_zq)
val Fragment.tv_jb1: TextView get() = requireView().findViewById(R.id.tv_jb1)
val Fragment.tv_jb2: TextView get() = requireView().findViewById(R.id.tv_jb2)
val Fragment.tv_xj: TextView get() = requireView().findViewById(R.id.tv_xj)
val Fragment.tv_yue: TextView get() = requireView().findViewById(R.id.tv_yue)
