/*
 * Keeps one floating image button per activity, pinned to the bottom-right corner of the
 * activity's content view, and shows it only while a chosen fragment is visible in an activity of
 * a chosen class. The companion's getOrCreate caches an instance per activity, and that instance's
 * init builds a FrameLayout container holding the button, adds it to android.R.id.content and
 * registers for global layout callbacks. Each layout pass re-checks the fragment from setFragment
 * and the class from setActivityClass, so the button stays hidden until both are set. As a
 * RecyclerView scroll listener it dims and blocks the button while a list scrolls, and the shared
 * enabled flag gates nearly every call.
 */
package com.zaltavia.view.floatView

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import app.text.DensityUtils
import com.bumptech.glide.Glide
import java.util.WeakHashMap

class HomeFragmentFloatViewLinkerRight2(private val activity: FragmentActivity) :
    RecyclerView.OnScrollListener(), ViewTreeObserver.OnGlobalLayoutListener {
    companion object {
        /**
         * Keyed weakly by activity; an entry is removed once its activity is destroyed.
         */
        private val instances: WeakHashMap<FragmentActivity, HomeFragmentFloatViewLinkerRight2> by lazy {
            WeakHashMap()
        }
        private var enabled = true

        /**
         * A new instance is cached, and dropped on ON_DESTROY, only while enabled; when disabled,
         * each call returns a fresh instance with no views that is not kept.
         */
        fun getOrCreate(activity: FragmentActivity): HomeFragmentFloatViewLinkerRight2 {
            return instances[activity] ?: HomeFragmentFloatViewLinkerRight2(activity).also {
                if (enabled) {
                    instances[activity] = it
                    activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_DESTROY) instances.remove(activity)
                    })
                }
            }
        }

        /**
         * Disabling detaches every cached float view and then empties the cache; enabling only
         * flips the flag, so views exist only on instances created after that.
         */
        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled

            // 如果禁用悬浮窗，则移除所有已存在的悬浮窗
            if (!enabled) {
                instances.forEach { it.value.removeFloatView() }
                instances.clear()
            }
        }
    }

    /**
     * These three are assigned only by initViews when enabled at construction, which is why
     * onScrollStateChanged and loadImage check isInitialized before touching the button.
     */
    private lateinit var content: ViewGroup
    private lateinit var parent: android.widget.FrameLayout
    private lateinit var button: AppCompatImageView
    /**
     * Set once the container is in the content view; removeFloatView uses it to decide whether
     * there is anything to detach.
     */
    private var attached = false
    private var visible = false
    private var activityClass: Class<*>? = null
    private var fragment: Fragment? = null
    /**
     * Dp values converted with DensityUtils.dpToPx when the layout params are built, e.g. the
     * container sits 141dp above the bottom and 12dp from the right edge.
     */
    private val bottomMarginDp = 141f
    private val rightMarginDp = 12f
    private val buttonWidthDp = 50f
    private val buttonHeightDp = 50f
    private var onClick: () -> Unit = {}

    init {
        if (enabled) {
            initViews()
        }
    }

    private fun checkFragment() {
        if (enabled && fragment != null) {
            runCatching { Unit }
        }
    }

    private fun attachContainer() {
        if (!enabled) return
        // 将悬浮容器添加到内容视图
        content.addView(parent)
        attached = true
    }

    /**
     * Runs on every global layout pass, so a fragment shown or hidden later is picked up on the
     * next layout; a missing fragment or class, a fragment whose isVisible is false, or an
     * activity that is not an instance of the class all hide the container.
     */
    private fun updateVisibility() {
        if (!enabled) return
        if (activityClass != null && fragment != null) {
            if (fragment!!.isVisible && activityClass!!.isInstance(activity)) {
                show()
            } else {
                hide()
            }
        } else {
            hide()
        }
    }




    private fun createButton() {
        if (!enabled) return
        // 设置按钮
        button = AppCompatImageView(activity)
        // The flag is re-read at click time because it can be switched off after the button was
        // built.
        button.setOnClickListener {
            if (!enabled) return@setOnClickListener
            onClick()
        }
        button.layoutParams = android.widget.LinearLayout.LayoutParams(
            DensityUtils.dpToPx(buttonWidthDp),
            DensityUtils.dpToPx(buttonHeightDp)
        )
    }

    private fun createContainer() {
        if (!enabled) return
        // 设置容器
        parent = android.widget.FrameLayout(activity)
        val gravity = Gravity.RIGHT or Gravity.BOTTOM
        val layoutParams = android.widget.FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        layoutParams.gravity = gravity
        layoutParams.bottomMargin = DensityUtils.dpToPx(bottomMarginDp)
        layoutParams.rightMargin = DensityUtils.dpToPx(rightMarginDp)
        parent.layoutParams = layoutParams
        createButton()
        parent.addView(button)
    }

    /**
     * The container must exist before attachContainer adds it, and the layout listener is
     * registered afterwards so its callbacks see an attached container.
     */
    private fun initViews() {
        if (!enabled) return
        // 找到目标视图
        content = activity.findViewById<ViewGroup>(android.R.id.content)
        createContainer()
        if (!attached) attachContainer()
        content.viewTreeObserver.addOnGlobalLayoutListener(this)
        // 初始不可见
        parent.post {
            parent.visibility = View.GONE
        }
    }

    /**
     * Does nothing for instances that never attached, such as those created while disabled;
     * otherwise unregisters the layout listener and removes the container from the content view.
     */
    private fun removeFloatView() {
        if (attached) {
            content.viewTreeObserver.removeOnGlobalLayoutListener(this)
            (activity.findViewById<ViewGroup>(android.R.id.content))?.removeView(parent)
        }
    }

    private fun hide() {
        if (!enabled) return
        visible = false
        parent.visibility = View.GONE
    }

    private fun show() {
        if (!enabled) return
        visible = true
        parent.visibility = View.VISIBLE
    }

    fun <T : FragmentActivity> setActivityClass(clazz: Class<T>) {
        if (!enabled) return
        activityClass = clazz
    }

    override fun onGlobalLayout() {
        if (!enabled) return
        updateVisibility()
    }


    /**
     * Dragging or settling sets half alpha and blocks clicks, and returning to SCROLL_STATE_IDLE
     * restores both; this only runs once the object is added to a RecyclerView as a scroll
     * listener.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (!enabled || !::button.isInitialized) return
        // RecyclerView 滚动时的状态监听
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            button.alpha = 0.5f
            button.isClickable = false
        } else {
            button.alpha = 1f
            button.isClickable = true
        }
    }

    /**
     * The stored fragment takes effect on the next global layout pass through updateVisibility.
     */
    fun setFragment(fragment: Fragment) {
        if (!enabled) return
        this.fragment = fragment
        checkFragment()
    }

    /**
     * Glide loads the URL into the button with a request tied to the activity.
     */
    fun loadImage(url: String) {
        if (!enabled || !::button.isInitialized) return
        Glide.with(activity).load(url).into(button)
    }

    fun setClickAction(action: () -> Unit) {
        if (!enabled) return
        onClick = action
    }
}
