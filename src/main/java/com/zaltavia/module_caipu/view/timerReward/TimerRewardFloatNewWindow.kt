/*
 * A single shared instance shows one floating timer window per tag (the title of a data item)
 * above an activity and keeps a RewardFloatWindowNewControl for each tag, registering itself as
 * that control's timer callback so ticks update the window's circular progress bar. The companion
 * attach overloads first call the instance attach, which stores the activity and event forwarder,
 * inflates the view, snaps its position and builds the window. They then call setData, which
 * stores the data and creates, restarts or keeps the control. All per-tag state sits in parallel
 * maps keyed by tag; the private dispatch tears every entry down and saves the remaining time in
 * an LRU cache keyed by the data object. The parameterless ITimerFloat methods act on the most
 * recently attached tag, and the window position is shared by all tags and persisted through the
 * sp delegate.
 */
package com.zaltavia.module_caipu.view.timerReward

import android.util.LruCache
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.BounceInterpolator

import androidx.fragment.app.FragmentActivity

import com.dinuscxj.progressbar.CircleProgressBar
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.module_caipu.R
import com.zaltavia.module_video.view.timerReward.ITimer
import com.zaltavia.module_video.view.timerReward.ITimerFloat
import com.zaltavia.module_video.view.timerReward.RewardFloatWindowNewControl
import com.zaltavia.module_caipu.data.FoodDataDetailData
import com.zaltavia.module_common.data.CategoryData
import com.zaltavia.module_common.data.CategoryData1

import app.video.tip.sp
import app.text.DensityUtils
import app.text.ScreenUtils
import app.view.common.system.FloatWindowListenerDefaults
import app.view.common.system.FloatWindowManager
import app.view.common.system.FloatWindow
import app.view.common.system.FloatWindowListener
import app.view.common.system.ToastBase

import java.util.ArrayList
import java.util.HashSet
import java.util.WeakHashMap

class TimerRewardFloatNewWindow private constructor() : ITimerFloat, ITimer.Callback {

    /**
     * Tags in attach order; initData removes and re-adds a tag so it moves to the end, which the
     * id getter relies on.
     */
    private val ids by lazy { LinkedHashSet<String>() }
    private val activities by lazy { WeakHashMap<String, FragmentActivity>() }
    private val dataMap by lazy { mutableMapOf<String, Any>() }
    private val callbackMap by lazy { mutableMapOf<String, ITimerFloat.Callback>() }
    /**
     * Remaining time per data object, at most 10 entries with the least recently used evicted;
     * lookups depend on the data class's equals and hashCode.
     */
    private val timeRecord by lazy {
        LruCache<Any, Long>(10)
    }
    private val views by lazy { mutableMapOf<String, View>() }
    private val screenHeight by lazy { ScreenUtils.getScreenHeight() }
    private val screenWidth by lazy { ScreenUtils.getScreenWidth() }
    /**
     * -1 means no saved position, and calculateView replaces it with a snapped value.
     */
    private var positionX by sp("float_wnd_x", -1)
    private var positionY by sp("float_wnd_y", -1)
    /**
     * Zero, so windows sit flush against the screen edge.
     */
    private var SLIDE_MARGIN = 0
    /**
     * External listeners per tag, filled by registerCallback and reached through the forwarder
     * that createCallback builds.
     */
    private val callbacks by lazy {
        mutableMapOf<String, MutableList<ITimerFloat.Callback>>()
    }
    private val controls by lazy { WeakHashMap<String, RewardFloatWindowNewControl>() }

    companion object {
        private val floatWindow by lazy { TimerRewardFloatNewWindow() }

        fun attach(activity: FragmentActivity, data: FoodDataDetailData.BusData): ITimerFloat {
            return attach(data, activity, data.title)
        }


        fun attach(activity: FragmentActivity, data: CategoryData.BusData): ITimerFloat {
            return attach(data, activity, data.title)
        }

        fun attach(activity: FragmentActivity, data: CategoryData1.BusData): ITimerFloat {
            return attach(data, activity, data.title)
        }

        /**
         * Order matters: attach stores the activity and forwarder that createControl needs, so
         * calling setData first would leave the control null.
         */
        private fun attach(data: Any, activity: FragmentActivity, tag: String): ITimerFloat {
            floatWindow.attach(activity, tag)
            floatWindow.setData(data, tag)
            return floatWindow
        }

        /**
         * Does nothing unless ConfigManager.browse_state is set; pauses the control before the
         * full teardown.
         */
        fun dispatch(id: String) {
            if (ConfigManager.browse_state) {
                floatWindow.getControl(id)?.pause()
                floatWindow.dispatch(id)
            }
        }
    }

