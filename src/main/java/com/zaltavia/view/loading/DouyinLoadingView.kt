/*
 * Draws two dots of radius a quarter of the height on the vertical centre, moving in opposite
 * directions between the left and right edges as phase grows from 0 towards 1. Each draw moves
 * phase on and asks for the next frame, but only while the view's own visibility is VISIBLE and it
 * is attached.
 */
package com.zaltavia.view.loading

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A loading mark: two dots, red and blue, that swap places while the view is shown. */
class DouyinLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var phase = 0f

    override fun onDraw(canvas: Canvas) {
        val r = height / 4f
        val span = width - 2 * r
        val x1 = r + span * phase
        val x2 = r + span * (1 - phase)
        paint.color = Color.parseColor("#FF4A5A")
        canvas.drawCircle(x1, height / 2f, r, paint)
        paint.color = Color.parseColor("#35D6E8")
        canvas.drawCircle(x2, height / 2f, r, paint)
        if (visibility == VISIBLE && isAttachedToWindow) {
            phase = (phase + 0.02f) % 1f
            postInvalidateOnAnimation()
        }
    }
}
