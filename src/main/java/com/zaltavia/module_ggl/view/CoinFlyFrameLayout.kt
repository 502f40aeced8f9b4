/*
 * Animates a coin image across this layout. Each startFly adds a new coin at the centre of the
 * start area and tells the listener. It then slides the coin for 600 ms to the destination,
 * removes it and tells the listener again. Both positions are window coordinates, turned into
 * local ones by subtracting this layout's own window position.
 */
package com.zaltavia.module_ggl.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.zaltavia.module_ggl.R

/**
 * Flies a coin from a point of the start area (x origin, width, y origin, height) to the
 * destination, then tells the listener endFly().
 */
class CoinFlyFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    interface OnCoinFlyListener {
        fun startFly()
        fun endFly()
    }

    private var listener: OnCoinFlyListener? = null
    private var dest = IntArray(2)
    val startLocation = IntArray(4)

    fun setCoinFlyListener(listener: OnCoinFlyListener) {
        this.listener = listener
    }

    fun setDestLocation(location: IntArray) {
        dest = location
    }

    fun startFly() {
        val here = IntArray(2)
        getLocationInWindow(here)
        val coin = ImageView(context)
        coin.setImageResource(R.drawable.ggl_coin)
        addView(coin, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Example: start [100, 80, 300, 40] with this layout at window (0, 50) puts the coin's
        // top-left at (140, 270); a negative width or height counts as 0.
        coin.x = (startLocation[0] + startLocation[1].coerceAtLeast(0) / 2 - here[0]).toFloat()
        coin.y = (startLocation[2] + startLocation[3].coerceAtLeast(0) / 2 - here[1]).toFloat()
        listener?.startFly()
        coin.animate().x((dest[0] - here[0]).toFloat()).y((dest[1] - here[1]).toFloat()).setDuration(600)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeView(coin)
                    listener?.endFly()
                }
            })
    }
}
