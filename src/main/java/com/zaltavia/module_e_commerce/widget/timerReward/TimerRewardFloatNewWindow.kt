/*
 * Runs a floating timer-reward window for each string id through one lazily built shared instance.
 * attach inflates the layout, snaps it to a screen edge and builds the window through
 * FloatWindowManager. setData then creates and starts a RewardFloatNewWindowControl, which reports
 * back through the ITimer.Callback methods to drive the CircleProgressBar. Per-id state sits in
 * parallel maps, and ids keeps attach order so the no-argument methods act on the id attached
 * last. dispatch clears all of that state and saves the remaining time in timeRecord; attach must
 * come before setData, because the control needs the activity and callback that attach stores.
 */
package com.zaltavia.module_e_commerce.widget.timerReward

import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.animation.BounceInterpolator
import app.text.DensityUtils
import app.text.ScreenUtils
import app.video.tip.sp
import app.view.common.system.FloatWindow
import app.view.common.system.FloatWindowListener
import app.view.common.system.FloatWindowManager
import app.view.common.system.ToastBase
import com.dinuscxj.progressbar.CircleProgressBar
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.module_common.data.CategoryData
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_video.view.timerReward.ITimer
import com.zaltavia.module_video.view.timerReward.ITimerFloat
import com.zaltavia.module_video.view.timerReward.RewardFloatWindowNewControl as RewardFloatNewWindowControl
import java.util.HashSet
import java.util.WeakHashMap

/**
 * The private constructor leaves the companion's lazy instance as the only one, so every id shares
 * these maps and the saved position.
 */
