// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout activity_ad8_test that the code names, found by id.
package kotlinx.android.synthetic.main.activity_ad8_test

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.module_mine.R

val Activity.recycler1: RecyclerView get() = findViewById(R.id.recycler1)
val Activity.recycler2: RecyclerView get() = findViewById(R.id.recycler2)
val Activity.recycler3: RecyclerView get() = findViewById(R.id.recycler3)
val Activity.recycler4: RecyclerView get() = findViewById(R.id.recycler4)
val Activity.recycler5: RecyclerView get() = findViewById(R.id.recycler5)
