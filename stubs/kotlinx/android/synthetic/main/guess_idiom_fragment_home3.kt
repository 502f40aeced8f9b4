// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout guess_idiom_fragment_home3 that the code names, found by id.
package kotlinx.android.synthetic.main.guess_idiom_fragment_home3

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zaltavia.game_guess_idiom.R
import com.zaltavia.game_guess_idiom.view.IdiomView1

/**
 * Each read searches the view tree afresh, and requireView() throws while the fragment has no
 * view, unlike the plugin, which caches found views and gives null then.
 */
val Fragment.iv_bg: ImageView get() = requireView().findViewById(R.id.iv_bg)
val Fragment.idiom_view: IdiomView1 get() = requireView().findViewById(R.id.idiom_view)
val Fragment.tv_right_num: TextView get() = requireView().findViewById(R.id.tv_right_num)
val Fragment.tv_error: TextView get() = requireView().findViewById(R.id.tv_error)
val Fragment.tv_rate: TextView get() = requireView().findViewById(R.id.tv_rate)
val Fragment.fl_answer1: FrameLayout get() = requireView().findViewById(R.id.fl_answer1)
val Fragment.fl_answer2: FrameLayout get() = requireView().findViewById(R.id.fl_answer2)
val Fragment.fl_answer3: FrameLayout get() = requireView().findViewById(R.id.fl_answer3)
val Fragment.fl_answer4: FrameLayout get() = requireView().findViewById(R.id.fl_answer4)
val Fragment.iv_answer1: ImageView get() = requireView().findViewById(R.id.iv_answer1)
val Fragment.iv_answer2: ImageView get() = requireView().findViewById(R.id.iv_answer2)
val Fragment.iv_answer3: ImageView get() = requireView().findViewById(R.id.iv_answer3)
val Fragment.iv_answer4: ImageView get() = requireView().findViewById(R.id.iv_answer4)
val Fragment.tv_answer1: TextView get() = requireView().findViewById(R.id.tv_answer1)
val Fragment.tv_answer2: TextView get() = requireView().findViewById(R.id.tv_answer2)
val Fragment.tv_answer3: TextView get() = requireView().findViewById(R.id.tv_answer3)
val Fragment.tv_answer4: TextView get() = requireView().findViewById(R.id.tv_answer4)
