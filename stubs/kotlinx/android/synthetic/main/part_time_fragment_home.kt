// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout part_time_fragment_home that the code names, found by id.
package kotlinx.android.synthetic.main.part_time_fragment_home

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.zaltavia.module_part_time.R

val Fragment.tabs: SlidingTabLayout get() = requireView().findViewById(R.id.tabs)
val Fragment.viewpager: ViewPager get() = requireView().findViewById(R.id.viewpager)
val Fragment.btn_publish: ImageView get() = requireView().findViewById(R.id.btn_publish)
