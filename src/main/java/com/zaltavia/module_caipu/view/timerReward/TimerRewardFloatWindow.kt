/*
 * Shows a draggable floating timer window for one piece of data at a time and tracks its countdown
 * through a timer control object. The single shared instance keeps several maps keyed by an
 * identity string: activity, data, the combined callback, the inflated view and the control. The
 * static attach calls attach and then setData, which creates and starts a control that reports
 * back through onTimerStart, onTimerTick and onTimerDestroy. Methods without a key act on the most
 * recently attached key. dispatch clears every per-key entry and stores the remaining time, looked
 * up by the data object, so a later session can read it back.
 */
package com.zaltavia.module_caipu.view.timerReward

import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.animation.BounceInterpolator
import androidx.fragment.app.FragmentActivity
import app.text.DensityUtils
import app.text.ScreenUtils
import app.video.tip.sp
import app.view.common.system.FloatWindow
import app.view.common.system.FloatWindowListener
import app.view.common.system.FloatWindowManager
import app.view.common.system.ToastBase
import com.dinuscxj.progressbar.CircleProgressBar
import com.zaltavia.module_caipu.R
import com.zaltavia.module_video.view.timerReward.ITimer
import com.zaltavia.module_video.view.timerReward.ITimerFloat
import com.zaltavia.module_video.view.timerReward.RewardFloatWindowNewControl as RewardFloatWindowControl
import com.zaltavia.module_caipu.data.FoodDataDetailData
import java.util.WeakHashMap

/**
 * 悬浮窗只负责显示，捕捉用户交互，提供计时器
 * 外部传入 Data 与 Callback 到该单例类中
 * 根据 Data 的某一项唯一标识作为 key ，在 Callback 中提供外部实现
 **/
class TimerRewardFloatWindow private constructor() : ITimerFloat, ITimer.Callback {

    companion object {

        /**
         * One instance, created on first use, serves every caller, so all keys share the maps
         * below.
         */
        private val floatWindow by lazy { TimerRewardFloatWindow() }

        /**
         * The title is the identity key, so two BusData objects with the same title share one
         * window and one control.
         */
        fun attach(activity: FragmentActivity, data: FoodDataDetailData.BusData): ITimerFloat {
            return attach(data, activity, data.title)
        }

        private fun attach(
                data: Any,
                activity: FragmentActivity,
                identity: String): ITimerFloat {
            // attach must come before setData: createControl returns null unless initData has
            // already stored the activity and the callback.
            floatWindow.attach(activity, identity)
            floatWindow.setData(data, identity)
            return floatWindow
        }
    }

    /**
     * Uses the same units as screenWidth and measuredWidth; it is the gap kept between the view
     * and the left or right screen edge.
     */
    private val SLIDE_MARGIN = 30

    /**
     * 提供给调用方的自有数据key，数据以 key - value 形式传递
     * 最终 callback 会通过 key 正确定位需求
     */
    private val ids by lazy { linkedSetOf<String>() }

    private val activities by lazy { WeakHashMap<String, FragmentActivity>() }

    /**
     * 记录调用方传递过来的数据
     */
    private val dataMap by lazy { mutableMapOf<String, Any>() }

    /**
     * 以 identifyKey 作为 key 存储的 [ITimerFloat.Callback] 对象
     */
    private val callbackMap by lazy { mutableMapOf<String, ITimerFloat.Callback>() }

    /**
     * Holds the remaining time for at most 20 data objects. The least recently used entry is
     * dropped first, and getAvailableTime then falls back to 0.
     */
    private val timeRecord by lazy { LruCache<Any, Long>(20) }

    private val views by lazy { mutableMapOf<String, View>() }

    private val screenHeight by lazy {
        ScreenUtils.getScreenHeight()
    }

    private val screenWidth by lazy {
        ScreenUtils.getScreenWidth()
    }

    /**
     * 记录 view 的 x 坐标
     */
    private var positionX by sp("float_wnd_x", -1)

    /**
     * 记录 view 的 y 坐标
     */
    private var positionY by sp("float_wnd_y", -1)

    /**
     * 调用方注册的 Callback 列表，按 key 存储
     */
    private val callbacks by lazy { mutableMapOf<String, MutableList<ITimerFloat.Callback>>() }

    /**
     * 控制悬浮窗的类，由它来负责所有计时相关操作
     */
    private val controls by lazy { WeakHashMap<String, RewardFloatWindowControl?>() }

    /**
     * ids keeps insertion order and initData re-inserts a key on every attach, so the last element
     * is the most recently attached key.
     */
    private val id: String?
        get() = ids.lastOrNull()

    /**
     * Removing before adding moves a key that is already present to the end, which makes it the
     * current id.
     */
    private fun initData(identifyKey: String, activity: FragmentActivity) {
        this.ids.remove(identifyKey)
        this.ids.add(identifyKey)
        this.activities[identifyKey] = activity
        // The callback list is looked up on every call. While no list exists for the key, the
        // callback returns its defaults: accessible and prepared are true, the multiple is 1, and
        // events reach no one.
        callbackMap[identifyKey] = createCallback(identifyKey)
    }

