/*
 * Runs a two-choice quiz. initView reads the question category from the "obj" extra and calls
 * loadQuestion. loadQuestion reads that category's JSON asset, picks a random entry, stores the
 * correct answer number in rightAnswer and resets both answer views. Tapping an answer disables
 * both answers and marks the tapped one right or wrong. After 2000 ms a new question of the same
 * category is loaded. answerType and rightAnswer are the only state shared between loading and the
 * click handlers.
 */
package com.zaltavia.module_mine.activity

import android.graphics.Color
import android.view.View
import app.valderia.JsonParser as JsonUtils
import app.text.StatusBarHelper
import app.text.ResourceUtils as AssetReader
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_mine.R
import com.zaltavia.module_mine.data.Skin4AnswerData
import com.alibaba.android.arouter.facade.annotation.Route
import kotlinx.android.synthetic.main.activity_skin4_answer.*

@Route(path = "/moduleMine/Skin4AnswerActivity", name = "新建4个皮肤答题")
class Skin4AnswerActivity : BaseActivity() {

    // Chosen once in initView and reused for every later question.
    var answerType = 0
    // Holds 1 or 2 for the correct answer, taken from the current entry's right field. Each click
    // handler compares it with its own answer number.
    var rightAnswer = 0

    override fun getLayoutId() = R.layout.activity_skin4_answer

    override fun initView() {
        StatusBarHelper.setStatusBar(this, false)
        // Falls back to 1 when the extra is missing.
        answerType = intent.getIntExtra("obj", 1)
        loadQuestion(answerType)
    }

    override fun isTitleBarVisible(): Boolean = false

    override fun initData() {
    }

    override fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }
        tv_answer1.setOnClickListener {
            // Both answers are disabled so a second tap cannot be scored before the next question.
            // loadQuestion enables them again.
            tv_answer1.isEnabled = false
            tv_answer2.isEnabled = false
            // Only the tapped answer gets a mark, so a wrong pick does not reveal which answer was
            // correct.
            if (rightAnswer == 1) {
                tv_answer1.setTextColor(Color.parseColor("#FFFFFF"))
                tv_answer1.setBackgroundResource(R.drawable.skin4_answer_bg2)
                iv_right1.visibility = View.VISIBLE
            } else {
                tv_answer1.setTextColor(Color.parseColor("#FFFFFF"))
                tv_answer1.setBackgroundResource(R.drawable.skin4_answer_bg3)
                iv_error1.visibility = View.VISIBLE
            }
            // The 2-second delay leaves the mark visible. The next pick draws from the same asset,
            // so the same question can come up again.
            this.postDelayed(2000) { loadQuestion(answerType) }
        }
        tv_answer2.setOnClickListener {
            tv_answer1.isEnabled = false
            tv_answer2.isEnabled = false
            if (rightAnswer == 2) {
                tv_answer2.setTextColor(Color.parseColor("#FFFFFF"))
                tv_answer2.setBackgroundResource(R.drawable.skin4_answer_bg2)
                iv_right2.visibility = View.VISIBLE
            } else {
                tv_answer2.setTextColor(Color.parseColor("#FFFFFF"))
                tv_answer2.setBackgroundResource(R.drawable.skin4_answer_bg3)
                iv_error2.visibility = View.VISIBLE
            }
            this.postDelayed(2000) { loadQuestion(answerType) }
        }
    }

    fun loadQuestion(type: Int) {
        tv_answer1.isEnabled = true
        tv_answer2.isEnabled = true
        var json = ""
        // For example, type 3 reads skin4_answer_njjzw.json, while 0 or any value above 6 falls
        // through to the recommend file.
        when (type) {
            1 ->
                json = AssetReader.readText("skin4_answer_dlzs.json")
            2 ->
                json = AssetReader.readText("skin4_answer_msdwj.json")
            3 ->
                json = AssetReader.readText("skin4_answer_njjzw.json")
            4 ->
                json = AssetReader.readText("skin4_answer_wxcs.json")
            5 ->
                json = AssetReader.readText("skin4_answer_lspd.json")
            6 ->
                json = AssetReader.readText("skin4_answer_qwcm.json")
            else ->
                json = AssetReader.readText("skin4_answer_recommend.json")
        }
        val list = JsonUtils.parseList(json, Skin4AnswerData::class.java)
        // Picks a uniform index from 0 to size - 1; for example, 10 entries give 0..9.
        val index = (0 until list.size).random()
        rightAnswer = list[index].right
        tv_title.text = list[index].problem
        tv_answer1.text = list[index].answer1
        tv_answer2.text = list[index].answer2
        // Clears the marks left by the previous round.
        iv_right1.visibility = View.INVISIBLE
        iv_error1.visibility = View.INVISIBLE
        iv_right2.visibility = View.INVISIBLE
        iv_error2.visibility = View.INVISIBLE
        // Restores the default background and text color, which the click handlers changed to
        // white.
        tv_answer1.setBackgroundResource(R.drawable.skin4_answer_bg1)
        tv_answer1.setTextColor(Color.parseColor("#0E0254"))
        tv_answer2.setBackgroundResource(R.drawable.skin4_answer_bg1)
        tv_answer2.setTextColor(Color.parseColor("#0E0254"))
    }
}
