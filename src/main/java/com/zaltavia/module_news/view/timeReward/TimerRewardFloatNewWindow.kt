/*
 * Manages one floating countdown window per string id, all through a single lazily created
 * instance that the companion's attach returns. Attaching stores the activity and a forwarding
 * callback, then inflates and places the window. setData then builds and starts a
 * RewardFloatWindowNewControl, which reports timer start, ticks and destruction back here as the
 * ITimer callback. Those events drive the window's progress bar, and destruction runs the internal
 * dispatch, which saves the remaining time under the data object and clears every per-id map. The
 * window position is kept in preferences and rewritten after each drag animation, so later windows
 * open where the last one stopped.
 */
package com.zaltavia.module_news.view.timeReward

import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.animation.BounceInterpolator
import androidx.fragment.app.FragmentActivity
import app.video.tip.PreferenceDelegate
import app.common.base.store.delegate.sp
import app.text.DensityUtils
import app.text.ScreenUtils
import app.view.common.system.FloatWindow
import app.view.common.system.FloatWindowListener
import app.view.common.system.FloatWindowManager
import app.view.common.system.ToastBase
import com.dinuscxj.progressbar.CircleProgressBar
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.module_news.R
import com.zaltavia.module_video.view.timerReward.ITimer
import com.zaltavia.module_video.view.timerReward.ITimerFloat
import com.zaltavia.module_video.view.timerReward.RewardFloatWindowNewControl
import java.util.HashSet
import java.util.WeakHashMap

class TimerRewardFloatNewWindow private constructor() : ITimerFloat, ITimer.Callback {

    private val activities: WeakHashMap<String, FragmentActivity> by lazy {
        WeakHashMap<String, FragmentActivity>()
    }

    private val callbackMap: MutableMap<String, ITimerFloat.Callback> by lazy {
        mutableMapOf<String, ITimerFloat.Callback>()
    }

    /**
     * Per-id listener lists filled by registerCallback. The entry is dropped on dispatch, so
     * listeners must register again after a new attach.
     */
    private val callbacks: MutableMap<String, MutableList<ITimerFloat.Callback>> by lazy {
        mutableMapOf<String, MutableList<ITimerFloat.Callback>>()
    }

    private val controls: WeakHashMap<String,
            RewardFloatWindowNewControl?> by lazy {
        WeakHashMap<String, RewardFloatWindowNewControl?>()
    }

    private val dataMap: MutableMap<String, Any> by lazy {
        mutableMapOf<String, Any>()
    }

    /**
     * Declared as HashSet but built as a LinkedHashSet, whose insertion order is what lastOrNull
     * in the id getter depends on.
     */
    private val ids: HashSet<String> by lazy {
        LinkedHashSet<String>()
    }

    private var SLIDE_MARGIN = 0

    private val screenHeight: Int by lazy { ScreenUtils.getScreenHeight() }
    private val screenWidth: Int by lazy { ScreenUtils.getScreenWidth() }


    /**
     * -1 is the stored value before any drag. calculateView replaces it before the window is
     * built, and onMoveAnimEnd writes the dragged offset back.
     */
    private var positionX: Int by PreferenceDelegate(sp("float_wnd_x"), Int::class.javaObjectType, -1)
    private var positionY: Int by PreferenceDelegate(sp("float_wnd_y"), Int::class.javaObjectType, -1)

    /**
     * Remaining time saved at dispatch, keyed by the data object given to setData. It holds at
     * most 100 entries, and the least recently used ones are evicted first.
     */
    private val timeRecord: LruCache<Any, Long> by lazy {
        LruCache<Any, Long>(100)
    }

    private val views: MutableMap<String, View> by lazy {
        mutableMapOf<String, View>()
    }

    // Forwards float window events to the callbacks registered for this id
    private fun createCallback(id: String): ITimerFloat.Callback {
        // The list is created here when missing and shared with registerCallback, so callbacks
        // registered for this id after this call are seen by the returned callback.
        val list = callbacks.getOrPut(id) { mutableListOf() }
        return object : ITimerFloat.Callback {
            override fun onAttach(id: String) {
                list?.forEach { it.onAttach(id) }
            }

            override fun onShown(id: String) {
                list?.forEach { it.onShown(id) }
            }

            override fun onDismiss(id: String) {
                list?.forEach { it.onDismiss(id) }
            }

            override fun onDispatch(id: String) {
                list?.forEach { it.onDispatch(id) }
            }
        }
    }

    /**
     * Returns null until the activity, data and callback for the id are all stored. attach
     * supplies the activity and callback and setData the data, so in the companion's flow the
     * control is created from setData. The new control gets this object as its timer callback and
     * is started at once.
     */
    private fun createControl(id: String): RewardFloatWindowNewControl? {
        val activity = getActivity(id)
        val data = getData(id)
        val callback = getCallback(id)
        return if (activity == null || data == null || callback == null) {
            null
        } else {
            RewardFloatWindowNewControl(activity, data, callback, this, id).apply {
                registerTimerCallback(this@TimerRewardFloatNewWindow)
                start()
            }
        }
    }

