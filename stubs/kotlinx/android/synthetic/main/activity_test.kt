// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout activity_test that the code names, found by id.
package kotlinx.android.synthetic.main.activity_test

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.module_sleep.R

val Activity.mRecyclerView: RecyclerView get() = findViewById(R.id.mRecyclerView)
