/*
 * Keeps one shared floating countdown window per id. The companion's attach uses a bus item's
 * title as the id and does nothing unless ConfigManager.browse_state is true. attach records the
 * host fragment and a forwarding callback, and inflates and positions the view while no window
 * exists for the id. setData then builds and starts a RewardFloatWindowControl that reports timer
 * events back to this object. Ticks drive the CircleProgressBar, and when the timer is destroyed,
 * dispatch saves the remaining time under the data object and clears every map entry for the id.
 * Calls without an id act on the id attached most recently.
 */
package com.zaltavia.module_video.view.timerReward

import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.animation.BounceInterpolator
import app.video.tip.PreferenceDelegate
import app.text.DensityUtils
import app.text.ScreenUtils
import app.view.common.system.FloatWindowListener
import app.view.common.system.FloatWindowManager
import app.view.common.system.ToastBase
import com.dinuscxj.progressbar.CircleProgressBar
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.module_common.data.CategoryData
import com.zaltavia.module_video.R
import java.util.WeakHashMap
import com.zaltavia.module_video.view.timerReward.RewardFloatWindowNewControl as RewardFloatWindowControl

/**
 * There is a single instance, reached only through the companion's lazy floatWindow, so all ids
 * share these maps.
 */
class TimerRewardFloatWindow private constructor() : ITimerFloat, ITimer.Callback {
    private val ids by lazy { linkedSetOf<String>() }
    /**
     * ids keeps attach order and attach re-adds its id, so this is the id attached most recently.
     */
    private val id get() = ids.lastOrNull()

    private val activities by lazy { WeakHashMap<String, BaseFragment>() }
    private val screenHeight by lazy { ScreenUtils.getScreenHeight() }
    private val screenWidth by lazy { ScreenUtils.getScreenWidth() }
    private val dataMap by lazy { HashMap<String, Any>() }
    private val callbackMap by lazy { HashMap<String, ITimerFloat.Callback>() }
    /**
     * Holds the remaining time per data object and is filled by dispatch. Only the three most
     * recently stored entries survive, and getAvailableTime gives 0 for any other.
     */
    private val timeRecord by lazy { LruCache<Any, Long>(3) }
    private val views by lazy { HashMap<String, View>() }
    /**
     * Gap kept from the left or right screen edge when calculateView snaps the window. It is also
     * passed to setGravity.
     */
    private val SLIDE_MARGIN = 30

    // Position of the float window, persisted in preferences; -1 means not set yet
    private var positionX: Int by PreferenceDelegate({ "float_wnd_x" }, Int::class.javaObjectType, -1)
    private var positionY: Int by PreferenceDelegate({ "float_wnd_y" }, Int::class.javaObjectType, -1)

    private val callbacks by lazy { hashMapOf<String, MutableList<ITimerFloat.Callback>>() }
    /**
     * Holds null for an id whose control could not be built yet, and setData treats that as a
     * reason to try again.
     */
    private val controls by lazy { WeakHashMap<String, RewardFloatWindowControl?>() }

