// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout activity_collect that the code names, found by id.
package kotlinx.android.synthetic.main.activity_collect

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaltavia.module_mine.R

val Activity.recview: RecyclerView get() = findViewById(R.id.recview)
val Activity.refview: SmartRefreshLayout get() = findViewById(R.id.refview)
