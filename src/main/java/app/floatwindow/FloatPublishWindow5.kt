/*
 * Shows one draggable overlay window built from the float_publish5 layout, reports taps to a
 * listener and, after each release, animates the window sideways to a 20-pixel margin on the
 * nearer screen edge. All state lives in this object, so only one overlay exists at a time: show
 * removes any earlier one through removeView, adds the view through WindowManager and installs the
 * object itself as the touch listener. onTouch moves the window by editing layoutParams and
 * calling updateViewLayout. On release it builds a ValueAnimator whose update listener writes
 * layoutParams.x each frame and whose end listener drops the animator. show must run before touch
 * events arrive, since onTouch uses layoutParams without a null check.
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
 * 浮动窗口：可拖动，回弹到左右屏幕左右
 */
object FloatPublishWindow5 : View.OnTouchListener {

    private var windowManager: WindowManager? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    private var context: Context? = null
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var clickListener: FloatClickListener? = null
    private var floatView: View? = null

    /**
     * Holds the current snap animation from release until it ends or is cancelled, when
     * EdgeSnapEndListener sets it back to null.
     */
    private var animator: ValueAnimator? = null
    /**
     * Created on the first snap and reused by every later animator.
     */
    private var interpolator: TimeInterpolator? = null
    private var downX: Float = 0.0f
    private var downY: Float = 0.0f
    private var upX: Float = 0.0f
    private var upY: Float = 0.0f
    /**
     * Raw screen position from the previous event, so each ACTION_MOVE applies only the distance
     * moved since the last one.
     */
    private var lastRawX: Float = 0.0f
    private var lastRawY: Float = 0.0f
    private var deltaX: Float = 0.0f
    private var deltaY: Float = 0.0f
    /**
     * show returns false while this is false.
     */
    private var enabled: Boolean = true
    /**
     * Raw-pixel distance below which a press and release count as a tap: moving 2.5 px on both
     * axes is a tap, while moving 3 px on either axis is not.
     */
    private var touchSlop: Int = 3

    /**
     * Replacing the view here neither adds it to nor removes it from the window; removeView and
     * updateViewLayout act on whatever this holds.
     */
    var view: View?
        get() = floatView
        set(value) {
            floatView = value
        }

    /**
     * 浮动窗口点击
     */
    interface FloatClickListener {
        fun onFloatClick()
    }

    /**
     * 终止手指离开屏幕自动贴边动画
     */
    private fun cancelAnimator() {
        // ValueAnimator.cancel also fires onAnimationEnd, so a cancelled snap runs
        // EdgeSnapEndListener and leaves animator null.
        animator?.let {
            if (it.isRunning) {
                animator?.cancel()
            }
        }
    }

    /**
     * 回弹
     */
    private fun startBounceAnimation() {
        if (this.interpolator == null) {
            this.interpolator = BounceInterpolator()
        }
        this.animator?.interpolator = this.interpolator
        // Each new animator gets its own end listener.
        this.animator?.addListener(EdgeSnapEndListener())
        this.animator?.setDuration(500)?.start()
    }

    /**
     * 更新悬浮框的UI
     */
    private fun updateViewLayout(): Boolean {
        // Returns false without touching the window when there is no view or it is not attached,
        // so animation frames that arrive after removal do nothing.
        val view = floatView
        if (view != null) {
            if (view.parent != null) {
                this.windowManager!!.updateViewLayout(
                    this.floatView,
                    this.layoutParams
                )
                return true
            }
        }
        return false
    }

    /**
     * 动画更新状态监听
     */
    object EdgeSnapUpdateListener : ValueAnimator.AnimatorUpdateListener {
        /**
         * Writes only x, so y stays where the drag left it; the Int cast matches the ofInt
         * animator built in onTouch.
         */
        override fun onAnimationUpdate(animation: ValueAnimator) {
            //更新位置
            layoutParams!!.x = animation.getAnimatedValue() as Int
            //更新视图
            FloatPublishWindow5.updateViewLayout()
        }
    }

    /**
     * 贴边动画结束后释放动画
     */
    class EdgeSnapEndListener : AnimatorListenerAdapter() {
        /**
         * Clears both listener lists before dropping the reference, so no callbacks stay on the
         * finished animator.
         */
        override fun onAnimationEnd(animation: Animator) {
            animator?.removeAllUpdateListeners()
            animator?.removeAllListeners()
            animator = null
        }
    }