    companion object {

        private val floatWindow: Lazy<TimerRewardFloatNewWindow> = lazy { TimerRewardFloatNewWindow() }

        /**
         * The window is only attached and given data while ConfigManager.browse_state is true. The
         * singleton is returned either way, so its id-based methods skip their work when nothing
         * was attached.
         */
        private fun attach(data: Any, activity: FragmentActivity, id: String): ITimerFloat {
            if (ConfigManager.browse_state) {
                getFloatWindow().attach(activity, id)
                getFloatWindow().setData(data, id)
            }

            return getFloatWindow()
        }

        /**
         * The one string is both the window id and the data object, so the saved time is keyed by
         * that same string.
         */
        fun attach(activity: FragmentActivity, data: String): ITimerFloat =
            attach(data, activity, data)

        private fun getFloatWindow(): TimerRewardFloatNewWindow = floatWindow.value
    }

    private fun dispatch(id: String) {
        // Only a tracked id is handled, so a second call for the same id does nothing. runCatching
        // absorbs a failing dataMap[id]!! when no data was set; then no time is saved, but the
        // cleanup still runs. onDispatch fires before callbackMap is cleared, because getCallback
        // reads that map.
        if (ids.contains(id)) {
            runCatching { getControl(id)?.availableTime?.let { timeRecord.put(dataMap[id]!!, it) } }
            getCallback(id)?.onDispatch(id)
            controls.remove(id)
            dataMap.remove(id)
            activities.remove(id)
            callbacks.remove(id)
            callbackMap.remove(id)
            views.remove(id)
            ids.remove(id)
            FloatWindowManager.destroy(id)
        }
    }

    private fun getActivity(id: String): FragmentActivity? = activities[id]

    private fun getCallback(id: String): ITimerFloat.Callback? = callbackMap[id]

    private fun getControl(id: String): RewardFloatWindowNewControl? = controls[id]

    private fun getData(id: String): Any? = dataMap[id]

    /**
     * The no-argument methods act on this id, the one attached most recently (ids keeps attach
     * order and attach re-adds its id); null means no window is attached.
     */
    private val id: String?
        get() = ids.lastOrNull()

    private fun initData(id: String, activity: FragmentActivity) {
        // Removing and then adding moves an already attached id to the end of the set, making it
        // the current id again.
        ids.remove(id)
        ids.add(id)
        activities[id] = activity
        callbackMap[id] = createCallback(id)
    }

    /**
     * Cases: with no entry or a null entry (an earlier creation failed), a new control is created.
     * A started control is kept. An unstarted control whose id matches is started. An unstarted
     * control with another id falls through to be replaced.
     */
    private fun setData(data: Any, id: String) {
        dataMap[id] = data
        if (controls.containsKey(id)) {
            controls[id]?.apply {
                if (isStarted) {
                    return
                } else {
                    if (this.id == id) {
                        start()
                        return
                    }
                }
            } ?: run {
                controls[id] = createControl(id)
                return
            }
        }
        controls[id] = createControl(id)
    }

    fun get(id: String): FloatWindow? {
        return FloatWindowManager.get(id)
    }

    override fun getAvailableTime(data: Any): Long = timeRecord.get(data) ?: 0L


    /**
     * The window is built at the current positionX/positionY with move type 1, SLIDE_MARGIN on
     * both sides and a 500 ms bounce move animation. Hide and show are forwarded as onDismiss and
     * onShown through the id's stored callback.
     */
    private fun setFloatWindow(id: String, view: View?) {
        FloatWindowManager.builder().setDesktopShow(
            false
        ).setTag(id).setX(positionX).setY(positionY).setMoveType(
            1, SLIDE_MARGIN, SLIDE_MARGIN
        ).setMoveStyle(500, BounceInterpolator()).setView(view!!).setViewStateListener(object : FloatWindowListener {
            override fun onDismiss() {

            }

            override fun onHide() {
                this@TimerRewardFloatNewWindow.getCallback(id)?.onDismiss(id)
            }

            override fun onMoveAnimEnd(mFloatView: ToastBase) {
                this@TimerRewardFloatNewWindow.positionX = mFloatView.xOffset
                this@TimerRewardFloatNewWindow.positionY = mFloatView.yOffset
            }

            override fun onShow() {
                this@TimerRewardFloatNewWindow.getCallback(id)?.onShown(id)
            }
        }).build()
    }