    /**
     * initData always runs, but a window is built only when none exists for the tag, so
     * re-attaching an existing tag only refreshes its activity, order and forwarder.
     */
    override fun attach(activity: FragmentActivity, tag: String) {
        initData(tag, activity)
        if (FloatWindowManager.get(tag) == null) {
            val view = LayoutInflater.from(FloatWindowManager.getContext())
                    .inflate(R.layout.layout_skin_timer1, null, false)
            // The empty click listener keeps taps from falling through to anything below the
            // window.
            views[tag] = view.apply { setOnClickListener { } }

            calculateView(tag)
            setFloatWindow(tag, view)
            getCallback(tag)?.onAttach(tag)
        }
    }

    fun get(tag: String): FloatWindow? = FloatWindowManager.get(tag)

    fun getView(tag: String) = views[tag]

    fun isShown(tag: String) = get(tag)?.isShowing() == true

    fun show(tag: String) {
        get(tag)?.show()
    }

    fun dismiss(tag: String) {
        get(tag)?.hide()
    }

    fun update(tag: String) {
        get(tag)?.updatePosition(positionX, positionY)
    }

    /**
     * Measures with no constraints to get the view's natural size, then snaps X to the nearer
     * edge. With a width of 1080, a view 200 wide and positionX 700, X becomes 880; the default -1
     * is below half, so it becomes 0.
     */
    fun calculateView(tag: String) {
        views[tag]?.apply {
            measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            when {
                positionX < screenWidth / 2 -> {
                    // Writes only on change, so the sp value is not rewritten needlessly.
                    if (positionX != SLIDE_MARGIN) positionX = SLIDE_MARGIN
                }
                else -> {
                    if (positionX != screenWidth - measuredWidth - SLIDE_MARGIN) positionX = screenWidth - measuredWidth - SLIDE_MARGIN
                }
            }

            // An unset Y, or one that would push the bottom off screen, resets to 200dp; any other
            // negative Y becomes 100 px.
            if (positionY == -1 || positionY + measuredHeight > screenHeight) positionY = DensityUtils.dp2px(200f)
            else if (positionY < 0) positionY = 100
        }
    }

    /**
     * LinkedHashSet keeps insertion order and attach re-adds its tag, so with several tags this is
     * the most recently attached one.
     */
    private val id get() = ids.lastOrNull()


    override fun show() {
        id?.let { show(it) }
    }

    override fun dismiss() {
        id?.let { dismiss(it) }
    }

    /**
     * Detaches this object from the control's timer and destroys the control before clearing the
     * tag's state.
     */
    override fun dispatch() {
        id?.let {
            getControl(it)?.unregisterTimerCallback(this)
            getControl(it)?.destroy()
            dispatch(it)
        }
    }

    private fun initData(tag: String, activity: FragmentActivity) {
        ids.remove(tag)
        ids.add(tag)
        activities[tag] = activity
        // A fresh forwarder replaces the old one on every attach.
        callbackMap[tag] = createCallback(tag)
    }

    /**
     * Forwards the window events to the callbacks registered for this id.
     */
    private fun createCallback(tag: String): ITimerFloat.Callback {
        // The list is looked up on every event, so callbacks registered later are reached.
        return object : ITimerFloat.Callback {
            override fun onAttach(id: String) {
                callbacks[tag]?.forEach { it.onAttach(id) }
            }

            override fun onShown(id: String) {
                callbacks[tag]?.forEach { it.onShown(id) }
            }

            override fun onDismiss(id: String) {
                callbacks[tag]?.forEach { it.onDismiss(id) }
            }

            override fun onDispatch(id: String) {
                callbacks[tag]?.forEach { it.onDispatch(id) }
            }
        }
    }


    /**
     * Creates a control when none is stored or the stored one is null (createControl can return
     * null). It keeps one that is already started, restarts one with the same id, and otherwise
     * replaces it.
     */
    private fun setData(data: Any, tag: String) {
        dataMap[tag] = data

        if (controls.containsKey(tag)) {
            val control = controls[tag]
            if (control == null) {
                controls[tag] = createControl(tag)
            } else {
                if (control.isStarted) return

                if (control.id == tag) {
                    control.start()
                } else {
                    controls[tag] = createControl(tag)
                }
            }
        } else {
            controls[tag] = createControl(tag)
        }
    }

    /**
     * Returns null if the activity, data or forwarder for the tag is missing; a new control is
     * registered and started at once.
     */
    private fun createControl(tag: String): RewardFloatWindowNewControl? {
        val activity = getActivity(tag)
        val data = getData(tag)
        val callback = getCallback(tag)

        if (activity == null || data == null || callback == null) {
            return null
        }

        return RewardFloatWindowNewControl(activity, data, callback,
                this@TimerRewardFloatNewWindow, tag)
                .also { it.registerTimerCallback(this@TimerRewardFloatNewWindow);it.start() }
    }

