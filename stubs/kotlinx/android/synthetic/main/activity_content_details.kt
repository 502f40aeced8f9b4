// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout activity_content_details that the code names, found by id.
package kotlinx.android.synthetic.main.activity_content_details

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.module_joke.R

val Activity.mRecyclerView: RecyclerView get() = findViewById(R.id.mRecyclerView)
val Activity.etSearch: EditText get() = findViewById(R.id.etSearch)
val Activity.btnPublish: TextView get() = findViewById(R.id.btnPublish)
val Activity.myHead: ImageView get() = findViewById(R.id.myHead)
