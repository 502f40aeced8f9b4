// Stand-in for the Kotlin Android Extensions' synthetic views (a compiler plugin that Kotlin 2
// no longer has): the views of layout video_fragment_home_gromore that the code names, found by id.
package kotlinx.android.synthetic.main.video_fragment_home_gromore

import android.app.Activity
import android.widget.LinearLayout
import com.opensource.svgaplayer.SVGAImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaltavia.module_video.R
import com.zaltavia.module_video.view.widgets.RecyclerPagerView
import com.zaltavia.view.MyImageView

val Activity.recycler_pager_view: RecyclerPagerView get() = findViewById(R.id.recycler_pager_view)
val Activity.refresh: SmartRefreshLayout get() = findViewById(R.id.refresh)
val Activity.img_back: MyImageView get() = findViewById(R.id.img_back)
val Activity.ll_scroll: LinearLayout get() = findViewById(R.id.ll_scroll)
val Activity.svg_scroll: SVGAImageView get() = findViewById(R.id.svg_scroll)
