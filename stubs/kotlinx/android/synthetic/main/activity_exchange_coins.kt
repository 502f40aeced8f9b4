// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout activity_exchange_coins that the code names, found by id.
package kotlinx.android.synthetic.main.activity_exchange_coins

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaltavia.module_mine.R

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_coins: TextView get() = findViewById(R.id.tv_coins)
val Activity.tv_jb: TextView get() = findViewById(R.id.tv_jb)
val Activity.tv_change_rate: TextView get() = findViewById(R.id.tv_change_rate)
val Activity.tv_exchange: TextView get() = findViewById(R.id.tv_exchange)
val Activity.refresh: SmartRefreshLayout get() = findViewById(R.id.refresh)
val Activity.recycle: RecyclerView get() = findViewById(R.id.recycle)
