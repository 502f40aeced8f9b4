/*
 * Provides a grid list for a home service found by its ARouter path. init turns a 10dp gap into
 * pixels, getItemDecoration uses that gap for a two-column grid, and the adapter binds each item's
 * title.
 */
package app.base.common.service

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_common.data.CategoryData
import com.zaltavia.module_mine.R
import com.zaltavia.utils.decoration.GridItemDecoration

/**
 * The recipe home's service (route named by CollectActivity's @Autowired field): a card per
 * collected item, in a two-column grid with even gaps.
 */
@Route(path = "/moduleCaipu/HomeFragment", name = "菜谱首页服务")
class CaipuHomeService : HomeService {
    private var spacing = 0

    override fun init(context: Context) {
        // With density 3.0 the gap is 30 px. toInt truncates, so a density of 2.75 gives 27. init
        // must run before getItemDecoration, or the gap stays 0.
        spacing = (10 * context.resources.displayMetrics.density).toInt()
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> = CollectAdapter()

    override fun getItemDecoration(): RecyclerView.ItemDecoration = GridItemDecoration(2, spacing)

    class CollectAdapter : BaseQuickAdapter<CategoryData.BusData, BaseViewHolder>(R.layout.item_collect) {
        override fun convert(holder: BaseViewHolder, item: CategoryData.BusData) {
            // The nested busBean title is preferred. The item's own title is used only when
            // busBean or its title is null.
            holder.setText(R.id.tv_title, item.busBean?.title ?: item.title)
        }
    }
}
