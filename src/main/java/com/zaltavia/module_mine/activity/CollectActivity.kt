/*
 * Shows the user's collected items in a two-column staggered grid with pull-to-refresh. The
 * adapter and the item decoration both come from homeService, injected by ARouter, so the grid
 * depends on that service being present. CollectViewModel supplies the list through
 * getCollectList; refreshData runs at start and again whenever an event with code 1003 arrives.
 * Each emitted list replaces the adapter contents, stops the refresh animation and hides the
 * loading view. Tapping an item opens a detail screen chosen by its busType.
 */
package com.zaltavia.module_mine.activity

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.core.frame.base.event.EventMessage as Event
import app.base.common.service.HomeService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaltavia.frame.common.mvvm.BaseMvvmRefreshActivity
import com.zaltavia.module_common.data.CategoryData
import com.zaltavia.module_mine.R
import com.zaltavia.module_mine.mvvm.factory.MineModelFactory
import com.zaltavia.module_mine.mvvm.viewmodel.CollectViewModel
import com.zaltavia.utils.StartActivityUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import org.greenrobot.eventbus.Subscribe
import kotlinx.android.synthetic.main.activity_collect.*
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/moduleMine/CollectActivity", name = "收藏页面")
class CollectActivity : BaseMvvmRefreshActivity<ViewDataBinding, CollectViewModel>() {

    @JvmField
    @Autowired(name = "/moduleCaipu/HomeFragment")
    var homeService: HomeService? = null

    override fun onBindLayout(): Int {
        return R.layout.activity_collect
    }

    override fun onBindViewModel(): Class<CollectViewModel> {
        return CollectViewModel::class.java
    }

    override fun onBindViewModelFactory(): ViewModelProvider.Factory {
        // The !! throws if the factory returns null.
        return MineModelFactory.create(application)!!
    }

    override fun initData() {
        mViewModel.refreshData()
    }

    override fun initView() {
        recview.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // With homeService null, the safe call yields null and the !! throws, so injection must
        // have happened before this runs.
        recview.addItemDecoration(homeService?.getItemDecoration()!!)
        recview.adapter = mAdapter
    }

    override fun initListener() {
        // busType selects the destination; types 2 and 5, and any unlisted value, do nothing on
        // tap.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            var item = adapter.getItem(position) as CategoryData.BusData
            when(item.busType){
                1->{
                    // A null busBean or unitId throws here because of the !!.
                    StartActivityUtils.goAppDetailsFLLiuActivity(item.busBean?.unitId!!, item.busBean.key, item.busBean.app_key, "")
                }
                2->{

                }
                3->{
                    StartActivityUtils.goBooksDetailsActivity(item.busBean?.id,item.busBean?.title,item.busBean?.unitId)
                }
                4->{
                    StartActivityUtils.goMoneyFragmentActivity(item.busBean)
                }
                5->{

                }
                6->{
                    // A null id throws here because of the !!.
                    StartActivityUtils.goCaiPuDetail(item.busBean?.id!!)
                }
            }
        }
    }

    /**
     * Every emission replaces the whole list, ends the pull-to-refresh and hides the loading view.
     */
    override fun initViewObservable() {
        mViewModel.getCollectList()
                .observe(this, Observer {
                    mAdapter.setNewInstance(it)
                    refview.finishRefresh()
                    showLoadingView(false)
                })
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return refview
    }


    /**
     * Runs on the main thread; events with any code other than 1003 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event<Any>) {
        if (event.code == 1003) {
            mViewModel.refreshData()
        }
    }

    override fun onBindVariableId(): Int {
        return 0
    }

    /**
     * Returns null when homeService was not injected.
     */
    override fun onBindAdapter(): BaseQuickAdapter<*, *>? {
        return homeService?.getAdapter()
    }
}
