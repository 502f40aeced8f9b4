/*
 * Shows the word of each of the two parcelable WordDetail extras in its own text view, under the
 * title 成语释义.
 */
package com.zaltavia.game_guess_idiom.activity

import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.game_guess_idiom.R
import com.zaltavia.game_guess_idiom.data.GameValueResult

/** The round's two idioms (extras "idiomDetail1", "idiomDetail2"); closing it goes back to the game. */
@Route(path = "/moduleGameGuessIdiom/idiomInterpretationActivity")
class IdiomInterpretationActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_idiom_interpretation

    override fun getPageTitle(): String = "成语释义"

    override fun initData() {
        // With no such extra, ?.word gives null, so the text view shows no text.
        findViewById<TextView>(R.id.tv_idiom1).text = intent.getParcelableExtra<GameValueResult.WordDetail>("idiomDetail1")?.word
        findViewById<TextView>(R.id.tv_idiom2).text = intent.getParcelableExtra<GameValueResult.WordDetail>("idiomDetail2")?.word
    }
}