    /**
     * Returns the filter that the current control gives back, or the argument unchanged when there
     * is no current id or control.
     */
    override fun addTimerInterceptFilter(filter: (Long) -> Boolean): (Long) -> Boolean {
        var result = filter
        id?.apply { getControl(this)?.addTimerInterceptFilter(filter)?.apply { result = this } }
        return result
    }

    override fun attach(activity: FragmentActivity, id: String) {
        initData(id, activity)
        // An existing window for the id is reused, so inflation, placement and onAttach happen
        // only the first time; initData still runs on every call.
        if (get(id) == null) {
            val view: View = LayoutInflater.from(FloatWindowManager.getContext())
                .inflate(
                    R.layout.layout_new_timer, null, false
                )
            views[id] = view

            // An empty listener makes the view clickable without any action.
            view.setOnClickListener { }
            calculateView(id) // 这里计算要在setFloatWindow前面，否则无法获取正确的值
            this.setFloatWindow(id, view)
            getCallback(id)?.onAttach(id)
        }
    }

    override fun onTimerDestroy(current: Float, total: Float, interval: Float, id: String) {
        dispatch(id)
    }

    override fun onTimerEnd(current: Float, interval: Float, id: String) {
        super.onTimerEnd(current, interval, id)
    }

    /**
     * Sets the progress maximum, truncated, only while the window is showing; for example, a total
     * of 30.9 gives a maximum of 30.
     */
    override fun onTimerStart(total: Float, interval: Float, id: String) {
        get(id)?.apply {
            val view = this@TimerRewardFloatNewWindow.views[id]
            if (isShowing() && view != null) {
                view.findViewById<CircleProgressBar?>(R.id.progress)?.setMax(total.toInt())
            }
        }
    }

    /**
     * time滴答滴答
     */
    override fun onTimerTick(
        current: Float, total: Float, interval: Float, id: String
    ) {
        get(id)?.let {
            val view = views[id]
            if (it.isShowing() && view != null) {
                // post queues the update on the view's message queue, so it runs on the UI thread
                // whatever thread delivers the tick.
                view.post {
                    view.findViewById<CircleProgressBar?>(R.id.progress)?.progress = current.toInt()
                }
            }
        }
    }

    /**
     * Adds the callback to the current id's list and ignores duplicates. Nothing happens when no
     * id is attached.
     */
    override fun registerCallback(callback: ITimerFloat.Callback) {
        id?.apply {
            val list: MutableList<ITimerFloat.Callback> = callbacks[this]
                ?: mutableListOf<ITimerFloat.Callback>().also {
                    callbacks[this] = it
                }
            if (list.contains(callback)) return@apply
            list.add(callback)
        }
    }

    fun show(id: String) {
        get(id)?.show()
    }

    override fun unregisterCallback(callback: ITimerFloat.Callback) {
        id?.apply { callbacks[this]?.remove(callback) }
    }

    fun update(id: String) {
        get(id)?.let {
            // Moves the existing window to the stored position; it does nothing when no window
            // exists for the id.
            it.updatePosition(positionX, positionY)
        }
    }

    /**
     * Example: with screenWidth 1080, measuredWidth 200 and SLIDE_MARGIN 0, positionX 700 becomes
     * 880, while 300 or the default -1 becomes 0. positionY -1, or a value that pushes the view
     * past the bottom, becomes 200 dp in pixels. Any other negative value becomes 100.
     */
    fun calculateView(id: String) {
        val view = views[id] ?: return
        // Measuring is needed so that measuredWidth and measuredHeight hold values before the view
        // is ever laid out.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        if (positionX < screenWidth / 2) {
            if (positionX != SLIDE_MARGIN) {
                positionX = SLIDE_MARGIN
            }
        } else {
            if (positionX != screenWidth - view.measuredWidth - SLIDE_MARGIN) {
                positionX = screenWidth - view.measuredWidth - SLIDE_MARGIN
            }
        }
        if (positionY == -1 || positionY + view.measuredHeight > screenHeight) {
            positionY = DensityUtils.dp2px(200f)
        } else if (positionY < 0) {
            positionY = 100
        }
    }

    override fun show() {
        id?.let { show(it) }
    }

    fun dismiss(id: String) {
        get(id)?.dismiss()
    }

    override fun dismiss() {
        id?.let { dismiss(it) }
    }

    override fun dispatch() {
        // The timer callback is unregistered and the control destroyed, but the control stays in
        // the map, so the internal dispatch can still read its availableTime.
        id?.apply {
            getControl(this)?.unregisterTimerCallback(this@TimerRewardFloatNewWindow)
            getControl(this)?.destroy()
            dispatch(this)
        }
    }

    /**
     * False when no window exists for the id.
     */
    fun isShown(id: String): Boolean = get(id)?.isShowing() ?: false

    fun getView(id: String): View? = views[id]
}
