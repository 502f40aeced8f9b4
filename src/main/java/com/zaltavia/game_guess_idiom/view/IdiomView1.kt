/*
 * Draws a four-by-four crossword-style grid of tiles. Two words cross at the cell where each has
 * '*': word1 runs down a column and word2 runs across a row. Blank cells, letter tiles and the
 * crossing cell each use their own drawable, and letters are drawn in a dark colour. updateData
 * and clearPanel change the words and ask for a redraw. onDraw calls drawText, which depends on
 * bgRectF being sized by onLayout first. After data has been given and then cleared, onDraw dims
 * the whole view.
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

/**
 * 样式1
 */
class IdiomView1 : View {

    private val textPaint: Paint = Paint()

    private val inputTextPaint: Paint = Paint()

    private val rectPaint: Paint = Paint()

    private val emptyPaint: Paint = Paint()

    private val finishBgPaint: Paint = Paint()

    /**
     * Origin stays at 0,0, and onLayout fills in right and bottom, so its width is the view width.
     */
    private val bgRectF: RectF = RectF()

    /**
     * Vertical word; the index of its '*' chooses the row used for word2.
     */
    private var word1 = ""

    /**
     * Horizontal word; the index of its '*' chooses the column used for word1.
     */
    private var word2 = ""

    private var inputText = ""

    private var textBg: Drawable
    private var inputTextBg: Drawable
    /**
     * Background for cells that belong to neither word; it fills the whole cell without an inset.
     */
    private var emptyBg: Drawable

    private var textYFontDiff = 0f

    /**
     * Becomes true on the first updateData and stays true, which keeps the empty screen before any
     * data free of the overlay.
     */
    private var isDataInit = false

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        textPaint.isAntiAlias = true
        textPaint.color = 0xFF4A1100.toInt()
        textPaint.textSize = 27f.dp.toFloat()
        textPaint.textAlign = Paint.Align.CENTER
        val fontMetrics: Paint.FontMetrics = textPaint.fontMetrics
        // Baseline offset that centres text vertically in a cell. With font top -30 and bottom 8,
        // it gives 19 - 8 = 11 px below the centre.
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

        textBg = context.resources.getDrawable(R.drawable.idiom_text_bg1, null)
        inputTextBg = context.resources.getDrawable(R.drawable.idiom_input_text_bg1, null)
        emptyBg = context.resources.getDrawable(R.drawable.idiom_empty_bg1, null)
    }

    private fun drawText(canvas: Canvas) {
        val rect = Rect()
        // A row of four cells with three 5dp gaps. For example, 400 px wide with 5dp = 15 px gives
        // 88.75 px cells on a 103.75 px step, used for both x and y.
        val width = (bgRectF.width() - (5f).dp * 3) / 4
        val widthAndSpaceW = width + (5f).dp
        val widthAndSpaceH = width + (5f).dp
        // Both indices are -1 when the words are empty, so the first loop then draws all 16 cells
        // as blank.
        val hIndex = word1.indexOf('*')
        val vIndex = word2.indexOf('*')

        // Walks the 16 cells in row order (ln = 6 is row 1, column 2) and leaves out the crossing
        // row and column.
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
            emptyBg.bounds = rect
            // 画空白格子的背景
            emptyBg.draw(canvas)
            // 画空文字
            canvas.drawText("", 10f.dp.toFloat(), 10f.dp.toFloat(), emptyPaint)
        }

        var i = 0
        // word1 fills column vIndex from the top, one row per character. The tile rect is pulled
        // in by 2dp on three sides and 1dp at the top.
        for (s in word1) {
            val h = i++
            val x = vIndex * widthAndSpaceW + 0f
            val y = h * widthAndSpaceH + 0f
            val r = 0
            rect.top = (y - r).toInt() + 1f.dp
            rect.bottom = (y + width + r).toInt() - 2f.dp
            rect.left = (x - r).toInt() + 2f.dp
            rect.right = (x + width + r).toInt() - 2f.dp
            // At the crossing cell, the input text is drawn in bold white on the input background,
            // not a letter.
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
        // word2 fills row hIndex from the left, one column per character.
        for (s in word2) {
            val h = i++
            val x = h * widthAndSpaceW + 0f
            val y = hIndex * widthAndSpaceH + 0f
            val r = 0
            rect.top = (y - r).toInt() + 1f.dp
            rect.bottom = (y + width + r).toInt() - 2f.dp
            rect.left = (x - r).toInt() + 2f.dp
            rect.right = (x + width + r).toInt() - 2f.dp
            // word1 has already drawn the crossing cell with the input, so nothing is drawn over
            // it.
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
     * Clearing both words while isDataInit is true makes onDraw show blank cells under the
     * overlay.
     */
    fun clearPanel() {
        word1 = ""
        word2 = ""
        invalidate()
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawText(canvas)

        // The dim overlay marks the cleared state that follows finished data.
        if (word1 == "" && word2 == "" && isDataInit) {
            canvas.drawRoundRect(bgRectF, 0f, 0f, finishBgPaint)
        }
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Updated on each layout, so drawText always measures against the current size.
        bgRectF.bottom = height.toFloat()
        bgRectF.right = width.toFloat()
    }

    /**
     * Both words should contain '*' at the shared cell; their positions set the crossing row and
     * column.
     */
    fun updateData(word1: String, word2: String) {
        isDataInit = true
        this.word1 = word1
        this.word2 = word2
        invalidate()
    }

    fun setInputData(input: String) {
        invalidate()
    }
}
