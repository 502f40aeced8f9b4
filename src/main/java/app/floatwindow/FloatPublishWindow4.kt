/*
 * Puts R.layout.float_publish4 in a draggable application window that bounces to the closer left
 * or right edge after each release. show sets up the window parameters, sizes the window to the
 * view's measured size, adds it near the lower-right corner and routes its touches to onTouch. A
 * drag updates layoutParams.x/y through updateViewLayout, a near-stationary release calls
 * listener.onClick, and every release builds a new animator, which startAnimation then starts. The
 * singleton holds one window; calling show again replaces the earlier one.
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

/**
 * 可拖动的悬浮窗，松手后以回弹动画靠向屏幕左右边缘
 */
object FloatPublishWindow4 : View.OnTouchListener {
    private var windowManager: WindowManager? = null
    /**
     * Shared by show, the drag handler and the animator's update listener; each changes x/y here
     * and then calls updateViewLayout.
     */
    private var layoutParams: WindowManager.LayoutParams? = null
    private var context: Context? = null
    private var float_publish3_v: View? = null //主布局

    /**
     * Assigned in onTouch on release and cleared in its own onAnimationEnd, so a null value means
     * no snap is in progress.
     */
    private var animator: ValueAnimator? = null
    private var interpolator: TimeInterpolator? = null // BounceInterpolator

    fun dismiss() {
        removeFloatView()
    }

    /**
     * 取消动画
     */
    private fun cancelAnimation() {
        // A cancelled Android animator also reaches onAnimationEnd, so the listener from
        // startAnimation nulls the field after this call too.
        if (animator != null && animator!!.isRunning) {
            animator!!.cancel()
        }
    }

    /**
     * 开启动画
     */
    private fun startAnimation() {
        // Made lazily on first use and kept for all later animations.
        if (interpolator == null) {
            interpolator = BounceInterpolator()
        }
        // Depends on onTouch having assigned animator just before this call.
        if (animator != null) {
            animator!!.interpolator = interpolator
        }
        if (animator != null) {
            // 动画结束后释放动画
            animator!!.addListener(object : AnimatorListenerAdapter() {
                // Detaching the update listener keeps a stopped animation from moving the window
                // again.
                override fun onAnimationEnd(animation: Animator) {
                    animator?.removeAllUpdateListeners()
                    animator?.removeAllListeners()
                    animator = null
                }
            })
        }
        if (animator != null) {
            animator!!.setDuration(500L)?.start()
        }
    }

    /**
     * 更新小悬浮窗的位置
     */
    private fun updateViewLayout(): Boolean {
        // Returns false instead of letting WindowManager throw when the view is not attached, such
        // as after dismiss or before show.
        if (float_publish3_v != null && float_publish3_v!!.parent != null) {
            windowManager!!.updateViewLayout(float_publish3_v, layoutParams)
            return true
        }
        return false
    }

    /**
     * 显示悬浮窗，成功返回 true
     * */
    fun show(mContext: Context, listener: FloatPublishWindow4ClickListener): Boolean {
        if (isEnabled) {
            // If anything in setup throws, the catch swallows it and the method falls through to
            // return false.
            try {
                // Drops any previous window; it also nulls listener, so the new listener is stored
                // afterwards.
                removeFloatView()
                this.listener = listener
                context = mContext
                windowManager = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                layoutParams = WindowManager.LayoutParams()
                layoutParams!!.type = WindowManager.LayoutParams.TYPE_APPLICATION
                layoutParams!!.format = PixelFormat.TRANSLUCENT
                // The window stays out of focus and input-method handling, and touches outside its
                // bounds pass on to whatever is behind it.
                layoutParams!!.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                layoutParams!!.gravity = Gravity.LEFT or Gravity.TOP
                screenWidth = ScreenUtils.getScreenWidth()//屏幕宽度（像素）
                screenHeight = ScreenUtils.getScreenHeight()//屏幕高度（像素）
                float_publish3_v = LayoutInflater.from(context).inflate(R.layout.float_publish4, null)
                // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the view's
                // natural size and becomes the window's width and height.
                float_publish3_v!!.measure(0, 0)
                viewWidth = float_publish3_v!!.measuredWidth
                viewHeight = float_publish3_v!!.measuredHeight
                layoutParams!!.width = viewWidth
                layoutParams!!.height = viewHeight
                // x leaves a 20 px margin at the right; for a 1080 px screen and a 150 px view, x
                // is 910. y leaves 50dp below the view.
                layoutParams!!.x = screenWidth - viewWidth - 20
                layoutParams!!.y = screenHeight - layoutParams!!.height - DensityUtils.dp2px(50f)
                windowManager?.addView(float_publish3_v, layoutParams)
                float_publish3_v!!.setOnTouchListener(this@FloatPublishWindow4)
                return true
            } catch (ignored: Exception) {
            }
        }
        return false
    }

