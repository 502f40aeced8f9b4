/*
 * Keeps one floating image button per activity, placed near the top-left of the activity's content
 * view, and shows it only when the host activity is an instance of a class given through
 * setActivityClass. The companion's getOrCreate caches an instance per activity, whose init builds
 * a full-width FrameLayout container holding the button, adds it to android.R.id.content and
 * registers for global layout callbacks. Each layout pass re-checks the activity class, so the
 * button stays hidden until one is set. As a RecyclerView scroll listener it dims and blocks the
 * button while a list scrolls, and the shared enabled flag gates nearly every call.
 */
package com.zaltavia.view.floatView

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import app.text.DensityUtils
import com.bumptech.glide.Glide
import java.util.WeakHashMap

class MenuDetailActivityFloatViewLinkerLeft1(private val activity: FragmentActivity) :
    RecyclerView.OnScrollListener(), ViewTreeObserver.OnGlobalLayoutListener {
    companion object {
        /**
         * Keyed weakly by activity; an entry is removed once its activity is destroyed.
         */
        private val instances: WeakHashMap<FragmentActivity, MenuDetailActivityFloatViewLinkerLeft1> by lazy {
            WeakHashMap()
        }
        private var enabled = true

        /**
         * A new instance is cached, and dropped on ON_DESTROY, only while enabled; when disabled
         * each call returns a fresh instance with no views that is not kept.
         */
        fun getOrCreate(activity: FragmentActivity): MenuDetailActivityFloatViewLinkerLeft1 {
            return instances[activity] ?: MenuDetailActivityFloatViewLinkerLeft1(activity).also {
                if (enabled) {
                    instances[activity] = it
                    activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_DESTROY) instances.remove(activity)
                    })
                }
            }
        }

        /**
         * Disabling detaches every cached float view and empties the cache; enabling only flips
         * the flag, so views exist only on instances created after that.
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
     * Assigned only by initViews when enabled at construction, hence the isInitialized checks
     * before the button is used.
     */
    private lateinit var content: ViewGroup
    private lateinit var parent: android.widget.FrameLayout
    private lateinit var button: AppCompatImageView
    private var attached = false
    private var visible = false
    private var activityClass: Class<*>? = null
    /**
     * Converted with DensityUtils.dpToPx, placing the container 150dp below the top and 10dp from
     * the left of the content view.
     */
    private val topMarginDp = 150f
    private val leftMarginDp = 10f
    private val buttonWidthDp = 50f
    private val buttonHeightDp = 50f
    private var onClick: () -> Unit = {}

    init {
        if (enabled) {
            initViews()
        }
    }

    private fun attachContainer() {
        if (!enabled) return
        // 将悬浮容器添加到内容视图
        content.addView(parent)
        attached = true
    }

    /**
     * Unlike a fragment-based check, only the activity's class matters here: a null class hides,
     * and a class the activity is an instance of shows, on every layout pass.
     */
    private fun updateVisibility() {
        if (!enabled) return
        if (activityClass == null) hide() else if (activityClass!!.isInstance(activity)) {
            show()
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
        // MATCH_PARENT width with no gravity lets the button sit at the container's start, so the
        // left and top margins alone set its position.
        val layoutParams = android.widget.FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        layoutParams.topMargin = DensityUtils.dpToPx(topMarginDp)
        layoutParams.leftMargin = DensityUtils.dpToPx(leftMarginDp)
        parent.layoutParams = layoutParams
        createButton()
        parent.addView(button)
    }

    /**
     * The container is created before attachContainer adds it, and the layout listener is
     * registered only after it is attached.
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
     * Skips instances that never attached; otherwise unregisters the layout listener and removes
     * the container from the content view.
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
     * Any non-idle state halves alpha and blocks clicks until the list reports SCROLL_STATE_IDLE
     * again; this needs the object registered on a RecyclerView.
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
     * Glide loads the URL into the button with a request tied to the activity.
     */
    fun loadImage(url: String) {
        if (!enabled || !::button.isInitialized) return
        Glide.with(activity).load(url).into(button)
    }

    /**
     * The stored action runs from the button's click listener, only while enabled and while the
     * button is clickable.
     */
    fun setClickAction(action: () -> Unit) {
        if (!enabled) return
        onClick = action
    }
}
