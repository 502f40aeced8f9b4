/*
 * Shows the store tab, which holds five product grids filled by two store API requests made during
 * listener setup. The adapters are created empty as fields, and initListener attaches each grid to
 * its adapter before loadStoreMain and loadClassifyGroups run. Each response then only swaps the
 * list inside an existing adapter through setList. loadStoreMain receives several named sections
 * and routes each one by exact name to one of the first four grids, while loadClassifyGroups fills
 * the fifth grid. Both requests pass through the scheduler transformer and then the exception
 * transformer, and their results are handled only in the observers' onNext.
 */
package com.zaltavia.module_man_clothes.fragment

import android.annotation.SuppressLint

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_man_clothes.R
import com.zaltavia.module_man_clothes.adapter.DalneMexGroupListAdapter
import com.zaltavia.module_man_clothes.adapter.DalneMexStoreMain1Adapter
import com.zaltavia.module_man_clothes.adapter.DalneMexStoreMain2Adapter
import com.zaltavia.module_man_clothes.adapter.DalneMexStoreMain3Adapter
import com.zaltavia.module_man_clothes.adapter.DalneMexStoreMain4Adapter
import com.zaltavia.module_man_clothes.data.DalneMexStoreClassifyGroupData
import com.zaltavia.module_man_clothes.data.DalneMexStoreMainData
import com.zaltavia.module_man_clothes.mvvm.factory.HomeModelFactory
import com.zaltavia.module_man_clothes.mvvm.viewmodel.ClothesViewModel
import com.zaltavia.utils.decoration.GridItemDecoration

import app.core.frame.base.observer.BaseObserver
import app.text.DensityUtils
import app.text.StatusBarHelper
import app.dalnemex.api.ServiceManager
import app.dalnemex.api.DalneMexStoreApi

import kotlinx.android.synthetic.main.fragment_clothes_store.*

class ClothesStoreFragment : BaseMvvmFragment<ViewDataBinding, ClothesViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance() = ClothesStoreFragment()
    }
    override fun onBindVariableId(): Int {
        return 0
    }

    // Holds the API client from the latest load. Each load creates a new client and overwrites
    // this field, so it only reflects the most recent call.
    var service: DalneMexStoreApi? = null

    // The four section adapters share the item type DalneMexStoreMainData.Data1, so any section
    // list could feed any of them; which one gets filled depends only on the section name.
    val summerAdapter =
        DalneMexStoreMain1Adapter(arrayListOf<DalneMexStoreMainData.Data1>())

    val exquisiteAdapter =
        DalneMexStoreMain2Adapter(arrayListOf<DalneMexStoreMainData.Data1>())

    val hotStyleAdapter =
        DalneMexStoreMain3Adapter(arrayListOf<DalneMexStoreMainData.Data1>())

    val shoeAccessoryAdapter =
        DalneMexStoreMain4Adapter(arrayListOf<DalneMexStoreMainData.Data1>())

    // Takes the group items from the second request, a different type from the section items
    // above.
    val groupListAdapter =
        DalneMexGroupListAdapter(arrayListOf<DalneMexStoreClassifyGroupData.GroupData>())

    override fun onBindLayout(): Int {
        return R.layout.fragment_clothes_store
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        StatusBarHelper.setLightStatusBar(requireActivity(), true)
    }

    override fun initListener() {
        // 初始化RecyclerView
        recycler1.layoutManager = GridLayoutManager(activity, 2)
        // Each decoration gets the same column count as its grid's layout manager. The spacing is
        // converted from dp to pixels: 10 dp for most grids and 5 dp for the three-column second
        // grid.
        recycler1.addItemDecoration(GridItemDecoration(2, DensityUtils.dp2px(10f)))
        recycler1.adapter = summerAdapter

        recycler2.layoutManager = GridLayoutManager(activity, 3)
        recycler2.addItemDecoration(GridItemDecoration(3, DensityUtils.dp2px(5f)))
        recycler2.adapter = exquisiteAdapter


        recycler3.layoutManager = GridLayoutManager(activity, 3)
        recycler3.addItemDecoration(GridItemDecoration(3, DensityUtils.dp2px(10f)))
        recycler3.adapter = hotStyleAdapter

        recycler4.layoutManager = GridLayoutManager(activity, 2)
        recycler4.addItemDecoration(GridItemDecoration(2, DensityUtils.dp2px(10f)))
        recycler4.adapter = shoeAccessoryAdapter

        recycler5.layoutManager = GridLayoutManager(activity, 2)
        recycler5.addItemDecoration(GridItemDecoration(2, DensityUtils.dp2px(10f)))
        recycler5.adapter = groupListAdapter

        summerAdapter.setOnItemClickListener { _, _, _ -> }

        exquisiteAdapter.setOnItemClickListener { _, _, _ -> }

        hotStyleAdapter.setOnItemClickListener { _, _, _ -> }

        shoeAccessoryAdapter.setOnItemClickListener { _, _, _ -> }

        // 加载数据
        loadStoreMain()
        // The two requests do not depend on each other, and each response fills only its own
        // adapters.
        loadClassifyGroups()
    }

    private fun loadStoreMain() {
        service = ServiceManager.getInstance().getClient().create(DalneMexStoreApi::class.java)
        service!!.getStoreMain(
            "335",
            "android",
            "xiaomi"
        )
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<DalneMexStoreMainData>() {
                override fun onNext(t: DalneMexStoreMainData) {
                    // Sections are matched by their exact name string. A section whose name
                    // matches no branch is skipped, and a repeated name replaces the earlier list
                    // in the same adapter.
                    t.data.forEach { data ->
                        when (data.name) {
                            "夏日折扣季" -> {
                                // Drops the first item of this section before display, so a
                                // section of n items shows n − 1; for example, 5 items show 4. The
                                // list must hold at least one item, because removeAt(0) throws
                                // IndexOutOfBoundsException on an empty list.
                                data.data.removeAt(0)
                                summerAdapter.setList(data.data)
                            }

                            "精选单品专区" -> exquisiteAdapter.setList(data.data)
                            "热门风格" -> hotStyleAdapter.setList(data.data)
                            "鞋包配饰" -> shoeAccessoryAdapter.setList(data.data)
                        }
                    }
                }
            })
    }

    private fun loadClassifyGroups() {
        service = ServiceManager.getInstance().getClient().create(DalneMexStoreApi::class.java)
        service!!.getGoodsList(
            "1",
            "50",
            "335",
            "android",
            "xiaomi"
        )
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<DalneMexStoreClassifyGroupData>() {
                override fun onNext(t: DalneMexStoreClassifyGroupData) {
                    // Only the inner data list of the response is shown, and it replaces whatever
                    // the fifth grid held before.
                    groupListAdapter.setList(t.data.data)
                }
            })
    }

    override fun onBindViewModel(): Class<ClothesViewModel> {
        return ClothesViewModel::class.java
    }

    override fun onBindViewModelFactory(): ViewModelProvider.Factory {
        // As in the other tab, !! throws NullPointerException if the factory lookup returns null.
        return HomeModelFactory.getInstance(requireActivity().application)!!
    }

    override fun initViewObservable() {
    }

}