    /**
     * 获取悬浮窗视图
     */
    fun getFloatView(): View? {
        return float_publish3_v
    }

    /**
     * Stops any snap, detaches the view right away if it has a parent, and always clears context,
     * windowManager and listener.
     */
    fun removeFloatView() {
        try {
            cancelAnimation()
            if (float_publish3_v != null) {
                if (float_publish3_v!!.parent != null) {
                    windowManager!!.removeViewImmediate(float_publish3_v)
                }
                float_publish3_v = null
            }
        } catch (ignored: Exception) {
        }
        context = null
        windowManager = null
        listener = null
    }

    /**
     * Swaps the stored view without adding it to the window or setting its touch listener.
     */
    fun setFloatView(floatView: View?) {
        float_publish3_v = floatView
    }

    /**
     * 悬浮窗显示或隐藏
     */
    fun setViewVisibility(visibility: Int) {
        try {
            if (float_publish3_v != null) {
                float_publish3_v!!.visibility = visibility
            }
        } catch (ignored: Exception) {
        }
    }

    private var screenWidth = 0
    private var screenHeight //屏幕高度
            = 0
    private var viewWidth = 0
    private var viewHeight //悬浮窗的宽高
            = 0
    private var listener: FloatPublishWindow4ClickListener? = null //被点击的回调
    private var downRawX = 0f
    private var downRawY = 0f
    private var upRawX = 0f
    private var upRawY = 0f //按下抬起时的触摸点
    private var lastRawX = 0f
    private var lastRawY = 0f //上一次触摸的点
    private var deltaX = 0f
    private var deltaY = 0f //移动后的变化值
    /**
     * While false, show returns false without creating a window.
     */
    private var isEnabled = true //是否允许显示悬浮窗
    /**
     * The limit is in pixels and is checked with a strict less-than on each axis.
     */
    private var clickSlop //判定为点击的阈值
            = 3

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                lastRawX = event.rawX
                lastRawY = event.rawY
                // A new press stops the current snap so it does not fight the drag.
                cancelAnimation()
            }
            MotionEvent.ACTION_MOVE -> {
                // The offset comes from the previous event's raw screen position, so each move
                // adds only the step since the last one.
                deltaX = event.rawX - lastRawX
                deltaY = event.rawY - lastRawY
                layoutParams!!.x = (layoutParams!!.x + deltaX).toInt()
                layoutParams!!.y = (layoutParams!!.y + deltaY).toInt()
                updateViewLayout()
                lastRawX = event.rawX
                lastRawY = event.rawY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_OUTSIDE -> {
                upRawX = event.rawX
                upRawY = event.rawY
                // A release within 2 px of the press on both axes calls onClick; the edge snap
                // below runs either way.
                if (Math.abs(upRawX - downRawX) < clickSlop && Math.abs(upRawY - downRawY) < clickSlop) {
                    listener?.onClick()
                }
                val startX = layoutParams!!.x
                var endX = 0
                // This picks the side nearer to the view's center. With screenWidth 1080 and
                // viewWidth 150: startX 480 gives 1110 > 1080, so endX is 910; startX 460 gives
                // 1070, so endX is 20.
                endX = if (startX * 2 + viewWidth > screenWidth) {
                    screenWidth - viewWidth - 20
                } else {
                    20
                }
                // With no target, the animator only produces int values; the update listener below
                // applies each one to layoutParams.x.
                animator = ObjectAnimator.ofInt(startX, endX)
                // 靠边动画：逐帧更新悬浮窗横坐标
                animator!!.addUpdateListener { animation ->
                    layoutParams!!.x = animation.animatedValue as Int
                    updateViewLayout()
                }
                startAnimation()
            }
            else -> {
            }
        }
        // Returning true consumes all touch events, so the view's own click handling never runs
        // and the caller gets clicks only through listener.
        return true
    }

    interface FloatPublishWindow4ClickListener {
        fun onClick()
    }
}
