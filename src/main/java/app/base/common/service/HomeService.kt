package app.base.common.service

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.template.IProvider
import com.chad.library.adapter.base.BaseQuickAdapter

/** A module's home service, found by route: the list adapter and item decoration its lists share. */
interface HomeService : IProvider {
    fun getAdapter(): BaseQuickAdapter<*, *>?

    fun getItemDecoration(): RecyclerView.ItemDecoration?
}
