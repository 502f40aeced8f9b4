/*
 * Keeps one shared floating window per string id that shows a circular timer progress, built
 * through FloatWindowManager. The companion entry points check ConfigManager.browse_state first.
 * On attach, initData records the id, fragment and a forwarding callback, the view and window are
 * built, and setData creates and starts a RewardFloatNewWindowControl whose timer events come back
 * here to update the progress bar. Dispatch saves the control's available time into timeRecord
 * under the data object and then clears every map entry for the id. Methods with no id argument
 * act on the id attached most recently.
 */
package com.zaltavia.module_video.view.timerReward

import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.animation.BounceInterpolator
import com.dinuscxj.progressbar.CircleProgressBar
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.module_common.data.CategoryData
import com.zaltavia.module_video.R
import app.video.tip.PreferenceDelegate
import app.text.DensityUtils
import app.text.ScreenUtils
import app.view.common.system.FloatWindow
import app.view.common.system.FloatWindowListener
import app.view.common.system.FloatWindowManager
import app.view.common.system.ToastBase
import java.util.WeakHashMap
import com.zaltavia.module_video.view.timerReward.RewardFloatWindowNewControl as RewardFloatNewWindowControl

class TimerRewardFloatNewWindow private constructor() : ITimerFloat, ITimer.Callback {
    companion object {
        /**
         * A single lazy instance, so every caller shares the maps below.
         */
        private val floatWindow by lazy { TimerRewardFloatNewWindow() }

        fun attach(activity: BaseFragment, data: CategoryData.BusData): ITimerFloat {
            return attach(data, activity, data.title)
        }

        fun attach(activity: BaseFragment, data: String): ITimerFloat {
            return attach(data, activity, data)
        }

        /**
         * attach must run before setData, because createControl needs the fragment and callback
         * that initData stores. When browse_state is false, nothing is attached but the instance
         * is still returned.
         */
        private fun attach(data: Any, activity: BaseFragment, s: String): ITimerFloat {
            if (ConfigManager.browse_state) {
                floatWindow.attach(activity, s)
                floatWindow.setData(data, s)
            }
            return floatWindow
        }

        /**
         * Pauses the control first, then dispatch saves its available time and removes the id.
         */
        fun dispatch(data: CategoryData.BusData) {
            if (ConfigManager.browse_state) {
                floatWindow.getControl(data.title)?.pause()
                floatWindow.dispatch(data.title)
            }
        }

        fun dispatch(data: String) {
            if (ConfigManager.browse_state) {
                floatWindow.getControl(data)?.pause()
                floatWindow.dispatch(data)
            }
        }

        fun resume(data: String) {
            floatWindow.getControl(data)?.resume1()
        }
    }

    // FloatWindow Manager
    private val ids by lazy { linkedSetOf<String>() }
    /**
     * Keys are the same String objects held in ids, so entries stay until dispatch removes the id.
     */
    private val activities by lazy { WeakHashMap<String, BaseFragment>() }
    private val dataMap by lazy { mutableMapOf<String, Any>() }
    private val callbackMap by lazy { mutableMapOf<String, ITimerFloat.Callback>() }
    /**
     * Available time per data object, kept after the id is dispatched. Holds at most 256 entries,
     * and the least recently used are evicted.
     */
    private val timeRecord by lazy { LruCache<Any, Long>(256) }
    private val views by lazy { mutableMapOf<String, View>() }
    private val screenHeight by lazy {
        ScreenUtils.getScreenHeight()
    }
    private val screenWidth by lazy { ScreenUtils.getScreenWidth() }
    /**
     * Saved in preferences. -1 means no position has been stored yet.
     */
    private var positionX: Int by PreferenceDelegate({ "float_wnd_x" }, Int::class.javaObjectType, -1)
    private var positionY: Int by PreferenceDelegate({ "float_wnd_y" }, Int::class.javaObjectType, -1)
    /**
     * Zero, so windows snap flush to the screen edge.
     */
    private var SLIDE_MARGIN = 0

    // Popup Control
    private val callbacks by lazy { mutableMapOf<String, MutableList<ITimerFloat.Callback>>() }
    private val controls by lazy { WeakHashMap<String, RewardFloatNewWindowControl>() }

    /**
     * ids keeps attach order, so this returns the id attached most recently.
     */
    private val id: String?
        get() = ids.lastOrNull()

    override fun dismiss() {
        id?.let { dismiss(it) }
    }