    /**
     * 显示悬浮窗
     */
    fun show(context: Context, listener: FloatClickListener): Boolean {
        // Exceptions from any step below are swallowed and reported only as a false return, and by
        // then the earlier overlay has already been removed.
        if (!enabled) {
            return false
        }
        try {
            //移除之前显示的
            removeView()
            //存储
            this.clickListener = listener
            this.context = context
            //获得系统窗口服务
            this.windowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            //悬浮窗参数
            this.layoutParams = WindowManager.LayoutParams()
            this.layoutParams!!.type = 2
            this.layoutParams!!.format = PixelFormat.TRANSLUCENT
            //不获取焦点
            this.layoutParams!!.flags = 8 or
                    //窗口外的触摸事件交给后面的窗口处理
                    32 or
                    //窗口布局在整个屏幕内
                    256 or
                    //不与输入法交互
                    131072
            this.layoutParams!!.gravity = Gravity.TOP or Gravity.LEFT
            this.screenWidth = ScreenUtils.getScreenWidth()
            this.screenHeight = ScreenUtils.getScreenHeight()
            //浮窗UI
            floatView = LayoutInflater.from(context).inflate(R.layout.float_publish5, null)
            // A measure spec of 0 is UNSPECIFIED, so the window gets the width and height the
            // layout asks for.
            floatView!!.measure(0, 0)
            this.viewWidth = floatView!!.measuredWidth
            this.viewHeight = this.floatView!!.measuredHeight
            this.layoutParams!!.width = this.viewWidth
            this.layoutParams!!.height = this.viewHeight
            //默认显示在右下角
            this.layoutParams!!.x = screenWidth - this.viewWidth - 20
            // The start position is 20 px from the right edge, the same as the right snap target
            // in onTouch, and 50 dp above the bottom.
            this.layoutParams!!.y = screenHeight - this.layoutParams!!.height - DensityUtils.dp2px(50f)
            //添加悬浮窗
            windowManager?.addView(floatView, layoutParams)
            // The listener is set only after addView succeeds, so a failed add leaves the inflated
            // view without touch handling.
            floatView!!.setOnTouchListener(this)
            return true
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * 隐藏悬浮窗
     */
    fun dismiss() {
        removeView()
    }

    /**
     * 移除FloatView
     */
    fun removeView() {
        try {
            cancelAnimator()
            // floatView is cleared even when it was never attached, and the three fields below are
            // reset even if removal throws, since they sit outside the try.
            floatView?.let {
                if (it.parent != null) {
                    windowManager!!.removeViewImmediate(floatView);
                }
                floatView = null
            }
        } catch (e: Exception) {
        }
        context = null
        windowManager = null
        clickListener = null
    }

    /**
     * 设置显示
     */
    fun setVisibility(visibility: Int) {
        try {
            floatView?.let {
                it.visibility = visibility
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 触摸监听事件(拖动及点击)
     */
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        // The match is on event.action, so second-finger pointer events, whose action carries
        // index bits, fall into no branch but are still consumed.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                //记录按下触摸的原始x,y坐标
                this.downX = event.rawX
                this.downY = event.rawY
                this.lastRawX = event.rawX
                this.lastRawY = event.rawY
                //终止贴边动画
                this.cancelAnimator()
            }
            MotionEvent.ACTION_MOVE -> {
                //实时获取坐标
                this.deltaX = event.rawX - this.lastRawX
                this.deltaY = event.rawY - this.lastRawY
                //xy偏移
                this.layoutParams!!.x = (layoutParams!!.x + deltaX).toInt()
                this.layoutParams!!.y = (layoutParams!!.y + deltaY).toInt()
                //更新视图
                this.updateViewLayout()
                //重置手指点击坐标
                this.lastRawX = event.rawX
                this.lastRawY = event.rawY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_OUTSIDE -> {
                //记录松开的坐标
                this.upX = event.rawX
                this.upY = event.rawY
                //判断是否滑动
                if(abs(this.upX - this.downX) < this.touchSlop && abs(this.upY - this.downY) < this.touchSlop) {
                    //若没滑动，则为点击事件
                    clickListener?.onFloatClick()
                }
                //手指离屏后自动贴边
                val viewX: Int = this.layoutParams!!.x
                // Twice the left edge plus the width equals twice the view's center, so this tests
                // whether the center lies past mid-screen without dividing.
                val needFlag: Int = viewX * 2 + this.viewWidth
                val screenFlag: Int = this.screenWidth
                //贴边
                val newX: Int = if (needFlag > screenFlag) this.screenWidth - this.viewWidth - 20 else 20
                // The snap runs after every release, taps included, and animates from the current
                // x even when it already equals the target.
                this.animator = ObjectAnimator.ofInt(*intArrayOf(viewX, newX))
                this.animator!!.addUpdateListener(EdgeSnapUpdateListener)
                this.startBounceAnimation()
            }
        }
        // Returning true consumes every event, so this listener keeps receiving the MOVE and UP
        // events of the gesture.
        return true
    }
}