    /**
     * initData calls this on every attach, so the forwarder in callbackMap is replaced each time.
     * getOrPut keeps the same listener list, so callbacks registered earlier still get events.
     */
    private fun createCallback(id: String): ITimerFloat.Callback {
        // The list is created here if missing, so callbacks registered later for this id are added
        // to the same list the returned forwarder reads.
        val list = callbacks.getOrPut(id) { mutableListOf() }
        // Forwards every event to the callbacks registered for this id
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
     * Hands the filter to the current id's control and returns what the control gives back. With
     * no current id, no control, or a null result, the filter passed in is returned unchanged.
     */
    override fun addTimerInterceptFilter(filter: Function1<Long, Boolean>): Function1<Long, Boolean> {
        var ft: Function1<Long, Boolean> = filter
        id?.let {
            getControl(it)?.addTimerInterceptFilter(filter)?.let { f ->
                ft = f
            }
        }
        return ft
    }
    /**
     * Returns null unless the fragment, data and forwarding callback are all stored for the id.
     * The new control is registered for timer events here and started at once.
     */
    private fun createControl(id: String): RewardFloatWindowControl? {
        val activity = getActivity(id)
        val data = getData(id)
        val callback = getCallback(id)
        if (activity != null && data != null && callback != null) {
            return RewardFloatWindowControl(activity, data, callback, this, id).apply {
                registerTimerCallback(this@TimerRewardFloatWindow)
                start()
            }
        }
        return null
    }

    /**
     * Ignores ids that are not attached. The remaining time is saved before dataMap is cleared,
     * and runCatching absorbs a missing data entry or a failing control call. onDispatch must run
     * before callbackMap.remove, because the forwarder is found through that map. The control
     * entry is dropped but not destroyed here.
     */
    private fun dispatch(id: String) {
        if (ids.contains(id)) {
            kotlin.runCatching {
                getControl(id)?.getAvailableTime()?.let { time ->
                    timeRecord.put(dataMap[id]!!, time)
                }
            }

            getCallback(id)?.onDispatch(id)

            controls.remove(id)
            dataMap.remove(id)
            activities.remove(id)
            callbacks.remove(id)
            callbackMap.remove(id)
            views.remove(id)
            ids.remove(id)
            FloatWindowManager.remove(id)
        }
    }

    private fun getActivity(id: String) = activities[id]

    private fun getCallback(id: String) = callbackMap[id]
    private fun getControl(id: String) = controls[id]

    private fun getData(id: String) = dataMap[id]

    /**
     * Removing and then adding moves a re-attached id to the end of the ordered set, which makes
     * it the current id.
     */
    private fun initData(id: String, activity: BaseFragment) {
        ids.remove(id)
        ids.add(id)
        activities[id] = activity
        callbackMap[id] = createCallback(id)
    }

    /**
     * Example: a missing or null entry builds a control, and a started control is left alone. An
     * unstarted control whose getId matches is started again; otherwise it is replaced.
     */
    private fun setData(data: Any, id: String) {
        dataMap[id] = data
        if (controls.containsKey(id)) {
            val control = controls[id]
            if (control == null) {
                controls[id] = createControl(id)
            } else {
                if (control.isStarted()) {
                    return
                }
                if (control.getId() == id) {
                    control.start()
                }else {
                    controls[id] = createControl(id)
                }
            }
        } else {
            controls[id] = createControl(id)
        }
    }

    /**
     * The view must be non-null because of the !!. Window show and hide map to the id's onShown
     * and onDismiss. The end of a move animation saves the offsets, so later attaches start from
     * them.
     */
    private fun setFloatWindow(id: String, view: View?) {
        FloatWindowManager.builder()
            .setDraggable(false)
            .setTag(id)
            .setX(positionX)
            .setY(positionY)
            .setGravity(1, SLIDE_MARGIN, SLIDE_MARGIN)
            .setAnimation(500, BounceInterpolator())
            .setView(view!!)
            .setListener(object : FloatWindowListener {
                override fun onHide() {
                    getCallback(id)?.onDismiss(id)
                }

                override fun onMoveAnimEnd(mFloatView: ToastBase) {
                    positionX = mFloatView.getXOffset()
                    positionY = mFloatView.getYOffset()
                }

                override fun onShow() {
                    getCallback(id)?.onShown(id)
                }

                override fun onDismiss() {
                }
            })
            .build()
    }
    /**
     * If a window for the id already exists, only the fragment, callback and order are refreshed:
     * the view is not inflated again and onAttach is not sent. onAttach reaches only listeners
     * already in the id's list.
     */
    override fun attach(activity: BaseFragment, id: String) {
        initData(id, activity)

        if (FloatWindowManager.get(id) == null) {
            val view =
                LayoutInflater.from(FloatWindowManager.context()).inflate(R.layout.layout_timer, null, false)
            views[id] = view
            view?.setOnClickListener { }
            calculateView(id)

            setFloatWindow(id, view)

            getCallback(id)?.onAttach(id)
        }
    }
    /**
     * measure(0, 0) uses unspecified specs, so the measured size is the view's own size. X snaps
     * to the nearer edge. With a screen 1080 wide and a view 200 wide, an unset -1 or a 400
     * becomes 30, and a 700 becomes 1080 - 200 - 30 = 850. The comparisons skip rewriting the
     * persisted value when it is already equal.
     */
    fun calculateView(id: String) {
        views[id]?.apply {
            measure(0, 0)
            when {
                // 靠左
                positionX < screenWidth / 2 -> {
                    if (positionX != SLIDE_MARGIN) {
                        positionX = SLIDE_MARGIN
                    }
                }
                // 靠右
                else -> {
                    if (positionX != screenWidth - measuredWidth - SLIDE_MARGIN) {
                        positionX = screenWidth - measuredWidth - SLIDE_MARGIN
                    }
                }
            }

            when {
                // 正常不用处理
                if (positionY != -1) positionY + measuredHeight <= screenHeight else false -> {
                    // A saved Y that fits but is negative, such as -5, is moved to 100.
                    if (positionY < 0) {
                        positionY = 100
                    }
                }
                // 初次使用需要计算高度
                else -> {
                    // Reached when Y is unset or the view would pass the bottom. With a screen
                    // 1920 high and a view 200 high, a Y of 1800 ends at 2000 and is reset.
                    positionY = DensityUtils.dp2px(200F)
                }
            }
        }
    }

    override fun dismiss() {
        id?.let { dismiss(it) }
    }

    operator fun get(id: String) = FloatWindowManager.get(id)

    /**
     * Keyed by the data object rather than the id, so attaching an equal data object later can
     * read the time left from the last dispatch.
     */
    override fun getAvailableTime(data: Any) = timeRecord[data] ?: 0L

    fun getView(id: String) =
        views[id]

    fun isShown(id: String) = this[id]?.isShowing() ?: false

    override fun onTimerDestroy(progress: Float, total: Float, totalTime: Float, id: String) {
        dispatch(id)
    }
    /**
     * Sets the bar's maximum only while the window is showing, so a hidden window keeps its old
     * maximum.
     */
    override fun onTimerStart(total: Float, totalTime: Float, id: String) {
        this[id]?.let { window ->
            views[id]?.let { view ->
                if (window.isShowing()) {
                    view.findViewById<CircleProgressBar>(R.id.progress)?.apply {
                        max = total.toInt()
                    }
                }
            }
        }
    }
    override fun onTimerTick(progress: Float, total: Float, totalTime: Float, id: String) {
        this[id]?.let { window ->
            views[id]?.let { view ->
                if (window.isShowing()) {
                    // post queues the progress change on the view's message queue instead of
                    // setting it on the calling thread.
                    view.post {
                        view.findViewById<CircleProgressBar>(R.id.progress)?.progress = progress.toInt()
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no id is attached, and the same callback is added at most once per id.
     */
    override fun registerCallback(callback: ITimerFloat.Callback) {
        id?.let { id ->
            var list = callbacks[id]
            if (list == null) {
                list = mutableListOf()
                callbacks[id] = list
            }
            if (list.contains(callback)) {
                return
            }
            list.add(callback)
        }
    }

    /**
     * Pairs showing the window with resuming the id's control, just as dismiss(id) pairs hiding it
     * with pause.
     */
    fun show(id: String) {
        this[id]?.show()
        getControl(id)?.resume()
    }

    override fun unregisterCallback(callback: ITimerFloat.Callback) {
        id?.let { id ->
            callbacks[id]?.remove(callback)
        }
    }

    /**
     * Moves an existing window to the saved position, for example after calculateView has changed
     * it.
     */
    fun update(id: String) {
        this[id]?.updatePosition(positionX, positionY)
    }

    fun dismiss(id: String) {
        this[id]?.hide()
        getControl(id)?.pause()
    }

    override fun show() {
        id?.let { show(it) }
    }

    /**
     * Timer callbacks are unregistered before destroy, so destroying the control does not reach
     * this object's onTimerDestroy. The private dispatch then clears the id.
     */
    override fun dispatch() {
        id?.let {
            getControl(it)?.unregisterTimerCallback(this)
            getControl(it)?.destroy()
            dispatch(it)
        }
    }

    companion object {
        private val floatWindow by lazy { TimerRewardFloatWindow() }
        fun attach(activity: BaseFragment, data: CategoryData.BusData): ITimerFloat {
            return attach(
                data, activity, data.title
            )
        }

        /**
         * Acts only when browse_state is true. It pauses the control and clears the id's state
         * without calling destroy on the control.
         */
        fun dispatch(data: CategoryData.BusData) {
            if (ConfigManager.browse_state) {
                floatWindow.getControl(data.title)?.pause()
                floatWindow.dispatch(data.title)
            }
        }

        /**
         * Always returns the shared instance, even when browse_state is false and nothing was
         * attached.
         */
        private fun attach(data: Any, activity: BaseFragment, id: String): ITimerFloat {
            if (ConfigManager.browse_state) {
                floatWindow.attach(activity, id)
                floatWindow.setData(data, id)
            }
            return floatWindow
        }
    }
}
