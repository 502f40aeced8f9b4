// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout fragment_clothes_store that the code names, found by id.
package kotlinx.android.synthetic.main.fragment_clothes_store

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.module_man_clothes.R

val Fragment.recycler1: RecyclerView get() = requireView().findViewById(R.id.recycler1)
val Fragment.recycler2: RecyclerView get() = requireView().findViewById(R.id.recycler2)
val Fragment.recycler3: RecyclerView get() = requireView().findViewById(R.id.recycler3)
val Fragment.recycler4: RecyclerView get() = requireView().findViewById(R.id.recycler4)
val Fragment.recycler5: RecyclerView get() = requireView().findViewById(R.id.recycler5)
