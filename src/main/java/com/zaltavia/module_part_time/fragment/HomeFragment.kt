/*
 * Hosts the part-time home screen: a view pager holding the idea list fragment under a tab strip,
 * plus a publish button that opens the publish dialog. The MVVM base fragment drives setup by
 * calling initView to build the pager and wire the tabs, and initListener for the button. The view
 * model comes from the shared home factory.
 */
package com.zaltavia.module_part_time.fragment

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.zaltavia.frame.common.adapter.BaseFragmentAdapter
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_part_time.R
import com.zaltavia.module_part_time.mvvm.factory.HomeModelFactory
import com.zaltavia.module_part_time.mvvm.viewmodel.HomeViewModel
import com.zaltavia.module_part_time.widget.Part_Time_PublicDialog
import kotlinx.android.synthetic.main.part_time_fragment_home.*

/**
 * 兼职首页
 */
class HomeFragment : BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {

    /**
     * 有几个tab
     */
    private val titles = arrayOf(
        "想法"
    )

    /**
     * 设置Viewpager和适配器
     *
     * @param viewPager viewPager
     */
    private fun setupViewPager(viewPager: ViewPager) {
        // The single fragment, created with the argument "0", pairs with the single entry in
        // titles, so the pager shows one tab.
        val adapter = mutableListOf<Fragment>()
        adapter.add(
            Part_Time_HomeList_IdeaFragment.newInstance("0")
        )
        viewPager.adapter = BaseFragmentAdapter(childFragmentManager, adapter,titles)
    }

    override fun getLayoutId(): Int = R.layout.part_time_fragment_home

    override fun initData() {

    }

    override fun initView() {
        setupViewPager(viewpager)
        // The pager receives its adapter first, so the tab strip binds to pages that already
        // exist.
        tabs.setViewPager(viewpager, titles)
    }

    override fun initListener() {
        // activity!! throws if the fragment is not attached when the button is tapped.
        btn_publish.setOnClickListener { Part_Time_PublicDialog.show(this.activity!!) }
    }


    // The !! turns a null factory into an immediate exception here rather than a later failure.
    override fun getViewModelFactory(): ViewModelProvider.Factory = HomeModelFactory.getInstance(requireActivity().application)!!

    override fun getViewModelClass() = HomeViewModel::class.java

    override fun getVariableId() = 0

    companion object {
        @JvmStatic
        fun newInstance() = HomeFragment()
    }
}
