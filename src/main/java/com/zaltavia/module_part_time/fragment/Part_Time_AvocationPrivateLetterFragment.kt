/*
 * Turns four TextViews on the private-letter layout into buttons that each open a different
 * activity through ARouterHelper. initListener looks the buttons up with findCachedView and
 * attaches click listeners. findCachedView keeps found views in a map that is emptied when the
 * view is destroyed.
 */
package com.zaltavia.module_part_time.fragment

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.sound.ARouterHelper
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_part_time.Part_Time_At_MineActivity
import com.zaltavia.module_part_time.Part_Time_CommentActivity
import com.zaltavia.module_part_time.Part_Time_OfficialAssistantActivity
import com.zaltavia.module_part_time.Part_Time_ZanActivity
import com.zaltavia.module_part_time.R
import com.zaltavia.module_part_time.mvvm.factory.HomeModelFactory
import com.zaltavia.module_part_time.mvvm.viewmodel.HomeViewModel

class Part_Time_AvocationPrivateLetterFragment : BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {

    companion object {
        @JvmStatic
        fun getInstance(): Part_Time_AvocationPrivateLetterFragment {
            return Part_Time_AvocationPrivateLetterFragment()
        }

    }

    override fun getLayoutId(): Int = R.layout.part_time_fragment_part_time_prvate_letter

    override fun initView() {

    }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun getViewModelFactory(): ViewModelProvider.Factory =
        HomeModelFactory.getInstance(requireActivity().application)!!

    /**
     * Each lookup is cast to TextView, so the layout must contain these ids as TextViews. The view
     * must also already exist, or the null lookup fails the cast.
     */
    override fun initListener() {

        (findCachedView(R.id.btn_at_i) as TextView).setOnClickListener{
            // activity!! is read when the click happens, not at setup, and it throws if the
            // fragment is detached at that moment.
            ARouterHelper.startActivity(activity!!, Part_Time_At_MineActivity::class.java)
        }

        (findCachedView(R.id.btn_comment) as TextView).setOnClickListener{
            ARouterHelper.startActivity(activity!!, Part_Time_CommentActivity::class.java)
        }
        
        (findCachedView(R.id.btn_dianzan) as TextView).setOnClickListener {
            ARouterHelper.startActivity(activity!!, Part_Time_ZanActivity::class.java)
        }

        (findCachedView(R.id.btn_assistant) as TextView).setOnClickListener {
            ARouterHelper.startActivity(activity!!, Part_Time_OfficialAssistantActivity::class.java)
        }
    }

    override fun initData() {
    }

    override fun getVariableId(): Int = 0

    /**
     * This map is created on first lookup and can hold null for ids that were not found.
     */
    private var viewCache: HashMap<Int, View?>? = null

    //清空View缓存集合数据的方法
    open fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     *   根据资源id查找View的方法
     *
     * @param id The resource id of the child.
     *
     * @return The view if found
     */
    open fun findCachedView(id: Int): View? {
        var map = viewCache ?: run {
            viewCache = HashMap()
            viewCache
        }
        // A cached null is treated as a miss, so the search repeats. With no fragment view, the
        // method returns null without storing anything.
        var view = map!![id]
        if (view == null) {
            var findViewById = (getView() ?: return null).findViewById<View?>(id)
            map!![id] = findViewById
            return findViewById
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the map here keeps a later view from receiving buttons from the destroyed
        // layout.
        clearViewCache()
    }
}
