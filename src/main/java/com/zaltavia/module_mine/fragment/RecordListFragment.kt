/*
 * Shows a paged list of income records for one category inside a pull-to-refresh list. newInstance
 * stores the category id in the "cid" argument; initView reads it and passes it to
 * RecordListViewModel. It then picks the load call: "1" uses loadFirstType, and any other value,
 * including null, uses loadSecondType. Refresh resets the view model's page to 1 before loading,
 * while load-more repeats the same call without resetting, so the page counter kept by the view
 * model decides what is fetched. Both result streams feed showData with the items and the hasNext
 * flag.
 */
package com.zaltavia.module_mine.fragment

import android.os.Bundle
import android.util.Log
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaltavia.frame.common.mvvm.BaseMvvmRefreshFragment
import com.zaltavia.module_mine.R
import com.zaltavia.module_mine.adapter.IncomeAdapter
import com.zaltavia.module_mine.decoration.IncomeItemDecoration
import com.zaltavia.module_mine.mvvm.factory.MineModelFactory
import com.zaltavia.module_mine.mvvm.viewmodel.RecordListViewModel
import kotlinx.android.synthetic.main.fragment_recod_list.*
import app.text.DensityUtils

class RecordListFragment : BaseMvvmRefreshFragment<ViewDataBinding, RecordListViewModel>() {

    /**
     * Stays null until initView reads the arguments. If loadData runs before that, the null falls
     * through to loadSecondType.
     */
    private var categoryId: String? = null

    companion object {
        /**
         * The id is stored in the fragment's arguments Bundle rather than a field, so it is
         * restored when the system recreates the fragment.
         */
        fun newInstance(cid: String): RecordListFragment {
            var fragment = RecordListFragment()
            var bundle = Bundle()
            bundle.putString("cid", cid)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onVisibilityChanged(visible: Boolean?) {
        super.onVisibilityChanged(visible)
    }

    override fun loadData() {
        setLoading(true)
        // Setting page to 1 makes every refresh start from the first page. onLoadMore leaves page
        // as it is.
        viewModel.page = 1
        if (categoryId == "1") {
            viewModel?.loadFirstType()
        } else {
            viewModel?.loadSecondType()
        }
    }

    override fun onLoadMore() {
        if (categoryId == "1") viewModel?.loadFirstType() else viewModel?.loadSecondType()
    }

    override fun observeData() {
        // Both observers hand items and hasNext to showData in the same way, so the list and its
        // load-more state behave identically for either category.
        viewModel?.firstTypeEvent()?.observe(this, Observer {
            Log.e("data", it.busData.toString())
            showData(it.busData, it.hasNext)
        })
        viewModel?.secondTypeEvent()?.observe(this, Observer {
            Log.e("data", it.busData.toString())
            showData(it.busData, it.hasNext)

        })

    }

    override fun getViewModelClass(): Class<RecordListViewModel> {
        return RecordListViewModel::class.java
    }

    override fun createViewModelFactory(): ViewModelProvider.Factory {
        return MineModelFactory.getInstance(requireActivity().application)!!
    }

    override fun createAdapter(): BaseQuickAdapter<*, *> {
        return IncomeAdapter(mutableListOf())
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return refresh
    }

    override fun initView() {
        categoryId = arguments?.getString("cid")
        // The id is passed to the view model before any load is triggered, so its requests carry
        // the same category the branch checks use.
        viewModel?.setCategoryId(categoryId)
        recycle.layoutManager = LinearLayoutManager(activity)
        // Items are separated by a 3 dp decoration, converted to pixels for the current screen
        // density.
        recycle.addItemDecoration(IncomeItemDecoration(DensityUtils.dp2px(3f)))
        recycle.adapter = adapter
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recod_list
    }

    override fun getEmptyLayoutId(): Int {
        return 0
    }
}