    fun dismiss(id: String) {
        get(id)?.hide()
        getControl(id)?.pause()
    }

    operator fun get(id: String): FloatWindow? {
        return FloatWindowManager.get(id)
    }

    /**
     * Returns 0 when nothing is recorded, for example before the first dispatch or after eviction.
     */
    override fun getAvailableTime(data: Any): Long {
        return timeRecord[data] ?: 0
    }

    /**
     * Delegates to the newest id's control. With no id or no control, the filter is returned
     * unchanged.
     */
    override fun addTimerInterceptFilter(filter: (progress: Long) -> Boolean): (Long) -> Boolean {
        id?.let {
            val f = getControl(it)?.addTimerInterceptFilter(filter)
            return f ?: filter
        }
        return filter
    }

    /**
     * initData always runs, so reattaching moves s to the newest position. The view, window and
     * onAttach happen only when no window exists yet for s.
     */
    override fun attach(activity: BaseFragment, s: String) {
        initData(s, activity)
        if (get(s) == null) {
            val inflate = LayoutInflater.from(FloatWindowManager.getContext())
                .inflate(R.layout.layout_skin_timer2, null, false)
            views[s] = inflate
            // An empty listener makes the view consume clicks.
            inflate?.setOnClickListener { }
            // Must run before setFloatWindow, which reads positionX and positionY.
            calculateView(s)
            setFloatWindow(s, inflate)
            getCallback(s)?.onAttach(s)
        }
    }

    /**
     * Unregisters this object from the newest control and destroys it before clearing that id's
     * state.
     */
    override fun dispatch() {
        id?.let {
            getControl(it)?.unregisterTimerCallback(this@TimerRewardFloatNewWindow)
            getControl(it)?.destroy()
            dispatch(it)
        }
    }

    /** 销毁悬浮窗 */
    private fun dispatch(s: String) {
        // Unknown ids are ignored, so a second dispatch of the same id does nothing.
        if (ids.contains(s)) {
            // Any failure while saving the time is caught, so the cleanup below still runs.
            try {
                getControl(s)?.getAvailableTime()?.let { timeRecord.put(dataMap[s]!!, it) }
            } catch (e: Throwable) {

            }
            // Sent before callbacks is cleared, so registered listeners still receive it.
            getCallback(s)?.onDispatch(s)
            controls.remove(s)
            dataMap.remove(s)
            activities.remove(s)
            callbacks.remove(s)
            views.remove(s)
            ids.remove(s)
            FloatWindowManager.remove(s)
        }
    }

    private fun getActivity(s: String?): BaseFragment? {
        return activities[s]
    }

    private fun getCallback(s: String?): ITimerFloat.Callback? {
        return callbackMap[s]
    }

    private fun getControl(s: String?): RewardFloatNewWindowControl? {
        return controls[s]
    }

    private fun getData(s: String?): Any? {
        return dataMap[s]
    }

    fun getView(s: String): View? {
        return views[s]
    }

    fun isShown(s: String): Boolean {
        return get(s)?.isShowing ?: false
    }

    /** 缓存数据 */
    private fun initData(s: String, activity: BaseFragment) {
        // Removing then adding moves s to the end of the linked set, which is the element id
        // returns.
        ids.remove(s)
        ids.add(s)
        activities[s] = activity
        callbackMap[s] = createCallback(s)
    }

    override fun onTimerDestroy(progress: Float, total: Float, totalTime: Float, s: String) {
        dispatch(s)
    }

    /** 构建控制器 */
    private fun createControl(s: String): RewardFloatNewWindowControl? {
        // The fragment and callback come from initData and the data from setData. If any is null,
        // no control or timer is created.
        val pair = Triple(getActivity(s), getData(s), getCallback(s))
        return if (pair.first != null && pair.second != null && pair.third != null) {
            RewardFloatNewWindowControl(
                pair.first!!,
                pair.second!!,
                pair.third!!,
                this@TimerRewardFloatNewWindow,
                s
            ).apply {
                // Registering first lets tick and start events reach this object once start runs.
                registerTimerCallback(this@TimerRewardFloatNewWindow)
                start()
            }
        } else null
    }

