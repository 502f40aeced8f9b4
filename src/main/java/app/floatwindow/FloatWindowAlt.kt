/*
 * Shows one floating view, inflated from float_publish2, through the window manager and lets the
 * user drag it anywhere. show builds the layout params, measures the view, places it near the
 * bottom-right corner and registers this singleton as its touch listener. onTouch shifts the
 * window by each drag step, treats a release within clickSlop pixels of the press as a tap for the
 * SecondClickListener, and then bounces the window to the nearer side edge over 500 ms. The view,
 * params, animator and listener are shared fields, so a new show first removes any earlier view
 * and removeView releases the context and listener.
 */
package app.floatwindow

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.BounceInterpolator
import app.text.DensityUtils
import app.text.ScreenUtils
import com.zaltavia.view.R
import kotlin.math.abs

/**
 * 可拖动的小悬浮框，松手后自动回弹到屏幕左右边缘
 */
object FloatWindowAlt : View.OnTouchListener {
    /**
     * 是否允许显示悬浮框
     */
    private var enabled = true

    /**
     * WindowManager
     */
    private var windowManager: WindowManager? = null

    /**
     * WindowManager的参数
     */
    private var layoutParams: WindowManager.LayoutParams? = null

    /**
     * 上下文，传入了
     */
    private var context: Context? = null

    /**
     * 屏幕的宽高
     */
    private var screenWidth: Int = 0
    /**
     * Captured from ScreenUtils only in show; later snaps in onTouch keep using that width.
     */
    private var screenHeight: Int = 0

    /**
     * 小悬浮框的宽高
     */
    private var viewWidth: Int = 0
    /**
     * Taken from the measure pass in show; viewWidth is reused when onTouch picks and computes the
     * edge to snap to.
     */
    private var viewHeight: Int = 0

    /**
     * 记录按下时的屏幕坐标
     */
    private var downRawX = 0f
    private var downRawY = 0f

    /**
     * 记录抬起时的屏幕坐标
     */
    private var upRawX = 0f
    private var upRawY = 0f

    /**
     * 记录上一次滑动的坐标(整个窗口的坐标)
     */
    private var lastRawX = 0f
    private var lastRawY = 0f

    /**
     * 用于更新小悬浮框的位置
     */
    private var deltaX = 0f
    /**
     * Holds only the step since the last ACTION_MOVE, so the window follows the finger by summing
     * small increments.
     */
    private var deltaY = 0f

    /**
     * 判定当前是拖动还是点击事件
     */
    private var clickSlop = 3

    /**
     * 小悬浮框View
     */
    private var floatView: View? = null

    /**
     * 自动回到边缘的动画
     */
    private var animator: ValueAnimator? = null

    /**
     * Built lazily the first time a snap starts and shared by every snap after it.
     */
    private var interpolator: TimeInterpolator? = null

    /**
     * Assigned in show and cleared in removeView, so no callback fires once the view is dismissed.
     */
    private var listener: SecondClickListener? = null

    /**
     * Skips animators that are not running; cancelling also triggers onAnimationEnd, which clears
     * listeners and resets animator to null.
     */
    private fun cancelAnimator() {
        if (animator != null && animator!!.isRunning) {
            animator?.cancel()
        }
    }

    /**
     * Changes only x, so the vertical position from the drag is kept through the snap.
     * layoutParams stays non-null after the first show because removeView does not clear it.
     */
    private var SecondPositionUpdater: ValueAnimator.AnimatorUpdateListener =
        ValueAnimator.AnimatorUpdateListener { animation ->
            val params = layoutParams!!
            val x: Int = animation.getAnimatedValue() as Int
            params.x = x
            updateLayoutIfAttached()
        }

    /**
     * Each release creates a new animator before this call, so the end listener added here is not
     * added twice to the same animator.
     */
    private fun startBounceAnimation() {
        if (interpolator == null) interpolator = BounceInterpolator()
        animator?.interpolator = interpolator
        animator?.addListener(SecondAnimationEndListener())
        animator?.setDuration(500L)?.start()
    }

