/*
 * Toggles the like and dislike marks of the joke detail page and keeps the two exclusive. The
 * chosen states live in ContentDetailsActivity's zanChecked and caiChecked. Each listener reads
 * and writes those same flags, so taps on the image and on the text stay in step.
 */
package com.zaltavia.module_joke

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * A tap on a joke's like (zan) or dislike (cai) mark: the tapped one toggles, its count going up
 * or down by one; choosing it takes back the other one if that was chosen.
 */
abstract class VoteClickListener(
    private val img: ImageView,
    private val tv: TextView,
    private val otherImg: ImageView,
    private val otherTv: TextView,
    private val page: ContentDetailsActivity,
    private val isZan: Boolean
) : View.OnClickListener {
    private fun icon(zan: Boolean, on: Boolean) = if (zan) {
        if (on) R.mipmap.joke_icon_zan_on else R.mipmap.joke_icon_zan
    } else {
        if (on) R.mipmap.joke_icon_cai_on else R.mipmap.joke_icon_cai
    }

    private fun set(image: ImageView, text: TextView, zan: Boolean, on: Boolean) {
        // The count is parsed from the view's own text, unreadable text counting as 0: "12" turned
        // on shows "13", "0" turned off shows "-1".
        text.text = ((text.text.toString().toIntOrNull() ?: 0) + if (on) 1 else -1).toString()
        image.setImageResource(icon(zan, on))
        if (zan) page.zanChecked = on else page.caiChecked = on
    }

    override fun onClick(v: View) {
        val on = !(if (isZan) page.zanChecked else page.caiChecked)
        set(img, tv, isZan, on)
        // Example: like on at 5 with dislike off; tapping dislike turns it on, adds one to its
        // count, and turns like off at 4.
        if (on && (if (isZan) page.caiChecked else page.zanChecked)) set(otherImg, otherTv, !isZan, false)
    }
}

/**
 * The four subclasses differ only in which mark they toggle.
 */
class ZanImageClickListener(img: ImageView, tv: TextView, otherImg: ImageView, otherTv: TextView, page: ContentDetailsActivity) :
    VoteClickListener(img, tv, otherImg, otherTv, page, true)

class ZanTextClickListener(img: ImageView, tv: TextView, otherImg: ImageView, otherTv: TextView, page: ContentDetailsActivity) :
    VoteClickListener(img, tv, otherImg, otherTv, page, true)

class CaiImageClickListener(img: ImageView, tv: TextView, otherImg: ImageView, otherTv: TextView, page: ContentDetailsActivity) :
    VoteClickListener(img, tv, otherImg, otherTv, page, false)

class CaiTextClickListener(img: ImageView, tv: TextView, otherImg: ImageView, otherTv: TextView, page: ContentDetailsActivity) :
    VoteClickListener(img, tv, otherImg, otherTv, page, false)
