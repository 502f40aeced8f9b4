package com.zaltavia.frame.common.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus

/**
 * A fragment with a layout that loads lazily. Its view is inflated from getLayoutId, then initView,
 * initData and initListener run in that order. Whenever the page comes into sight (resumed, not
 * hidden, and the current page of its pager) it hears onVisibleChanged, the first time after its
 * view was made also onFirstVisible; whenever it leaves sight, onFragmentPause. onVisibilityChanged
 * hears both, with whether the page is now visible. A subclass with EventBus handlers is
 * registered while it lives.
 */
abstract class BaseFragment : Fragment(), View.OnClickListener {
    private var shown = false
    private var shownSinceViewMade = false
    private var viewsMade = 0

    /** Whether the page is in sight now. */
    val isFragmentVisible: Boolean get() = shown

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (usesEventBus() && PageFrame.hasSubscribers(this)) EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        makeView(inflater, container)

    /** The page's view: the layout, inflated. */
    protected open fun makeView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewsMade++
        shownSinceViewMade = false
        setUpView(view)
    }

    /** Fills the new view: initView, initData, initListener. */
    protected open fun setUpView(view: View) {
        initView()
        initData()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        updateShown()
    }

    override fun onPause() {
        super.onPause()
        updateShown()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateShown()
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        updateShown()
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    private fun updateShown() {
        val now = isResumed && !isHidden && userVisibleHint && view != null
        if (now == shown) return
        shown = now
        if (now) {
            val first = !shownSinceViewMade
            shownSinceViewMade = true
            pageShown(first, first && viewsMade > 1)
        } else {
            pageHidden()
        }
    }

    /**
     * The page came into sight; [first] the first time since its view was made, [viewRemade] when
     * that view replaced one that had been destroyed.
     */
    protected open fun pageShown(first: Boolean, viewRemade: Boolean) {
        if (first) onFirstVisible()
        onVisibleChanged(viewRemade)
        onVisibilityChanged(true)
    }

    /** The page left sight. */
    protected open fun pageHidden() {
        onVisibilityChanged(false)
        onFragmentPause()
    }

    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun initData()
    abstract fun initListener()

    /** Whether the page takes EventBus events; a page with handlers is registered when this holds. */
    open fun usesEventBus(): Boolean = true
    open fun onFirstVisible() {}
    open fun onVisibleChanged(isViewDestroyed: Boolean?) {}
    open fun onVisibilityChanged(isVisible: Boolean?) {}
    open fun onFragmentPause() {}

    override fun onClick(v: View) {}

    /** Leaves the page: back down the fragment stack, or closes the screen when it is the last. */
    fun goBack() {
        if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack()
        else activity?.finish()
    }
}
