// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout fragment_recod_list that the code names, found by id.
package kotlinx.android.synthetic.main.fragment_recod_list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaltavia.module_mine.R

val Fragment.refresh: SmartRefreshLayout get() = requireView().findViewById(R.id.refresh)
val Fragment.recycle: RecyclerView get() = requireView().findViewById(R.id.recycle)
