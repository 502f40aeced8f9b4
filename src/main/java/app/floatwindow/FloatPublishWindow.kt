/*
 * Shows one draggable floating view added straight to the WindowManager, moves it with the finger,
 * reports short taps as clicks, and on release bounces it to the nearer side edge. All state lives
 * in this singleton. show() builds the layout params and inflates the view. onTouch changes
 * layoutParams.x/y and applies them through updateViewLayout. The snap animator's update and end
 * listeners write back into those same fields. onTouch is only attached inside show(), which also
 * initializes the lateinit layoutParams. removeView() detaches the view and clears the context,
 * window manager and listener.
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

object FloatPublishWindow : View.OnTouchListener {

    private var context:Context? = null
    private var windowManager:WindowManager? = null

    private var floatClickListener:FloatClickListener? = null
    private lateinit var layoutParams: WindowManager.LayoutParams
    private var floatView: View? = null
    private var screenWidth = 0
    private var viewWidth = 0
    private var viewHeight = 0
    private var screenHeight = 0
    private var animator: ValueAnimator? = null
    private var mInterpolator:TimeInterpolator? = null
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
     * Distance in pixels, checked on each axis separately, below which a down/up pair counts as a
     * tap; a finger that drifts 2px right and 1px down still clicks.
     */
    private var touchSlop = 3


    /**
     * Returns false when disabled or when any step throws, for example if addView rejects the
     * window. Example placement: on a 1080x1920 screen with a 150x150 view and 50dp equal to
     * 150px, x = 1080-150-20 = 910 and y = 1920-(150+150) = 1620.
     */
    fun show(context: Context,clickListener: FloatClickListener):Boolean{

        if (!sIsEnabled) {
            return false
        }

        try {

            // Removes any earlier view first, so repeated calls never leave two windows attached;
            // this also nulls the listener and context, which are set again just below.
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
            floatView = LayoutInflater.from(context).inflate(R.layout.float_publish7, null)
            // UNSPECIFIED lets the layout report its natural size, which then becomes the window's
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

    fun dismiss() {
        removeView()
    }

    fun getView(): View? {
        return floatView
    }

    /**
     * Only calls removeViewImmediate while the view still has a parent, so a second call does
     * nothing harmful. Exceptions are swallowed, and the references are cleared either way.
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

    fun setView(view: View?) {
        floatView = view
    }

    private fun cancelAnimator() {
        // Cancelling a running ValueAnimator also delivers onAnimationEnd, so SnapEndListener
        // clears the animator field here.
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
    private fun startBounceAnimation() {
        // One BounceInterpolator is created lazily and reused for every snap.
        if (mInterpolator == null) mInterpolator = BounceInterpolator()
        animator?.interpolator = mInterpolator
        // Each run gets a fresh end listener, which detaches all listeners when that run finishes.
        animator?.addListener(SnapEndListener())
        animator?.setDuration(500)?.start()
    }


    /**
     * 更新显示位置
     */
    private fun updateViewLayout(): Boolean {
        // Skips the update when the view is detached, so a stray animator frame after removal
        // never touches the window manager.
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
                // Stops any running snap so the drag starts from the view's current position.
                cancelAnimator()
            }
            MotionEvent.ACTION_MOVE -> {
                // Deltas are measured from the previous event, not from the down point, because
                // layoutParams already holds the earlier movement; toInt() drops any fractional
                // pixels.
                deltaX = event.rawX - lastRawX
                deltaY = event.rawY - lastRawY
                layoutParams.x = (layoutParams.x + deltaX).toInt()
                layoutParams.y = (layoutParams.y + deltaY).toInt()
                updateViewLayout()
                lastRawX = event.rawX
                lastRawY = event.rawY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_OUTSIDE -> {
                upRawX = event.rawX
                upRawY = event.rawY
                // The tap test uses total displacement from down to up; even after a tap the view
                // still runs the snap below.
                if (abs(upRawX - downRawX) < touchSlop && abs(upRawY - downRawY) < touchSlop) {
                   floatClickListener?.onClick()
                }
                val mLastRawX = layoutParams.x

                // Target: if the view's centre (x + width/2) is past mid-screen, snap to 20px from
                // the right, else to x = 20. Example: screenWidth 1080, viewWidth 150, x 500 gives
                // 1000+150 > 1080, so the target is 910.
                animator = ObjectAnimator.ofInt(
                    mLastRawX, if (mLastRawX * 2 + viewWidth > screenWidth) (screenWidth - viewWidth) -20 else 20
                )

                animator?.addUpdateListener(SnapUpdateListener)

                startBounceAnimation()
            }
            else -> {
            }
        }
        // Always consumes the event so the view keeps receiving the whole gesture.
        return true
    }


   // 松手时靠边的动画效果
    private object SnapUpdateListener : ValueAnimator.AnimatorUpdateListener {
        /**
         * Each frame writes the interpolated x into the shared params and re-lays out; y stays
         * where the drag left it.
         */
        override fun onAnimationUpdate(animation: ValueAnimator) {
            layoutParams.x = animation.animatedValue as Int
            updateViewLayout()
        }
    }

    private class SnapEndListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Clearing the listeners and the field lets the next release build a new animator
            // without listeners piling up.
            animator?.removeAllUpdateListeners()
            animator?.removeAllListeners()
            animator = null
        }
    }


    /**
     * Implemented by callers; onClick is fired from onTouch when a gesture ends within touchSlop
     * of where it began.
     */
    interface FloatClickListener{
        fun onClick()
    }

}
