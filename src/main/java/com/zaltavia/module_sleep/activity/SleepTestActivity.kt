/*
 * Shows a horizontally scrolling grid of SleepTestAdapter items, filled in initView from a fixed
 * list of seven identical strings.
 */
package com.zaltavia.module_sleep.activity

import androidx.recyclerview.widget.GridLayoutManager

import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_sleep.R
import com.zaltavia.module_sleep.adapter.SleepTestAdapter
import com.zaltavia.utils.decoration.GridItemDecoration

import app.text.DensityUtils

import kotlinx.android.synthetic.main.activity_test.*

class SleepTestActivity : BaseActivity() {

    // Only the count of entries matters to the grid; every entry is the same string.
    val items = arrayListOf("1","1","1","1","1","1","1")

    private  var adapter = SleepTestAdapter(arrayListOf())

    override fun initView() {
        // In horizontal orientation the span count sets rows, so seven items fill three columns of
        // 3, 3 and 1.
        val layoutManager = GridLayoutManager(context, 3, GridLayoutManager.HORIZONTAL, false)
        mRecyclerView.layoutManager = layoutManager
        // The 15 dp spacing is converted to pixels before the decoration is built.
        val decoration =
            GridItemDecoration(
                2,
                DensityUtils.dp2px(15F)
            )
        mRecyclerView.addItemDecoration(decoration)
        mRecyclerView.adapter = adapter
        adapter.setList(items)
    }

    override fun initData() {
    }

    override fun isSwipeEnabled(): Boolean {
        return false
    }

    override fun getLayoutId() = R.layout.activity_test
}
