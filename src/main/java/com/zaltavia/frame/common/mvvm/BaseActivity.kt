package com.zaltavia.frame.common.mvvm

import android.content.Context
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

/**
 * An activity with a layout and no view model. Subclasses name the layout (getLayoutId or
 * onBindLayout), then onCreate runs initView, initData, loadData, loadUserInfo and initListener, in
 * that order. A toolbar with the page's title and a back arrow stands over the layout unless a
 * subclass turns it off (enableToolbar, isTitleBarVisible, needsTitleBar and isTitleBarEnabled all
 * have to agree). The page shows full screen unless isFullScreen says no; a fling from the left
 * edge closes it unless a subclass turns swiping off. A subclass with EventBus handlers is
 * registered while it lives.
 */
abstract class BaseActivity : AppCompatActivity() {
    private var swipeBack: GestureDetector? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PageFrame.windowFlags(this, isFullScreen(), isImmersiveEnabled() || isImmersiveMode())
        val layoutId = if (getLayoutId() != 0) getLayoutId() else onBindLayout()
        if (enableToolbar() && isTitleBarVisible() && needsTitleBar() && isTitleBarEnabled()) {
            val title = listOf(getToolbarTitle(), getTitleName(), getPageTitle()).firstOrNull { it.isNotEmpty() } ?: ""
            val column = PageFrame.column(this, PageFrame.toolbar(this, title, 0) { onBackPressed() })
            layoutInflater.inflate(layoutId, PageFrame.content(column), true)
            setContentView(column)
        } else {
            setContentView(layoutId)
        }
        if (isSwipeEnabled() && isSwipeBackEnabled() && enableSwipeBack()) swipeBack = GestureDetector(this, EdgeFling())
        if (PageFrame.hasSubscribers(this)) EventBus.getDefault().register(this)
        initView()
        initData()
        loadData()
        loadUserInfo()
        initListener()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        swipeBack?.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** The page itself, as the context its views and loaders are made with. */
    val context: Context
        get() = this

    open fun getLayoutId(): Int = 0
    open fun onBindLayout(): Int = 0
    open fun initView() {}
    open fun initData() {}
    open fun loadData() {}
    open fun loadUserInfo() {}
    open fun initListener() {}

    open fun enableToolbar(): Boolean = true
    open fun isTitleBarVisible(): Boolean = true
    open fun needsTitleBar(): Boolean = true
    open fun isTitleBarEnabled(): Boolean = true
    open fun getToolbarTitle(): String = ""
    open fun getTitleName(): String = ""
    open fun getPageTitle(): String = ""

    open fun isFullScreen(): Boolean = true
    open fun isImmersiveEnabled(): Boolean = false
    open fun isImmersiveMode(): Boolean = false
    open fun isSwipeEnabled(): Boolean = true
    open fun isSwipeBackEnabled(): Boolean = true
    open fun enableSwipeBack(): Boolean = true

    /** Switches a subclass's own feature; the base has none. */
    open fun isFeatureEnabled(): Boolean = false
    open fun isEnabled(): Boolean = false

    /** A quick fling to the right that starts at the left edge closes the page. */
    private inner class EdgeFling : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val start = e1 ?: return false
            val edge = 24 * resources.displayMetrics.density
            val dx = e2.x - start.x
            if (start.x <= edge && dx > resources.displayMetrics.widthPixels / 4f && abs(velocityX) > abs(velocityY) * 2) {
                finish()
                return true
            }
            return false
        }
    }
}