    /**
     * WindowManager detach
     */
    private fun dispatch(id: String) {
        // The membership check makes a second teardown of the same tag a no-op.
        if (ids.contains(id)) {
            // Failures here, including missing data for the !!, are swallowed so the teardown
            // below still runs.
            runCatching {
                getControl(id)?.let {
                    val availableTime = it.availableTime
                    timeRecord.put(dataMap[id]!!, availableTime)
                }
            }
            // Notified before callbacks is cleared, so the listeners still receive onDispatch.
            callbackMap[id]?.onDispatch(id)

            controls.remove(id)
            dataMap.remove(id)
            activities.remove(id)
            callbacks.remove(id)
            views.remove(id)
            ids.remove(id)
            FloatWindowManager.remove(id)
        }
    }

    private fun setFloatWindow(tag: String, view: View?) {
        // Builds a non-draggable window with a 500 ms bounce animation; after the move animation
        // ends, the final offsets are written back to the shared position.
        FloatWindowManager.builder()
                .setDraggable(false)
                .setTag(tag)
                .setX(positionX)
                .setY(positionY)
                .setGravity(Gravity.CENTER_HORIZONTAL, SLIDE_MARGIN, SLIDE_MARGIN)
                .setAnimation(500L, BounceInterpolator())
                .setView(view!!)
                .setListener(object : FloatWindowListener {
                    override fun onTouchUp() {
                        FloatWindowListenerDefaults.onTouchUp(this)
                    }

                    override fun onTouchDown() {
                        FloatWindowListenerDefaults.onTouchDown(this)
                    }

                    override fun onShow() {
                        getCallback(tag)?.onShown(tag)
                    }

                    override fun onHide() {
                        getCallback(tag)?.onDismiss(tag)
                    }

                    // Left empty; hiding is reported through onHide instead.
                    override fun onDismiss() {
                    }

                    override fun onMove(x: Int, y: Int) {
                        FloatWindowListenerDefaults.onMove(this, x, y)
                    }

                    override fun onMoveAnimEnd(mFloatView: ToastBase) {
                        positionX = mFloatView.xOffset
                        positionY = mFloatView.yOffset
                    }
                }).show()
    }


    private fun getActivity(tag: String): FragmentActivity? = activities[tag]

    private fun getData(tag: String) = dataMap[tag]

    private fun getCallback(tag: String) = callbackMap[tag]

    private fun getControl(tag: String) = controls[tag]

    /**
     * The progress maximum is set only while the window is showing.
     */
    override fun onTimerStart(total: Float, totalTime: Float, tag: String) {
        val floatWindow = get(tag) ?: return
        val view = views[tag] ?: return
        if (floatWindow.isShowing()) {
            view.findViewById<CircleProgressBar>(R.id.progress)?.setMax(total.toInt())
        }
    }

    override fun onTimerTick(progress: Float, total: Float, totalTime: Float, tag: String) {
        val floatWindow = get(tag) ?: return
        val view = views[tag] ?: return
        if (floatWindow.isShowing()) {
            // Posted so the progress update runs on the view's UI thread whatever thread the tick
            // arrives on.
            view.post {
                view.findViewById<CircleProgressBar>(R.id.progress)?.setProgress(progress.toInt())
            }
        }
    }

    override fun onTimerEnd(progress: Float, total: Float, tag: String) {
        super.onTimerEnd(progress, total, tag)
    }

    /**
     * When a control is destroyed, its tag goes through the full teardown, which also records its
     * remaining time.
     */
    override fun onTimerDestroy(progress: Float, total: Float, totalTime: Float, tag: String) {
        dispatch(tag)
    }

    /**
     * Returns 0 for data with no recorded time, including entries already evicted from the LRU.
     */
    override fun getAvailableTime(data: Any): Long {
        return timeRecord[data] ?: 0L
    }

    /**
     * With no current tag or control, the filter is returned unchanged.
     */
    override fun addTimerInterceptFilter(filter: (time: Long) -> Boolean): (time: Long) -> Boolean {
        return id?.let { getControl(it)?.addTimerInterceptFilter(filter) } ?: filter
    }

    /**
     * Ignored when nothing is attached; adding the same callback twice keeps only one copy.
     */
    override fun registerCallback(callback: ITimerFloat.Callback) {
        id?.let { id ->
            val list = callbacks.getOrPut(id) { ArrayList() }

            if (list.contains(callback)) return
            else list.add(callback)
        }
    }

    override fun unregisterCallback(callback: ITimerFloat.Callback) {
        id?.let {
            callbacks[it]?.remove(callback)
        }
    }
}