    /**
     * Fires after both normal completion and cancel, leaving the shared animator field null either
     * way.
     */
    class SecondAnimationEndListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            FloatWindowAlt.animator?.removeAllUpdateListeners()
            FloatWindowAlt.animator?.removeAllListeners()
            FloatWindowAlt.animator = null
        }
    }

    /**
     * updateViewLayout throws for a detached view, so late move events or animation frames after
     * removal do nothing here; true means the window was updated.
     */
    private fun updateLayoutIfAttached(): Boolean {
        if (floatView != null && floatView?.getParent() != null) {
            windowManager!!.updateViewLayout(floatView, layoutParams)
            return true
        }
        return false
    }

    /**
     * Returns false when disabled or when any step throws, for example addView. The exception is
     * swallowed, and fields set before the throw keep their new values. Any earlier view is
     * removed first, through the window manager it was added with.
     */
    fun show(context: Context, clickListener: SecondClickListener): Boolean {
        if (!enabled)
            return false
        try {
            // 删除已经存在的小悬浮框
            removeView()
            listener = clickListener
            this@FloatWindowAlt.context = context
            //獲取WindowManagergetSystemService
            windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            //设置LayoutParams(全局变量）相關參數
            layoutParams = WindowManager.LayoutParams()
            layoutParams!!.type = WindowManager.LayoutParams.TYPE_APPLICATION
            layoutParams!!.format = PixelFormat.TRANSLUCENT // 背景透明
            layoutParams!!.flags =
                (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE // 不获取焦点
                        or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL // 窗口外的触摸交给后面的窗口
                        or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)

            //調整悬浮框顯示的停靠位置為左侧置顶
            layoutParams!!.gravity = Gravity.LEFT or Gravity.TOP

            //取得螢幕的大小
            screenWidth = ScreenUtils.getScreenWidth()
            screenHeight = ScreenUtils.getScreenHeight()

            // 获取小悬浮窗的View
            floatView = LayoutInflater.from(context).inflate(R.layout.float_publish2, null);

            //計算也悬浮框的長寬
            floatView!!.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            viewWidth = floatView!!.measuredWidth
            viewHeight = floatView!!.measuredHeight
            layoutParams!!.width = viewWidth
            layoutParams!!.height = viewHeight
            // 设置layoutParams(全局变量）的x，y 即相对于左上角的坐标
            // 调整悬浮窗显示的起始位置
            layoutParams!!.x = screenWidth - viewWidth - 20
            // For screenWidth 720 and viewWidth 80 the window starts at x = 620, matching the
            // right snap target, with 50 dp between its bottom and the screen bottom.
            layoutParams!!.y = screenHeight - layoutParams!!.height - DensityUtils.dp2px(50f)
            windowManager?.addView(floatView, layoutParams);// 将小悬浮窗的View添加到WindowManager
            // Set only after addView returns, so a show that fails leaves the view without this
            // touch listener.
            floatView!!.setOnTouchListener(this@FloatWindowAlt) //为view添加触摸联动

            return true
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * 关闭小悬浮框
     */
    fun dismiss() {
        removeView()
    }


    /**
     * 返回当前的小悬浮框
     *
     * @return 当前的小悬浮框
     */
    fun getFloatView(): View? {
        // Returns null until show succeeds and again after removeView.
        return floatView
    }

    /**
     * 删除小悬浮框
     */
    fun removeView() {
        // removeViewImmediate detaches at once. floatView is cleared even when it had no parent,
        // and the context, windowManager and listener are dropped; layoutParams is kept.
        try {
            cancelAnimator()
            if (floatView != null) {
                if (floatView!!.getParent() != null) {
                    windowManager!!.removeViewImmediate(floatView)
                }
                floatView = null
            }
        } catch (e: Exception) {
        }
        context = null
        windowManager = null
        listener = null
    }


    /**
     * 设置悬浮视图，显示在悬浮窗口内
     */
    fun setFloatView(view: View?) {
        // Changes the field alone; the new view is neither attached nor given this touch listener.
        floatView = view
    }

    /**
     * 设置小悬浮框的可见性
     */
    fun setVisibility(visibility: Int) {
        // A missing view makes this a no-op.
        try {
            if (floatView != null)
                floatView!!.setVisibility(visibility)
        } catch (e: Exception) {
        }
    }

    /**
     * Consuming every event keeps the later MOVE and UP events of the gesture coming here. The
     * unmasked action means pointer down and up events of extra fingers match no branch.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {    // 按下
                // The press point seeds both the fixed tap reference and the moving last position.
                downRawX = event.rawX
                downRawY = event.rawY
                lastRawX = event.rawX
                lastRawY = event.rawY
                // Stops a running snap so the finger takes over at once.
                cancelAnimator()
            }
            MotionEvent.ACTION_MOVE -> {    // 拖动
                deltaX = event.rawX - lastRawX
                deltaY = event.rawY - lastRawY

                // The sum is cut to Int, so x 200 plus 1.6 becomes 201.
                layoutParams!!.x = (layoutParams!!.x + deltaX).toInt()
                layoutParams!!.y = (layoutParams!!.y + deltaY).toInt()
                updateLayoutIfAttached()
                lastRawX = event.rawX
                lastRawY = event.rawY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_OUTSIDE -> {      //触摸结束
                upRawX = event.rawX
                upRawY = event.rawY
                // Both axes must stay under 3 px from the press point: (300, 600) to (302, 598) is
                // a tap. A tap still snaps to an edge afterwards.
                if (abs(upRawX - downRawX) < clickSlop && abs(upRawY - downRawY) < clickSlop) {
                    listener?.onClick()
                }
                // 判定为点击事件，否则为移动事件
                //包含判断往左還是往右滑動
                var targetX: Int = if (layoutParams!!.x * 2 + viewWidth > screenWidth)
                    screenWidth - viewWidth - 20
                else
                    20
                // Runs from the current x to targetX, with SecondPositionUpdater applying each
                // frame's value.
                animator = ObjectAnimator.ofInt(layoutParams!!.x, targetX)
                animator!!.addUpdateListener(SecondPositionUpdater)
                startBounceAnimation()
            }
            // Cancel keeps the window where the last move left it and fires neither a tap nor a
            // snap.
            MotionEvent.ACTION_CANCEL -> {

            }
        }
        return true
    }

    /**
     * Receives taps only; drags never call onClick.
     */
    interface SecondClickListener {
        fun onClick()
    }
}
