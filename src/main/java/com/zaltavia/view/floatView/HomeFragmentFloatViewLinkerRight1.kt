/*
 * Keeps one floating image button per activity, pinned to the bottom-right of the activity's
 * content container, and shows it only while a chosen fragment is visible in an activity of a
 * chosen class. The constructor wraps the button in a FrameLayout, adds that to
 * android.R.id.content and listens for global layout, and each layout pass recomputes visibility
 * from the stored fragment and activity class. As a RecyclerView scroll listener it fades the
 * button and disables taps while scrolling. A companion switch gates the public and private
 * methods, and turning it off removes the cached overlays.
 */
package com.zaltavia.view.floatView

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.text.DensityUtils
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class HomeFragmentFloatViewLinkerRight1(private val activity: FragmentActivity) :
    RecyclerView.OnScrollListener(), ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The android.R.id.content container found in initialize; the overlay is added to it and its
     * ViewTreeObserver delivers the layout callbacks.
     */
    private lateinit var content: ViewGroup
    /**
     * Visibility requires the activity to be an instance of this class; a null value keeps the
     * overlay hidden.
     */
    private var activityClass: Class<out FragmentActivity?>? = null
    /**
     * Only attachToContent sets this, and detachFromContent acts only when it is true.
     */
    private var attached = false
    private lateinit var parent: FrameLayout
    private lateinit var button: AppCompatImageView
    /**
     * Sizes and margins in dp, passed through DensityUtils.dp2px when the layout is built.
     */
    private val bottomMargin = 209f
    private val rightMargin = 12f
    private val floatButtonWidth = 50f
    private val floatButtonWidthHeight = 50f
    private var visible = false
    private var fragment: Fragment? = null
    /**
     * Defaults to doing nothing until setClickAction replaces it.
     */
    private var clickAction: () -> Unit = {}

    /**
     * Constructing while the switch is off leaves content, parent and button uninitialized, which
     * is why onScrollStateChanged and loadImage guard on button.isInitialized.
     */
    init {
        if (enabled) {
            initialize()
        }
    }

    private fun onFragmentAttached() {
        if (enabled && fragment != null) {
            runCatching { }
        }
    }

    private fun attachToContent() {
        if (!enabled) return
        content.addView(parent)
        attached = true
    }

    private fun updateVisibility() {
        if (!enabled) return
        val fragment = fragment
        val activityClass = activityClass
        // Without both a fragment and an activity class the overlay is hidden.
        if (fragment == null || activityClass == null) {
            hide()
            return
        }
        // Example: with setActivityClass(FragmentActivity::class.java) the class test always
        // passes for this activity, so showing depends only on fragment.isVisible; hiding the
        // fragment turns the overlay GONE on the next layout pass.
        if (fragment.isVisible && activityClass.isInstance(activity)) {
            show()
        } else {
            hide()
        }
    }

    private fun createButton() {
        if (!enabled) return
        button = AppCompatImageView(activity)
        button.setOnClickListener {
            if (!enabled) return@setOnClickListener
            clickAction()
        }
        button.layoutParams = LinearLayout.LayoutParams(
            DensityUtils.dp2px(floatButtonWidth),
            DensityUtils.dp2px(floatButtonWidthHeight)
        )
    }

    private fun createLayout() {
        if (!enabled) return
        parent = FrameLayout(activity)
        // WRAP_CONTENT keeps the frame the size of the button, and RIGHT or BOTTOM gravity with
        // the two margins pins it 12 dp from the right and 209 dp from the bottom, after
        // conversion.
        parent.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.RIGHT or Gravity.BOTTOM
            this.bottomMargin = DensityUtils.dp2px(this@HomeFragmentFloatViewLinkerRight1.bottomMargin)
            this.rightMargin = DensityUtils.dp2px(this@HomeFragmentFloatViewLinkerRight1.rightMargin)
        }
        createButton()
        parent.addView(button)
    }

    private fun detachFromContent() {
        if (attached) {
            content.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
            rootView?.removeView(parent)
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

    fun <T : FragmentActivity?> setActivityClass(activityClass: Class<T>) {
        if (!enabled) return
        this.activityClass = activityClass
    }

    /**
     * Fires on each layout pass of the content tree, so fragment visibility changes are tracked
     * without a dedicated callback.
     */
    override fun onGlobalLayout() {
        if (!enabled) return
        updateVisibility()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (!enabled || !::button.isInitialized) return

        // IDLE gives full opacity and restores clicks; any other state, dragging or settling, sets
        // alpha 0.5 and turns clicks off.
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                button.alpha = 1.0f
                button.isClickable = true
            }

            else -> {
                button.alpha = 0.5f
                button.isClickable = false
            }
        }
    }

    /**
     * Storing the fragment does not update visibility at once; the next global layout pass applies
     * it.
     */
    fun setFragment(fragment: Fragment) {
        if (!enabled) return
        this.fragment = fragment
        onFragmentAttached()
    }

    private fun initialize() {
        if (!enabled) return
        // The !! throws if no content view is found.
        content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        createLayout()
        if (!attached) {
            attachToContent()
        }
        // Registered only after the overlay is in the tree, so the first callback can act on it.
        content.viewTreeObserver.addOnGlobalLayoutListener(this)
        // The posted task sets GONE when it runs, so the overlay stays hidden until
        // updateVisibility shows it.
        parent.post { parent.visibility = View.GONE }
    }

    fun loadImage(url: String) {
        if (!enabled || !::button.isInitialized) return
        // The load is bound to the activity's lifecycle through Glide.with(activity).
        Glide.with(activity).load(url).into(button)
    }

    fun setClickAction(clickAction: () -> Unit) {
        if (!enabled) return
        this.clickAction = clickAction
    }

    companion object {
        private var enabled = true
        /**
         * Both the key and the value are weak: a strong value that holds its activity would keep
         * the key reachable and the entry would never drop.
         */
        private val mapLazy = lazy { WeakHashMap<FragmentActivity, WeakReference<HomeFragmentFloatViewLinkerRight1>>() }

        fun getInstance(activity: FragmentActivity): HomeFragmentFloatViewLinkerRight1 {
            // Null when no entry exists or the referenced instance was collected; either way a new
            // one is created.
            var instance = mapLazy.value[activity]?.get()
            if (instance == null) {
                instance = HomeFragmentFloatViewLinkerRight1(activity)
                // When disabled the instance is uninitialized and not cached, so repeated calls
                // each return a new inert object.
                if (enabled) {
                    mapLazy.value[activity] = WeakReference(instance)
                }
            }
            return instance
        }

        /**
         * 全局启用/禁用开关
         */
        fun setGlobalEnabled(isEnabled: Boolean) {
            // This switch belongs to this class only; HomeFragmentFloatViewLinkerLeft3 keeps its
            // own.
            enabled = isEnabled
            if (!enabled) {
                // 移除所有实例的悬浮视图并清空缓存
                mapLazy.value.forEach { (_, instance) ->
                    instance.get()?.detachFromContent()
                }
                // After the map is cleared, re-enabling makes getInstance create and attach a new
                // overlay rather than reuse a detached one.
                mapLazy.value.clear()
            }
        }
    }
}
