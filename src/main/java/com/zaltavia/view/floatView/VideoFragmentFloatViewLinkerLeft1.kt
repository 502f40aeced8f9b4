/*
 * Places a 50dp image button in a full-width strip 150dp from the top and 10dp from the left of an
 * activity's content view. The strip is shown only while a given fragment is visible and the
 * activity is an instance of a set class. getInstance returns one instance per activity from a
 * weak map, and each global layout of the content view rechecks visibility. While a RecyclerView
 * scrolls, the button is dimmed and unclickable. Clearing the shared enabled flag detaches every
 * cached instance, empties the map and makes most members return early.
 */
package com.zaltavia.view.floatView

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.text.DensityUtils
import com.bumptech.glide.Glide
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class VideoFragmentFloatViewLinkerLeft1(private val activity: FragmentActivity) :
    RecyclerView.OnScrollListener(), ViewTreeObserver.OnGlobalLayoutListener {

    // Margins and sizes in dp
    private var attached = false
    private val topMargin = 150f
    private val leftMargin = 10f
    private val buttonWidth = 50f
    private val buttonHeight = 50f

    /**
     * Does nothing until setClickAction replaces it.
     */
    private var clickAction: () -> Unit = {}

    /**
     * While this is null, updateVisibility keeps the strip hidden.
     */
    private var activityClass: Class<*>? = null

    /**
     * The lateinit views are only created here when enabled is true. Other members check enabled,
     * and the public ones also check that the button exists before touching it.
     */
    init {
        if (enabled) {
            setupViews()
        }
    }

    private fun setupViews() {
        if (!enabled) return
        // Throws if the activity has no content view yet, so the instance must be created after
        // setContentView.
        content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        createContainer()
        if (!attached) {
            addToContent()
        }
        // From here on, every layout pass of the content view calls onGlobalLayout, which reruns
        // updateVisibility.
        content.viewTreeObserver.addOnGlobalLayoutListener(this)
        // Posting the hide defers it to after the current message, so the strip starts hidden
        // until a visibility check shows it.
        parent.post { parent.visibility = View.GONE }
    }

    private var fragment: Fragment? = null
    private var visible: Boolean = false
    private lateinit var content: ViewGroup
    private lateinit var parent: FrameLayout
    private lateinit var button: AppCompatImageView

    private fun notifySetFragment() {
        if (!enabled || fragment == null) return
        runCatching { }
    }


    private fun addToContent() {
        if (!enabled) return
        content.addView(parent)
        attached = true
    }

    private fun updateVisibility() {
        if (!enabled) return
        val clazz = activityClass
        val frag = fragment
        // Both the activity class and the fragment must be set; if either is missing, the strip is
        // hidden.
        if (clazz == null || frag == null) {
            hide()
            return
        }
        // For example, if MainActivity is set and the activity is a MainActivity, a visible
        // fragment shows the strip and a hidden one hides it.
        if (frag!!.isVisible && clazz.isInstance(activity)) {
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
        button.layoutParams =
            LinearLayout.LayoutParams(
                DensityUtils.dp2px(buttonWidth),
                DensityUtils.dp2px(buttonHeight)
            )
    }

    private fun createContainer() {
        if (!enabled) return
        parent = FrameLayout(activity).apply {
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            lp.topMargin = DensityUtils.dp2px(topMargin)
            lp.leftMargin = DensityUtils.dp2px(leftMargin)
            layoutParams = lp
        }
        // createButton must run before addView because it assigns the lateinit button.
        createButton()
        parent.addView(button)
    }

    private fun removeFromContent() {
        // Removing the layout listener first stops further onGlobalLayout calls from reaching a
        // detached view.
        if (!attached) return
        content.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
        contentView?.removeView(parent)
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

    /**
     * 只在 Activity 属于该类型时显示按钮
     */
    fun <T : FragmentActivity> setActivityClass(activityClass: Class<T>) {
        if (!enabled) return
        this.activityClass = activityClass
    }

    override fun onGlobalLayout() {
        if (!enabled) return
        updateVisibility()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // The isInitialized check covers instances built while enabled was false, whose views were
        // never created.
        if (!enabled || !::button.isInitialized) return
        // Any state other than idle, such as dragging or settling, sets alpha to 0.5 and blocks
        // clicks until the list is idle again.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            button.alpha = 0.5f
            button.isClickable = false
        } else {
            button.alpha = 1f
            button.isClickable = true
        }
    }

    fun setFragment(fragment: Fragment) {
        if (!enabled) return
        this.fragment = fragment
        notifySetFragment()
    }

    fun loadImage(url: String) {
        if (!enabled || !::button.isInitialized) return
        // The loaded image is drawn inside the fixed 50dp layout params set in createButton.
        Glide
            .with(activity)
            .load(url)
            .into(button)
    }

    fun setClickAction(action: () -> Unit) {
        if (!enabled) return
        clickAction = action
    }


    companion object {

        /**
         * Weak keys let a finished activity drop out of the map. Wrapping the value in a
         * WeakReference stops the instance, which holds the activity, from keeping its own key
         * alive.
         */
        private val instances by lazy { WeakHashMap<FragmentActivity, WeakReference<VideoFragmentFloatViewLinkerLeft1>>() }

        fun getInstance(activity: FragmentActivity): VideoFragmentFloatViewLinkerLeft1 {
            // If the entry is missing or its instance was collected, this gives null and a new
            // instance is built.
            var instance = instances[activity]?.get()
            if (instance == null) {
                instance = VideoFragmentFloatViewLinkerLeft1(activity)
                // While disabled, a new view-less instance is returned on each call and is not
                // cached.
                if (enabled) {
                    instances[activity] = WeakReference(instance)
                }
            }
            return instance
        }

        /**
         * One flag shared by every instance across all activities.
         */
        private var enabled = true

        fun setEnabled(value: Boolean) {
            enabled = value
            if (!enabled) {
                // Entries whose instance was already collected are skipped by get() returning
                // null.
                instances.forEach { (_, instance) ->
                    instance.get()?.removeFromContent()
                }
                instances.clear()
            }
        }
    }

}
