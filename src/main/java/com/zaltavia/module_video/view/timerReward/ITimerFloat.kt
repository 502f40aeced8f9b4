package com.zaltavia.module_video.view.timerReward

import androidx.fragment.app.FragmentActivity
import com.zaltavia.frame.common.mvvm.BaseFragment

/**
 * A reward float window over a browsed page, keyed by an id. The video and e-commerce floats sit
 * on a fragment, the news and recipe floats on an activity: each overrides the attach it takes.
 */
interface ITimerFloat {
    fun attach(activity: BaseFragment, id: String) {}
    fun attach(activity: FragmentActivity, id: String) {}
    fun show()
    fun dismiss()
    fun dispatch()

    /** Milliseconds that were left of the round when the float of this data went away. */
    fun getAvailableTime(data: Any): Long

    /** While filter answers true for the round's progress, the timer holds. */
    fun addTimerInterceptFilter(filter: (Long) -> Boolean): (Long) -> Boolean
    fun registerCallback(callback: Callback)
    fun unregisterCallback(callback: Callback)

    /**
     * What the float goes through. A recipe float asks it too whether the page may count now
     * (accessible, prepared) and by how much the round's coins are multiplied.
     */
    interface Callback {
        fun onAttach(id: String)
        fun onShown(id: String)
        fun onDismiss(id: String)
        fun onDispatch(id: String)
        fun accessible(): Boolean = true
        fun prepared(): Boolean = true
        fun getMultiple(): Int = 1
        fun onClickView(id: String) {}
    }
}