    /**
     * A control that is already running is left alone. A stopped control for the same key is
     * restarted. A missing or null control is rebuilt, which also retries keys where an earlier
     * createControl returned null.
     */
    private fun setData(data: Any, identifyKey: String) {
        this.dataMap[identifyKey] = data
        if (controls.containsKey(identifyKey)) {
            controls[identifyKey]?.let {
                control ->
                if (control.isStarted) {
                    return
                } else if (control.id == identifyKey) {
                    control.start()
                } else {
                    controls[identifyKey] = createControl(identifyKey)
                }
            } ?: controls.put(identifyKey, createControl(identifyKey))
        } else {
            controls[identifyKey] = createControl(identifyKey)
        }
    }

    /**
     * The new control is registered with this object and started at once, so timer events begin
     * arriving as soon as setData runs.
     */
    private fun createControl(identifyKey: String): RewardFloatWindowControl? {
        val activity = getActivity(identifyKey)
        val data = getData(identifyKey)
        val callback = getCallback(identifyKey)
        if (activity == null || data == null || callback == null) {
            return null
        }
        return RewardFloatWindowControl(activity, data, callback,
                this, identifyKey).apply {
            registerTimerCallback(this@TimerRewardFloatWindow)
            start()
        }
    }

    /**
     * The list is read on every call instead of being captured, so callbacks registered after
     * attach still receive events.
     */
    private fun createCallback(identifyKey: String): ITimerFloat.Callback {
        return object : ITimerFloat.Callback {

            private val list: MutableList<ITimerFloat.Callback>?
                get() = callbacks[identifyKey]

            override fun accessible(): Boolean {
                // Every registered callback must agree. An empty list passes because all() returns
                // true for no elements.
                return list?.all { it.accessible() } ?: true
            }

            override fun prepared(): Boolean {
                return list?.all { it.prepared() } ?: true
            }

            override fun getMultiple(): Int {
                // The most recently registered callback decides the multiple.
                return list?.lastOrNull()?.getMultiple() ?: 1
            }

            override fun onShown(identifyKey: String) {
                list?.forEach { it.onShown(identifyKey) }
            }

            override fun onAttach(identifyKey: String) {
                list?.forEach { it.onAttach(identifyKey) }
            }

            override fun onClickView(identifyKey: String) {
                list?.forEach { it.onClickView(identifyKey) }
            }

            override fun onDispatch(identifyKey: String) {
                list?.forEach { it.onDispatch(identifyKey) }
            }

            override fun onDismiss(identifyKey: String) {
                list?.forEach { it.onDismiss(identifyKey) }
            }
        }
    }

