/*
 * Places a 50 by 50 dp image button over an activity's content view, 12 dp in from the left and
 * 274 dp above the bottom. The button is made visible only when a chosen fragment is visible and
 * the activity matches a chosen class. One instance per activity is cached by getOrCreate in a
 * weak map. Its constructor creates, attaches and hides the views and listens for global layout,
 * where visibility is re-evaluated. It also acts as a RecyclerView scroll listener that fades the
 * button during scrolling. A static switch, shared by all instances, short-circuits every entry
 * point and, when cleared, detaches every stored float view.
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import app.text.DensityUtils
import com.bumptech.glide.Glide
import java.util.WeakHashMap

class HomeFragmentFloatViewLinkerLeft2(private val activity: FragmentActivity) : RecyclerView.OnScrollListener(), ViewTreeObserver.OnGlobalLayoutListener {

    // ===========================
    // Companion: global switch and per-activity instances
    // ===========================
    companion object {
        /** Enabled by default; when switched off every entry point does nothing */
        private var enabled: Boolean = true

        /**
         * Weak keys let an entry vanish once its activity is no longer strongly held; the
         * ON_DESTROY observer added in getOrCreate drops it earlier.
         */
        private val viewMap: WeakHashMap<FragmentActivity, HomeFragmentFloatViewLinkerLeft2> by lazy {
            WeakHashMap<FragmentActivity, HomeFragmentFloatViewLinkerLeft2>()
        }

        /**
         * A new instance is cached and bound to ON_DESTROY only while enabled. Otherwise every
         * call returns a new, uncached instance with no views, whose methods all return at their
         * guards.
         */
        fun getOrCreate(activity: FragmentActivity): HomeFragmentFloatViewLinkerLeft2 {
            return viewMap[activity] ?: HomeFragmentFloatViewLinkerLeft2(activity).also {
                if (enabled) {
                    viewMap[activity] = it
                    activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_DESTROY) viewMap.remove(activity)
                    })
                }
            }
        }

        /** Turns the feature on or off for all activities */
        fun setGlobalEnabled(enabledFlag: Boolean) {
            enabled = enabledFlag
            // Re-enabling does not restore anything: the map is emptied, so views reappear only
            // for instances made by later getOrCreate calls.
            if (!enabled) {
                // Switching off removes every float view and forgets the instances
                viewMap.forEach { it.value.removeFromContent() }
                viewMap.clear()
            }
        }
    }

    // ===========================
    // Layout sizes in dp
    // ===========================
    private val bottomMarginDp = 274f
    private val leftMarginDp = 12f
    private val buttonWidthDp = 50f
    private val buttonHeightDp = 50f

    // ===========================
    // Internal state
    // ===========================
    private lateinit var contentView: ViewGroup
    /**
     * These views are assigned only when the switch is on at construction; loadImage and
     * onScrollStateChanged check floatButton.isInitialized for the other case.
     */
    private lateinit var parentLayout: FrameLayout
    private lateinit var floatButton: AppCompatImageView
    private var attached = false      // whether the float view was added to content
    private var visible = false       // whether the float view is shown
    private var activityClass: Class<*>? = null
    private var fragment: Fragment? = null
    /**
     * Defaults to doing nothing, so a click before setClickAction has no effect.
     */
    private var clickAction: () -> Unit = NoOpAction

    private object NoOpAction : () -> Unit {
        override fun invoke() {}
    }

    init {
        if (enabled) setUpViews()
    }

    // ===========================
    // Public API (every entry point checks the enabled switch)
    // ===========================

    fun setFragment(fragment: Fragment) {
        if (!enabled) return
        this.fragment = fragment
        onFragmentSet()
    }

    fun <T: FragmentActivity> setActivityClass(activityClass: Class<T>) {
        if (!enabled) return
        this.activityClass = activityClass
    }

    fun setClickAction(action: () -> Unit) {
        if (!enabled) return
        this.clickAction = action
    }

    fun loadImage(url: String) {
        if (!enabled || !::floatButton.isInitialized) return
        Glide.with(activity).load(url).into(floatButton)
    }

    // ===========================
    // Internal logic
    // ===========================

    private fun onFragmentSet() {
        if (!enabled || fragment == null) return
        runCatching { }
    }

    private fun updateVisibility() {
        if (!enabled) return
        val fragment = this.fragment
        val activityClass = this.activityClass
        // Shown only when both are set and match; for example, an activity class with no fragment
        // leaves it hidden. Fragment.isVisible is true only when the fragment is added, not
        // hidden, and its view is attached and visible.
        if (activityClass != null && fragment != null) {
            if (fragment.isVisible && activityClass.isInstance(activity)) show() else hide()
        } else hide()
    }

    private fun createButton() {
        if (!enabled) return
        floatButton = AppCompatImageView(activity).apply {
            // Reading the switch on each click means disabling it also silences clicks on a button
            // still on screen.
            setOnClickListener { if (enabled) clickAction() }
            layoutParams = LinearLayout.LayoutParams(
                DensityUtils.dp2px(buttonWidthDp),
                DensityUtils.dp2px(buttonHeightDp)
            )
        }
    }

    private fun createLayout() {
        if (!enabled) return
        parentLayout = FrameLayout(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM
                bottomMargin = DensityUtils.dp2px(bottomMarginDp)
                leftMargin = DensityUtils.dp2px(leftMarginDp)
            }
        }
        createButton()
        parentLayout.addView(floatButton)
    }

    private fun setUpViews() {
        if (!enabled) return
        // The frame is appended to the content container, so it draws on top of views already
        // there.
        contentView = activity.findViewById(android.R.id.content)
        createLayout()
        if (!attached) addToContent()
        // Each layout pass in the content tree triggers updateVisibility, so fragment visibility
        // changes are picked up here.
        contentView.viewTreeObserver.addOnGlobalLayoutListener(this)
        // The frame becomes hidden once this runnable runs; after that, onGlobalLayout controls
        // visibility.
        parentLayout.post { parentLayout.visibility = View.GONE }
    }

    private fun addToContent() {
        if (!enabled) return
        contentView.addView(parentLayout)
        attached = true
    }

    private fun removeFromContent() {
        if (attached) {
            // The frame is then removed from a fresh content lookup, which does nothing if that
            // lookup returns null.
            contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            (activity.findViewById<ViewGroup?>(android.R.id.content))?.removeView(parentLayout)
        }
    }

    private fun show() {
        if (!enabled) return
        visible = true
        parentLayout.visibility = View.VISIBLE
    }

    private fun hide() {
        if (!enabled) return
        visible = false
        parentLayout.visibility = View.GONE
    }

    // ===========================
    // Callbacks (all check the enabled switch)
    // ===========================

    override fun onGlobalLayout() {
        if (!enabled) return
        updateVisibility()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (!enabled || !::floatButton.isInitialized) return
        // Dim and disable the button while the list is scrolling
        when (newState) {
            // While IDLE the button is opaque and clickable; while DRAGGING or SETTLING it is half
            // transparent and ignores clicks. This only fires for RecyclerViews this instance was
            // added to.
            RecyclerView.SCROLL_STATE_IDLE -> { floatButton.alpha = 1f; floatButton.isClickable = true }
            else -> { floatButton.alpha = 0.5f; floatButton.isClickable = false }
        }
    }
}
