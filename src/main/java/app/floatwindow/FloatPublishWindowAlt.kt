/*
 * Floats a draggable view inflated from float_publish8 over the app window, treats a
 * near-motionless touch as a click, and bounces the view to the closer horizontal edge when the
 * finger lifts. The singleton holds all state. show() creates the window params, measures and adds
 * the view, and registers itself as its touch listener. onTouch moves layoutParams and pushes each
 * change through updatePosition. The snap animator's listeners update and finally clear the shared
 * fields. dismiss()/removeView() detach the view and drop the held context, window manager and
 * click listener.
 */
package app.floatwindow

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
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

object FloatPublishWindowAlt : View.OnTouchListener {

    private var context:Context? = null
    private var windowManager:WindowManager? = null

    private var floatClickListener:FloatClickListenerAlt? = null
    private lateinit var layoutParams: WindowManager.LayoutParams
    private var floatView: View? = null
    private var screenWidth = 0
    private var viewWidth = 0
    private var viewHeight = 0
    private var screenHeight = 0
    private var animator: ValueAnimator? = null
    private var mInterpolator: TimeInterpolator? = null
    private var downRawX = 0f
    private var downRawY = 0f
    private var upRawX = 0f
    private var upRawY = 0f
    private var lastRawX = 0f
    private var lastRawY = 0f
    private var deltaX = 0f
    private var deltaY = 0f
    private var sIsEnabled = true
    /**
     * A tap needs both the horizontal and the vertical movement between down and up to stay under
     * this many pixels.
     */
    private var touchSlop = 3


    /**
     * Returns false when disabled or when any setup step throws. Otherwise the view starts 20px
     * from the right edge, with its bottom 50dp above the screen bottom, e.g. y = 1920-(150+150) =
     * 1620 for a 150px-tall view with 50dp = 150px.
     */
    fun show(context: Context, clickListener: FloatClickListenerAlt):Boolean{

        if (!sIsEnabled) {
            return false
        }

        try {

            // Removes any previous view so only one is attached; the listener and context it
            // clears are reassigned immediately after.
            removeView()

            this.floatClickListener = clickListener
            this.context = context
            windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            layoutParams = WindowManager.LayoutParams()
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION

            layoutParams.format = PixelFormat.TRANSLUCENT
            layoutParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            layoutParams.gravity = Gravity.LEFT or Gravity.TOP
            screenWidth = ScreenUtils.getScreenWidth()
            screenHeight = ScreenUtils.getScreenHeight()
            floatView = LayoutInflater.from(context).inflate(R.layout.float_publish8, null)
            // Measuring with UNSPECIFIED yields the layout's natural size, used as the window's
            // fixed width and height.
            floatView!!.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            viewWidth = floatView!!.measuredWidth
            viewHeight = floatView!!.measuredHeight
            layoutParams.width = viewWidth
            layoutParams.height = viewHeight
            layoutParams.x = screenWidth - viewWidth - 20
            layoutParams.y = (screenHeight - (layoutParams.height + DensityUtils.dp2px(50F)))
            windowManager?.addView(floatView, layoutParams)
            floatView?.setOnTouchListener(this)
        }catch (e: Exception) {
            return false
        }

        return true
    }


    fun dismiss(){ removeView() }

    fun getView(): View? { return floatView }

    /**
     * Guards removeViewImmediate with the parent check so repeated calls are harmless; failures
     * are ignored and the references are cleared regardless.
     */
    fun removeView() {
        try {
            cancelAnimator()
            if (floatView != null) {
                if (floatView?.parent != null) {
                    windowManager!!.removeViewImmediate(floatView)
                }
                floatView = null
            }
        } catch (ignore: Exception) {
        }
        context = null
        windowManager = null
        floatClickListener = null
    }

    fun setView(view: View?) { floatView = view }

    private fun cancelAnimator() {
        // A running animator's cancel() also triggers onAnimationEnd, so SnapEndListenerAlt nulls
        // the field.
        if (animator != null && animator?.isRunning!!) animator?.cancel()
    }

    fun setVisibility(visibility: Int) {
        try {
            if (floatView != null) {
                floatView?.visibility = visibility
            }
        } catch (ignore: Exception) {
        }

    }



    /**
     * 开始移动动画效果
     */
    private fun startSnapAnimation() {
        // Creates the bounce interpolator only on first use and shares it across all snaps.
        if (mInterpolator == null) mInterpolator = BounceInterpolator()
        animator?.interpolator = mInterpolator
        // A new end listener per run removes every listener once that run completes.
        animator?.addListener(SnapEndListenerAlt())
        animator?.setDuration(500)?.start()
    }


    /**
     * 更新显示位置
     */
    private fun updatePosition(): Boolean {
        // Returns false without touching the window manager once the view is gone or detached, so
        // late animation frames are ignored.
        if (floatView != null && floatView?.parent != null) {
            windowManager!!.updateViewLayout(floatView, layoutParams)
            return true
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                lastRawX = event.rawX
                lastRawY = event.rawY
                // Halts an in-flight snap so dragging starts from the view's present position.
                cancelAnimator()
            }
            MotionEvent.ACTION_MOVE -> {
                // Movement is applied incrementally from the previous event because layoutParams
                // already holds the earlier offset; fractions are truncated by toInt().
                deltaX = event.rawX - lastRawX
                deltaY = event.rawY - lastRawY
                layoutParams.x = (layoutParams.x + deltaX).toInt()
                layoutParams.y = (layoutParams.y + deltaY).toInt()
                updatePosition()
                lastRawX = event.rawX
                lastRawY = event.rawY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_OUTSIDE -> {
                upRawX = event.rawX
                upRawY = event.rawY
                // Compares the up point with the down point; a tap still triggers the edge snap
                // afterwards.
                if (abs(upRawX - downRawX) < touchSlop && abs(upRawY - downRawY) < touchSlop) {
                    floatClickListener?.onClick()
                }
                val mLastRawX = layoutParams.x

                // Picks the right edge (screenWidth - viewWidth - 20) when x*2 + viewWidth exceeds
                // screenWidth, i.e. the centre is right of mid-screen, otherwise x = 20. Example:
                // width 1080, view 150, x 400 gives 950 ≤ 1080, so it snaps to 20.
                animator = ObjectAnimator.ofInt(
                    mLastRawX, if (mLastRawX * 2 + viewWidth > screenWidth) (screenWidth - viewWidth) -20 else 20
                )

                animator?.addUpdateListener(SnapUpdateListenerAlt)

                startSnapAnimation()
            }
            else -> {
            }
        }
        // Returning true claims the gesture so later MOVE and UP events reach this listener.
        return true
    }


    // 松手时靠边的动画效果
    private object SnapUpdateListenerAlt : ValueAnimator.AnimatorUpdateListener {
        /**
         * Applies the animated x on every frame; y keeps its dragged value.
         */
        override fun onAnimationUpdate(animation: ValueAnimator) {
            layoutParams.x = animation.animatedValue as Int
            updatePosition()
        }
    }

    private class SnapEndListenerAlt : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Detaching the listeners and nulling the field keeps the next snap from inheriting
            // stale listeners.
            animator?.removeAllUpdateListeners()
            animator?.removeAllListeners()
            animator = null
        }
    }


    /**
     * Receives the click that onTouch reports when a touch ends within touchSlop of where it
     * started.
     */
    interface FloatClickListenerAlt{
        fun onClick()
    }

}
