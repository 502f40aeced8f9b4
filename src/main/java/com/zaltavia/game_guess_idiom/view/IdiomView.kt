/*
 * Draws a four-by-four crossword-style grid in which one word runs down a column and the other
 * runs across a row, crossing at the cell that holds '*' in both words. updateData stores the two
 * words, setInputData sets the text shown in that crossing cell, and each call asks for a redraw.
 * All drawing happens in drawText: first the plain cells, then the tiles of word1, then the tiles
 * of word2. Cell size comes from bgRectF, which only onLayout fills in, so the grid only has a
 * real size after layout.
 */
package com.zaltavia.game_guess_idiom.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import app.common.util.dp
import com.zaltavia.game_guess_idiom.R

class IdiomView : View {

    private val textPaint: Paint = Paint()

    private val inputTextPaint: Paint = Paint()

    private val rectPaint: Paint = Paint()

    private val emptyPaint: Paint = Paint()

    private val finishBgPaint: Paint = Paint()

    /**
     * Left and top stay 0, so after onLayout this covers the whole view in its own coordinates.
     */
    private val bgRectF: RectF = RectF()

    /**
     * Drawn down the column; the position of its '*' picks the row where word2 runs.
     */
    private var word1 = ""

    /**
     * Drawn across the row; the position of its '*' picks the column where word1 runs.
     */
    private var word2 = ""

    private var inputText = ""

    private var textBg: Drawable
    private var inputTextBg: Drawable

    private var textYFontDiff = 0f

    /**
     * Set by the first updateData and never reset, so the overlay in onDraw shows only after data
     * has been given and then cleared.
     */
    private var isDataInit = false

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        textPaint.isAntiAlias = true
        textPaint.color = Color.WHITE
        textPaint.textSize = 27f.dp.toFloat()
        textPaint.textAlign = Paint.Align.CENTER
        val fontMetrics: Paint.FontMetrics = textPaint.fontMetrics
        // Offset from a cell's vertical centre to the text baseline. For example, with top = -30
        // and bottom = 8, this is 38 / 2 - 8 = 11. inputTextPaint has the same size and reuses
        // this value.
        textYFontDiff = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom

        inputTextPaint.isAntiAlias = true
        inputTextPaint.color = Color.WHITE
        inputTextPaint.textSize = 27f.dp.toFloat()
        inputTextPaint.textAlign = Paint.Align.CENTER
        inputTextPaint.typeface = Typeface.DEFAULT_BOLD

        rectPaint.isAntiAlias = true
        rectPaint.color = 0xFFD66027.toInt()
        rectPaint.strokeWidth = 5f
        rectPaint.style = Paint.Style.STROKE

        emptyPaint.isAntiAlias = true
        emptyPaint.color = 0xFFE7E7E7.toInt()

        finishBgPaint.isAntiAlias = true
        finishBgPaint.color = 0x55000000

        textBg = context.resources.getDrawable(R.drawable.idiom_text_bg, null)
        inputTextBg = context.resources.getDrawable(R.drawable.idiom_input_text_bg, null)
    }

    private fun drawText(canvas: Canvas) {
        val rect = Rect()
        // Four cells and three 5dp gaps fill the width. If 5dp is 15 px and the view is 400 px
        // wide, each cell is (400 - 45) / 4 = 88.75 px and the step is 103.75 px. Rows use the
        // same step, so the view's height is not used.
        val width = (bgRectF.width() - (5f).dp * 3) / 4
        val widthAndSpaceW = width + (5f).dp
        val widthAndSpaceH = width + (5f).dp
        // With empty words, both indices are -1, so no row or column is skipped and all 16 cells
        // are drawn plain.
        val hIndex = word1.indexOf('*')
        val vIndex = word2.indexOf('*')

        // Paints only the cells outside the crossing row and column, because the word loops below
        // cover those.
        for (ln in 0 until 16) {
            val s = ln % 4
            val h = ln / 4

            if (h == hIndex || s == vIndex) {
                continue
            }

            val x = s * widthAndSpaceW + 0f
            val y = h * widthAndSpaceH + 0f
            val r = 0
            rect.top = (y - r).toInt()
            rect.bottom = (y + width + r).toInt()
            rect.left = (x - r).toInt()
            rect.right = (x + width + r).toInt()
            canvas.drawRoundRect(RectF(rect), 10f.dp.toFloat(), 10f.dp.toFloat(), emptyPaint)
        }

        var i = 0
        // Each character of word1 goes one row lower in column vIndex. Tiles are inset 2dp on the
        // left, right and bottom and 1dp on top.
        for (s in word1) {
            val h = i++
            val x = vIndex * widthAndSpaceW + 0f
            val y = h * widthAndSpaceH + 0f
            val r = 0
            rect.top = (y - r).toInt() + 1f.dp
            rect.bottom = (y + width + r).toInt() - 2f.dp
            rect.left = (x - r).toInt() + 2f.dp
            rect.right = (x + width + r).toInt() - 2f.dp
            // The crossing cell shows the player's input on its own background in bold.
            if (s == '*') {
                inputTextBg.bounds = rect
                inputTextBg.draw(canvas)
                val textX = x + width / 2
                val textY = y + width / 2 + textYFontDiff - 2f.dp
                canvas.drawText(inputText, textX, textY, inputTextPaint)
            } else {
                textBg.bounds = rect
                textBg.draw(canvas)
                val textX = x + width / 2
                val textY = y + width / 2 + textYFontDiff - 2f.dp
                canvas.drawText(s.toString(), textX, textY, textPaint)
            }
        }

        i = 0
        // Each character of word2 goes one column further right in row hIndex.
        for (s in word2) {
            val h = i++
            val x = h * widthAndSpaceW + 0f
            val y = hIndex * widthAndSpaceH + 0f
            val r = 0
            rect.top = (y - r).toInt() + 1f.dp
            rect.bottom = (y + width + r).toInt() - 2f.dp
            rect.left = (x - r).toInt() + 2f.dp
            rect.right = (x + width + r).toInt() - 2f.dp
            // This is the same cell word1 already filled with the input, so it is skipped to keep
            // the input visible.
            if (s == '*') {
            } else {
                textBg.bounds = rect
                textBg.draw(canvas)
                val textX = x + width / 2
                val textY = y + width / 2 + textYFontDiff - 2f.dp
                canvas.drawText(s.toString(), textX, textY, textPaint)
            }
        }
    }

    /**
     * Empties both words. Because isDataInit is already set, the next onDraw draws only blank
     * cells and then the dim overlay.
     */
    fun clearPanel() {
        word1 = ""
        word2 = ""
        invalidate()
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawText(canvas)

        if (word1 == "" && word2 == "" && isDataInit) {
            canvas.drawRoundRect(bgRectF, 0f, 0f, finishBgPaint)
        }
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Resized on every layout, so the cell size always follows the current view size.
        bgRectF.bottom = height.toFloat()
        bgRectF.right = width.toFloat()
    }

    /**
     * Each word is expected to hold '*' at the crossing position; the character index in one word
     * gives the row or column in the grid.
     */
    fun updateData(word1: String, word2: String) {
        isDataInit = true
        this.word1 = word1
        this.word2 = word2
        invalidate()
    }

    fun setInputData(input: String) {
        inputText = input
        invalidate()
    }
}