    /**
     * Snaps x to the nearer side edge. With screenWidth 1080 and a view 150 wide, the default -1
     * becomes 30, and 800 becomes 1080-150-30=900. A missing y, or a y whose view would pass the
     * bottom, becomes 200dp; any other negative y becomes 100.
     */
    fun calculateView(identifyKey: String) {
        val view = views[identifyKey] ?: return
        // Measuring with spec 0 (unspecified) gives measuredWidth and measuredHeight before the
        // view is laid out.
        view.measure(0, 0)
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
            positionY = DensityUtils.dp2px(200f).toInt()
        } else if (positionY < 0) {
            positionY = 100
        }
    }

    /**
     * The tag is the key, which is how get, show, dismiss and destroy find this window later. The
     * view must be non-null; attach inflates it just before this call.
     */
    private fun setFloatWindow(identifyKey: String, view: View?) {
        FloatWindowManager.builder().run {
            setDesktopShow(false)
            setTag(identifyKey)
            setX(positionX)
            setY(positionY)
            setMoveType(1, SLIDE_MARGIN, SLIDE_MARGIN)
            setMoveStyle(500, BounceInterpolator())
            setView(view!!)
            setViewStateListener(object : FloatWindowListener {
                override fun onMoveAnimEnd(mFloatView: ToastBase) {
                    // Saving the offset after each drag animation means the next attach places the
                    // window where the user left it.
                    positionX = mFloatView.xOffset
                    positionY = mFloatView.yOffset
                }

                override fun onShow() {
                    getCallback(identifyKey)?.onShown(identifyKey)
                }

                override fun onHide() {
                    getCallback(identifyKey)?.onDismiss(identifyKey)
                }

                override fun onDismiss() {
                }
            })
            build()
        }
    }

    fun get(identifyKey: String): FloatWindow? {
        return FloatWindowManager.get(identifyKey)
    }

    fun getView(identifyKey: String): View? {
        return views[identifyKey]
    }

    fun isShown(identifyKey: String): Boolean {
        return get(identifyKey)?.run {
            // This return exits isShown itself with the window's showing state.
            return isShowing()
        } ?: false
    }

    /**
     * 显示悬浮窗
     */
    fun show(identifyKey: String) {
        get(identifyKey)?.run {
            show()
        }
    }

    /**
     * 隐藏悬浮窗
     */
    fun dismiss(identifyKey: String) {
        get(identifyKey)?.run {
            hide()
        }
    }

    /**
     * 按记录的坐标更新悬浮窗位置
     */
    fun update(identifyKey: String) {
        get(identifyKey)?.run {
            updatePosition(positionX, positionY)
        }
    }

    /**
     * Unknown keys are ignored, so repeated teardown does nothing. runCatching swallows the
     * failure when no data is stored for the key, and in that case no time is recorded.
     */
    private fun dispatch(identifyKey: String) {
        if (ids.contains(identifyKey)) {
            runCatching {
                controls[identifyKey]?.run {
                    timeRecord.put(dataMap[identifyKey]!!, availableTime)
                }
            }

            // onDispatch is sent before callbacks is cleared, so listeners registered under this
            // key still receive it.
            getCallback(identifyKey)?.apply {
                onDispatch(identifyKey)
            }
            controls.remove(identifyKey)
            dataMap.remove(identifyKey)
            activities.remove(identifyKey)
            callbacks.remove(identifyKey)
            views.remove(identifyKey)
            ids.remove(identifyKey)
            FloatWindowManager.destroy(identifyKey)
        }
    }

    private fun getActivity(identifyKey: String): FragmentActivity? {
        return activities[identifyKey]
    }

    private fun getCallback(identifyKey: String): ITimerFloat.Callback? {
        return callbackMap[identifyKey]
    }

    private fun getControl(identifyKey: String): RewardFloatWindowControl? {
        return controls[identifyKey]
    }

    private fun getData(identifyKey: String): Any? {
        return dataMap[identifyKey]
    }

    /**
     * Binds the callback to the current id. It does nothing if no window is attached, and it
     * ignores duplicates.
     */
    override fun registerCallback(callback: ITimerFloat.Callback) {
        id?.run {
            var callbacks = this@TimerRewardFloatWindow.callbacks[this]
            if (callbacks == null) {
                callbacks = mutableListOf()
                this@TimerRewardFloatWindow.callbacks[this] = callbacks
            }
            if (callbacks.contains(callback)) {
                return
            }
            callbacks.add(callback)
        }
    }

    override fun unregisterCallback(callback: ITimerFloat.Callback) {
        id?.let { callbacks[it]?.remove(callback) }
    }

    override fun getAvailableTime(data: Any): Long {
        return timeRecord.get(data) ?: 0
    }

    /**
     * Returns the control's result when the current key has a control, and otherwise returns the
     * filter passed in.
     */
    override fun addTimerInterceptFilter(filter: (Long) -> Boolean) : ((Long)->Boolean) {
        var resultFilter : ((Long)->Boolean)? = filter
        id?.let {
            resultFilter = getControl(it)?.addTimerInterceptFilter(filter)
        }
        return resultFilter ?: filter
    }

    override fun show() {
        id?.run {
            show(this)
        }
    }

    override fun dismiss() {
        id?.run {
            dismiss(this)
        }
    }

    override fun dispatch() {
        id?.let { it ->
            getControl(it)?.unregisterTimerCallback(this@TimerRewardFloatWindow)
            getControl(it)?.destroy()
            dispatch(it)
        }
    }

    /**
     * The view and the window are built only once per key. Attaching again to an existing window
     * only refreshes the activity and callback and makes the key current.
     */
    override fun attach(activity: FragmentActivity, identifyKey: String) {
        initData(identifyKey, activity)
        val floatWnd = FloatWindowManager.get(identifyKey)
        if (floatWnd == null) {
            views[identifyKey] = LayoutInflater.from(FloatWindowManager.getContext())
                    .inflate(R.layout.layout_timer, null, false)
                    .also {
                        // An empty listener still makes the view clickable, so taps are consumed
                        // by it.
                        it.setOnClickListener { }
                    }
            // Positions are normalised before the builder reads them in setFloatWindow.
            calculateView(identifyKey)
            setFloatWindow(identifyKey, views[identifyKey])
            getCallback(identifyKey)?.onAttach(identifyKey)
        }
    }

    override fun onTimerEnd(currentTime: Float, maxTime: Float, identifyKey: String) {
        super.onTimerEnd(currentTime, maxTime, identifyKey)
    }

    override fun onTimerDestroy(currentTime: Float, maxTime: Float,
                                totalTime: Float, identifyKey: String) {
        // A control that ends by itself triggers the same full per-key teardown as an explicit
        // dispatch.
        dispatch(identifyKey)
    }

    override fun onTimerStart(total: Float, totalTime: Float, identifyKey: String) {
        get(identifyKey)?.run {
            val view = views[identifyKey]
            if (isShowing() && view != null) {
                view.findViewById<CircleProgressBar>(R.id.progress)?.apply {
                    // The bar's maximum is set only while the window is showing; otherwise the
                    // start value is not applied.
                    max = total.toInt()
                }
            }
        }
    }

    override fun onTimerTick(currentTime: Float, maxTime: Float,
                             totalTime: Float, identifyKey: String) {
        get(identifyKey)?.run {
            val view = views[identifyKey]
            if (isShowing() && view != null) {
                // post queues the progress change on the view's UI message queue rather than
                // setting it from the calling thread.
                view.post {
                    view.findViewById<CircleProgressBar>(R.id.progress)?.progress = currentTime.toInt()
                }
            }
        }
    }
}