    /** 计算可拖动范围 */
    fun calculateView(s: String) {
        // Measures with UNSPECIFIED to get the view's natural width. Example: screen 1080 wide and
        // view 200 wide. An x of 700 is at least 540, so it becomes 1080-200-0 = 880. An unset x
        // of -1 becomes 0. A y of -1, or one that would overflow the bottom, becomes 200dp. Any
        // other negative y becomes 100.
        val view = views[s]
        view ?: return
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        if (positionX < screenWidth / 2) {
            if (positionX != SLIDE_MARGIN) positionX = SLIDE_MARGIN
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

    private fun setFloatWindow(id: String, view: View?) {
        // The window is not draggable and sticks to the edges. The offsets after each move
        // animation are written back to the saved position.
        FloatWindowManager.builder()
            .setDraggable(false)
            .setTag(id)
            .setX(positionX)
            .setY(positionY)
            .setMagnetEdge(1, SLIDE_MARGIN, SLIDE_MARGIN)
            .setMoveAnimation(500, BounceInterpolator())
            .setView(view!!)
            .setListener(object : FloatWindowListener {
                override fun onDismiss() {

                }

                // A hide is reported to listeners as onDismiss. The window's own onDismiss does
                // nothing.
                override fun onHide() {
                    getCallback(id)?.onDismiss(id)
                }

                override fun onMoveAnimEnd(floatView: ToastBase) {
                    positionX = floatView.xOffset
                    positionY = floatView.yOffset
                }

                override fun onShow() {
                    getCallback(id)?.onShown(id)
                }

            })
            .show()
    }

    /**
     * Sets the bar's maximum only while the window is showing.
     */
    override fun onTimerStart(total: Float, totalTime: Float, s: String) {
        get(s)?.let {
            views[s]?.let { view ->
                if (it.isShowing) view.findViewById<CircleProgressBar>(R.id.progress)?.max =
                    total.toInt()
            }
        }
    }

    override fun onTimerEnd(progress: Float, total: Float, s: String) {
        super.onTimerEnd(progress, total, s)

    }

    /**
     * The progress update is posted to the view's queue and happens only while the window is
     * showing.
     */
    override fun onTimerTick(progress: Float, total: Float, totalTime: Float, s: String) {
        get(s)?.let {
            views[s]?.let { view ->
                if (it.isShowing) view.post {
                    view.findViewById<CircleProgressBar>(R.id.progress)?.progress = progress.toInt()
                }
            }
        }
    }

    /**
     * Builds the per-id callback that fans each event out to the listeners registered for s.
     */
    private fun createCallback(s: String): ITimerFloat.Callback {
        // The list for s is looked up on every event, so callbacks registered later are seen.
        fun list() = callbacks[s]
        // forwards every event to the callbacks registered for this id
        return object : ITimerFloat.Callback {
            override fun onAttach(id: String) {
                list()?.forEach { it.onAttach(id) }
            }

            override fun onShown(id: String) {
                list()?.forEach { it.onShown(id) }
            }

            override fun onDismiss(id: String) {
                list()?.forEach { it.onDismiss(id) }
            }

            override fun onDispatch(id: String) {
                list()?.forEach { it.onDispatch(id) }
            }
        }
    }

    /**
     * If s maps to null, a control is created. A started control is kept. A stopped control with
     * the same id is restarted. Any other control is replaced, and an absent key gets a new
     * control.
     */
    private fun setData(it: Any, s: String) {
        dataMap[s] = it
        if (controls.containsKey(s)) {
            controls[s] ?: run {
                controls[s] = createControl(s)
                return@setData
            }
            controls[s]?.let { control ->
                if (control.isStarted()) return
                if (control.getId() == s) {
                    control.start()
                    return
                }
                controls[s] = createControl(s)
            }
        } else controls[s] = createControl(s)
    }

    /**
     * Resumes the control along with showing the window, the reverse of dismiss, which hides and
     * pauses.
     */
    fun show(s: String) {
        get(s)?.show()
        getControl(s)?.resume()
    }

    override fun show() {
        id?.let { show(it) }
    }

    /**
     * Attaches to the newest id, creating its list if needed. Duplicates are skipped, and with no
     * id the callback is dropped.
     */
    override fun registerCallback(callback: ITimerFloat.Callback) {
        id?.let { id ->
            callbacks[id] ?: run { callbacks[id] = mutableListOf() }
            callbacks[id]?.let {
                if (it.contains(callback)) return
                it += callback
            }
        }
    }

    override fun unregisterCallback(callback: ITimerFloat.Callback) {
        id?.let { callbacks[it]?.remove(callback) }
    }

    /**
     * Moves the window to the saved position.
     */
    fun update(s: String) {
        get(s)?.updatePosition(positionX, positionY)
    }

}