class TimerRewardFloatNewWindow private constructor() : ITimerFloat,
    ITimer.Callback {

    companion object {
        private val floatWindow by lazy { TimerRewardFloatNewWindow() }

        fun attach(
            activity: BaseFragment,
            data: CategoryData.BusData
        ): ITimerFloat {
            // Keys the window by data.title but stores the whole BusData as its data, so its
            // remaining time in timeRecord is looked up by that BusData object.
            return attach(data, activity, data.title)
        }

        fun dispatch(data: CategoryData.BusData) {
            // When browse_state is false nothing is paused or removed. Otherwise the control is
            // paused before the teardown in the instance's dispatch.
            if (ConfigManager.browse_state) {
                val control = floatWindow.getControl(data.title)
                control?.pause()
                floatWindow.dispatch(data.title)
            }
        }

        /**
         * Unlike attach and dispatch, this does not check browse_state.
         */
        fun resume(data: String) {
            val control = floatWindow.getControl(data)
            control?.resume1()
        }

        fun attach(
            activity: BaseFragment,
            data: String
        ): ITimerFloat {
            // Here the id also serves as the data, so getAvailableTime must be called with the
            // same string.
            return attach(data, activity, data)
        }

        private fun attach(
            data: Any,
            activity: BaseFragment,
            id: String
        ): ITimerFloat {
            // With browse_state false, the instance is returned without attaching. Its no-argument
            // methods then act on whichever id was attached before, if any.
            if (ConfigManager.browse_state) {
                floatWindow.attach(activity, id)
                floatWindow.setData(data, id)
            }
            return floatWindow
        }

        fun dispatch(id: String) {
            if (ConfigManager.browse_state) {
                val control = floatWindow.getControl(id)
                control?.pause()
                floatWindow.dispatch(id)
            }
        }
    }

    /**
     * LinkedHashSet keeps insertion order, which the id getter relies on to find the latest
     * attach.
     */
    private val ids: HashSet<String> by lazy { LinkedHashSet<String>() }
    private val activities: WeakHashMap<String, BaseFragment> by lazy { WeakHashMap<String, BaseFragment>() }
    private val dataMap: MutableMap<String, Any> by lazy { HashMap<String, Any>() }
    private val callbackMap: MutableMap<String, ITimerFloat.Callback> by lazy { HashMap<String, ITimerFloat.Callback>() }
    /**
     * Holds the remaining time per data object after dispatch. Once there are 50 entries, the
     * least recently used one is evicted.
     */
    private val timeRecord: LruCache<Any, Long> by lazy { LruCache<Any, Long>(50) }
    private val views: MutableMap<String, View> by lazy { HashMap<String, View>() }
    private val screenHeight by lazy { ScreenUtils.getScreenHeight() }
    private val screenWidth by lazy { ScreenUtils.getScreenWidth() }

    /**
     * Both coordinates are shared by all ids and start at -1. calculateView treats a positionY of
     * -1 as unset.
     */
    private var positionX: Int by sp("float_wnd_x", -1)
    private var positionY: Int by sp("float_wnd_y", -1)

    private val callbacks: MutableMap<String, MutableList<ITimerFloat.Callback>> by lazy { HashMap<String, MutableList<ITimerFloat.Callback>>() }

    private val controls: WeakHashMap<String, RewardFloatNewWindowControl?> by lazy { WeakHashMap<String, RewardFloatNewWindowControl?>() }
    /**
     * ids keeps attach order and attach re-adds its id, so this is the id attached most recently.
     */
    private val id: String?
    get() = ids.lastOrNull()

    /**
     * Nothing here assigns it, so windows snap flush against the left or right screen edge.
     */
    private var SLIDE_MARGIN = 0

    private fun createCallback(id: String): ITimerFloat.Callback {
        // The list is created here when missing, so callbacks registered later for this id land in
        // this same list and are forwarded.
        val list = callbacks.getOrPut(id) { ArrayList() }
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
     * Returns null unless initData has already stored the activity and callback and setData has
     * stored the data. This instance is registered for timer events before start, so it also
     * receives the first start event.
     */
    private fun createControl(id: String): RewardFloatNewWindowControl? {
        val activity = getActivity(id)
        val data = getData(id)
        val callback = getCallback(id)
        if (activity != null && data != null && callback != null) {
            val control = RewardFloatNewWindowControl(activity, data, callback, this, id)
            control.registerTimerCallback(this)
            control.start()
            return control
        }
        return null
    }

    /**
     * Unknown ids are ignored, so a second dispatch for the same id does nothing.
     */
    private fun dispatch(id: String) {
        if (ids.contains(id)) {
            // runCatching swallows a failure here, for example when dataMap has no entry for the
            // id and the !! throws. The cleanup below still runs.
            runCatching {
                getControl(id)?.let {
                    timeRecord.put(dataMap[id]!!, it.availableTime)
                }
            }

            // onDispatch has to fire before callbackMap and callbacks are cleared, because its
            // forwarding list is dropped just after.
            getCallback(id)?.onDispatch(id)
            controls.remove(id)
            dataMap.remove(id)
            activities.remove(id)
            callbacks.remove(id)
            callbackMap.remove(id)
            views.remove(id)

            // After removal, the id getter falls back to the previously attached id that is still
            // present.
            ids.remove(id)

            //移除float
            FloatWindowManager.remove(id)
        }
    }

    //获得activity
    private fun getActivity(id: String): BaseFragment? = activities[id]

    private fun getCallback(id: String): ITimerFloat.Callback? {
        return callbackMap[id]
    }

    private fun getControl(id: String): RewardFloatNewWindowControl? {
        return controls[id]
    }

    private fun getData(id: String): Any? = dataMap[id]

    /**
     * Removing and then re-adding moves an existing id to the end, which makes it the latest.
     * createCallback reuses any existing list, so callbacks registered earlier survive a
     * re-attach.
     */
    private fun initData(id: String, activity: BaseFragment) {
        ids.remove(id)
        ids.add(id)
        activities[id] = activity
        callbackMap[id] = createCallback(id)
    }

    /**
     * Control cases: no entry or a null entry creates a new control. A started control is left
     * alone. A stopped one with the same id is restarted. A stopped one with a different id is
     * replaced.
     */
    private fun setData(data: Any, id: String) {

        dataMap[id] = data

        if (controls.containsKey(id)) {
            val control = controls[id]
            if (control == null) {
                controls[id] = createControl(id)
            } else {
                if (control.isStarted) return
                if (control.id == id) {
                    control.start()
                } else {
                    controls[id] = createControl(id)
                }
            }

        } else {
            controls[id] = createControl(id)
        }
    }

    /**
     * When there is no latest id or no control for it, the filter is returned unchanged.
     */
    override fun addTimerInterceptFilter(filter: (Long) -> Boolean): (Long) -> Boolean {
        return id?.let { getControl(it)?.addTimerInterceptFilter(filter) } ?: filter
    }

    override fun attach(activity: BaseFragment, id: String) {

        initData(id, activity)

        // If a window already exists for this id, only initData runs: no new view is made and
        // onAttach is not sent again.
        if (FloatWindowManager.get(id) == null) {
            //  获取视图
            val layoutId = R.layout.layout_skin_timer
            val view = LayoutInflater.from(FloatWindowManager.getAppContext()).inflate(layoutId, null, false)

            views[id] = view
            // An empty listener makes the view consume taps without reacting to them.
            view?.setOnClickListener { }

            calculateView(id)

            //设置Float
            setFloatWindow(id, view)

            getCallback(id)?.onAttach(id)
        }
    }


    /**
     * Every window opens at the shared positionX/positionY. When the user finishes dragging one,
     * onMoveAnimEnd writes its offsets back, so later windows open there. onHide, not onDismiss,
     * is what forwards onDismiss.
     */
    private fun setFloatWindow(tag: String, view: View?) {
        FloatWindowManager
                .builder()
                .setDesktopShow(false)
                .setTag(tag)
                .setX(positionX)
                .setY(positionY)
                .setGravity(1,
                        SLIDE_MARGIN,
                        SLIDE_MARGIN)
                .setDuration(500, BounceInterpolator())
                .setView(view!!)
                .setListener(object : FloatWindowListener {
                    override fun onDismiss() {
                    }

                    override fun onHide() {
                        getCallback(tag)?.onDismiss(tag)
                    }

                    override fun onMoveAnimEnd(mFloatView: ToastBase) {
                        positionX = mFloatView.xOffset
                        positionY = mFloatView.yOffset
                    }

                    override fun onShow() {
                        getCallback(tag)?.onShown(tag)
                    }


                })
                .build()
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs to get the natural size. Example with screenWidth
     * 1080 and measuredWidth 200: x=700 is at least 540, so it becomes 1080-200-0=880, while x=-1
     * becomes 0. A y of -1, or one whose bottom passes the screen height, becomes 200dp in pixels;
     * any other negative y becomes 100.
     */
    fun calculateView(id: String) {
        views[id]?.let {
            it.measure(0, 0)

            if (positionX < screenWidth / 2) {
                if (positionX != SLIDE_MARGIN) {
                    positionX = SLIDE_MARGIN
                }
            } else {
                if (positionX != screenWidth - it.measuredWidth - SLIDE_MARGIN) {
                    positionX = screenWidth - it.measuredWidth - SLIDE_MARGIN
                }
            }

            if (positionY == -1 || positionY + it.measuredHeight > screenHeight) {
                positionY = DensityUtils.dp2px(200f)
            } else if (positionY < 0) {
                positionY = 100
            }
        }
    }

    override fun dismiss() {
        id?.let { dismiss(it) }
    }

    /**
     * Data with no saved time, or whose entry was evicted, gives 0.
     */
    override fun getAvailableTime(data: Any): Long = timeRecord[data] ?: 0L

    fun getView(id: String): View? = views[id]

    operator fun get(id: String): FloatWindow? {
        return FloatWindowManager.get(id)
    }


    fun isShown(id: String): Boolean {
        val floatWindow = get(id)
        return floatWindow != null && floatWindow.isShowing
    }

    /**
     * When the timer is destroyed, the id gets the same full teardown as an explicit dispatch.
     */
    override fun onTimerDestroy(progress: Float,
                                total: Float,
                                totalTime: Float,
                                id: String) {
        dispatch(id)
    }

    override fun onTimerEnd(total: Float, progress: Float, id: String) {
        super.onTimerEnd(total, progress, id)
    }

    /**
     * The max is set only while the window is showing and its view exists; otherwise this start
     * event changes nothing.
     */
    override fun onTimerStart(total: Float, totalTime: Float, id: String) {
        val floatWindow = get(id)
        floatWindow?.let {
            val view = views[id]
            if (!it.isShowing || view == null) return
            val mProgressBar = view.findViewById<CircleProgressBar?>(R.id.progress)
            mProgressBar?.max = total.toInt()
        }
    }

    /**
     * post runs the progress update through the view's message queue on the UI thread. Ticks
     * arriving while the window is hidden are dropped.
     */
    override fun onTimerTick(progress: Float,
                             total: Float,
                             totalTime: Float,
                             id: String) {
        val floatWindow = get(id)
        floatWindow?.let {
            val view = views[id]
            if (!it.isShowing || view == null) return
            view.post {
                view.findViewById<CircleProgressBar?>(R.id.progress)?.progress = progress.toInt()
            }
        }
    }


    /**
     * Registers only on the latest id and ignores duplicates. The list is the same object that the
     * forwarding callback from createCallback iterates, so the new callback receives events at
     * once.
     */
    override fun registerCallback(callback: ITimerFloat.Callback) {

        id?.let { id ->
            var callbacks = callbacks[id]
            if (callbacks == null) {
                callbacks = ArrayList()
                this.callbacks[id] = callbacks
            }
            if (callbacks.contains(callback)) return
            callbacks.add(callback)
        }
    }

    /**
     * Shows the window and resumes the timer. dismiss(id) reverses both and keeps every map entry,
     * unlike dispatch.
     */
    fun show(id: String) {
        get(id)?.show()
        getControl(id)?.resume()
    }

    override fun unregisterCallback(callback: ITimerFloat.Callback) {
        id?.let {
            callbacks[it]?.remove(callback)
        }
    }

    /**
     * Moves the window to the stored shared position.
     */
    fun update(id: String) {
        get(id)?.update(positionX, positionY)
    }

    fun dismiss(id: String) {
        get(id)?.dismiss()
        getControl(id)?.pause()
    }

    override fun show() {
        id?.let { show(it) }
    }

    /**
     * Acts on the latest id: it unregisters this instance from the control, destroys the control,
     * then clears all state for that id through dispatch(id).
     */
    override fun dispatch() {
        id?.let {
            getControl(it)?.unregisterTimerCallback(this)
            getControl(it)?.destroy()
            dispatch(it)
        }
    }
}
