/*
 * Runs an idiom-guessing round. It asks the presenter for a game value, shows the idiom and four
 * answer options, and scores the option the player taps. The presenter reports back through
 * presenterCallback. Each new game value refreshes the statistics, resets the option styles and
 * rebinds the idiom. The running totals are kept in SpUtils under the answer_skin keys, so they
 * carry over between fragment instances. Every answer opens a dialog, and closing that dialog
 * fetches the next game value, which repeats the cycle.
 */
package com.zaltavia.game_guess_idiom.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.game.dialog.IdiomAnswerDialog
import app.game.dialog.RightAnswerDialog
import app.game.presenter.GameValuePresenter
import app.game.presenter.contract.IdiomCallback
import app.game.presenter.contract.IdiomPresenter
import app.prefs.SpUtils
import app.text.image.ImageLoader
import app.text.StatusBarHelper
import app.text.ToastUtils
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.game_guess_idiom.R
import com.zaltavia.game_guess_idiom.data.GameValueInitResult
import com.zaltavia.game_guess_idiom.data.GameValueResult
import com.zaltavia.game_guess_idiom.data.GaneValueFinishResult
import kotlinx.android.synthetic.main.guess_idiom_fragment_home3.*
import java.math.BigDecimal

class Skin4GuessIdiomFragment : BaseFragment(), View.OnClickListener {

    companion object {
        const val BUFFER_SIZE = 1024 * 1 / 2
        const val SHOW_BACK = "show_back"

        @JvmStatic
        fun newInstance() = Skin4GuessIdiomFragment()

        @JvmStatic
        fun newInstance(show_back: Boolean) = Skin4GuessIdiomFragment().apply {
            arguments = Bundle().apply {
                putBoolean(SHOW_BACK, show_back)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.guess_idiom_fragment_home3
    }

    override fun onFirstVisible() {
        super.onFirstVisible()

    }

    override fun onVisibilityChanged(isVisible: Boolean?) {
        super.onVisibilityChanged(isVisible)

    }

    override fun initData() {
        // The constructed presenter is not kept here. The presenter field is set only when the
        // callback's onAttach runs, so the safe call below does nothing if onAttach has not run
        // yet.
        GameValuePresenter(presenterCallback)
        presenter?.fetchGameValue()
    }

    override fun initListener() {
        // Each option passes its current text and its index from 0 to 3, and handleAnswer uses
        // that index to pick the view to highlight.
        fl_answer1.setOnClickListener {
            handleAnswer(tv_answer1.text.toString(), 0)
        }

        fl_answer2.setOnClickListener {
            handleAnswer(tv_answer2.text.toString(), 1)
        }

        fl_answer3.setOnClickListener {
            handleAnswer(tv_answer3.text.toString(), 2)
        }

        fl_answer4.setOnClickListener {
            handleAnswer(tv_answer4.text.toString(), 3)
        }
    }

    override fun initView() {
        StatusBarHelper.setStatusBar(requireActivity(), true)

        ImageLoader.instance().loadImage(
            requireContext(),
            "http://upload.example/files/platform/xpf/1-cybj.png",
            iv_bg
        )
    }

    private var finishResult: GaneValueFinishResult? = null
    private var initBusData: GameValueInitResult.BusData? = null
    private var answerState = AnswerState.RIGHT
    private var gameValue: GameValueResult? = null
    private var presenter: IdiomPresenter? = null

    /**
     * Every presenter result arrives through this object, and it is the only place that writes
     * gameValue, initBusData, finishResult and presenter.
     */
    private var presenterCallback = object : IdiomCallback {
        override fun onGameValue(mGameValueResult: GameValueResult) {
            gameValue = mGameValueResult
            updateStats()
        }

        @SuppressLint("SetTextI18n")
        override fun onInit(mGameValueInitResult: GameValueInitResult) {
            this@Skin4GuessIdiomFragment.initBusData =
                mGameValueInitResult.busData
        }

        // Asks for a fresh game value, then copies the next round's multiplier, amount, error rate
        // and coin flag into initBusData. The copy happens only when onInit has already supplied
        // initBusData.
        override fun onFinish(mGaneVakueFinishResult: GaneValueFinishResult) {
            presenter?.fetchGameValue()
            this@Skin4GuessIdiomFragment.finishResult =
                mGaneVakueFinishResult
            if (initBusData != null) {
                initBusData?.inspire_multiple =
                    finishResult?.busData?.next?.inspire_multiple!!
            }
            if (initBusData != null) {
                initBusData?.amount = finishResult?.busData?.next?.amount!!

            }
            if (initBusData != null) {
                initBusData?.inspire_error_rate =
                    finishResult?.busData?.next?.inspire_error_rate!!
            }
            if (initBusData != null) {
                initBusData?.set_coin(finishResult?.busData?.next?.`is_coin`()!!)
            }
        }

        override fun onFailure(msg: String?) {
            ToastUtils.show(msg)
        }

        override fun onNetworkError(msg: String?) {
            ToastUtils.show("网络异常")
        }

        override fun onError(msg: String?) {
            ToastUtils.show(msg)
        }

        override fun onAttach(mPresenter: IdiomPresenter) {
            this@Skin4GuessIdiomFragment.presenter = mPresenter
        }
    }

    /**
     * Reads the persisted totals and shows the whole-percent success rate using integer division.
     * For example, 2 right out of 3 gives 200 / 3 = 66, shown as "66%". A sum of zero shows 0% and
     * so avoids dividing by zero.
     */
    private fun updateStats() {
        val sum = SpUtils.getInstance().get("answer_skin_sum", 0)
        val rightNum = SpUtils.getInstance().get("answer_skin_right_num", 0)
        val errorNum = SpUtils.getInstance().get("answer_skin_error_num", 0)
        if (sum == 0) {
            tv_right_num.text = "0"
            tv_error.text = "0"
            tv_rate.text = "0%"
        } else {
            tv_right_num.text = rightNum.toString()
            tv_error.text = errorNum.toString()
            tv_rate.text = (100 * rightNum / sum).toString() + "%"
        }

        // Styles are reset here because the previous answer left its option highlighted, and this
        // method runs on each new game value.
        resetOptionStyles()
        bindIdioms()
    }

    private fun handleAnswer(answerText: String, position: Int) {
        // Taps are ignored until a game value with word details has arrived.
        if (gameValue?.busData?.wordDetails == null) return
        val sum = SpUtils.getInstance().get("answer_skin_sum", 0)
        val rightNum = SpUtils.getInstance().get("answer_skin_right_num", 0)
        val errorNum = SpUtils.getInstance().get("answer_skin_error_num", 0)

        // The sum goes up before the answer is judged. Then exactly one of the right or error
        // counts also goes up below, so the three keys stay in step.
        SpUtils.getInstance().put("answer_skin_sum", sum + 1)

        // The chosen option is right when every word of the idiom contains it
        answerState = if (gameValue?.busData?.wordDetails!!.all {
                it.word!!.contains(answerText)
            }) AnswerState.RIGHT else AnswerState.ERROR

        // Only the tapped option is highlighted. The highlight stays until updateStats resets it
        // after the next fetch.
        when (position) {
            0 -> {
                iv_answer1.setBackgroundResource(R.drawable.idiom_text_bg2)
                tv_answer1.setTextColor(Color.parseColor("#A91E07"))
            }
            1 -> {
                iv_answer2.setBackgroundResource(R.drawable.idiom_text_bg2)
                tv_answer2.setTextColor(Color.parseColor("#A91E07"))
            }
            2 -> {
                iv_answer3.setBackgroundResource(R.drawable.idiom_text_bg2)
                tv_answer3.setTextColor(Color.parseColor("#A91E07"))
            }
            3 -> {
                iv_answer4.setBackgroundResource(R.drawable.idiom_text_bg2)
                tv_answer4.setTextColor(Color.parseColor("#A91E07"))
            }
        }

        if (answerState == AnswerState.ERROR) {
            SpUtils.getInstance().put("answer_skin_error_num", errorNum + 1)
            IdiomAnswerDialog.showAnswerError(requireContext(),
                gameValue!!,
                object : IdiomAnswerDialog.AnswerErrorListener {
                    override fun complete() {
                        // Closing either dialog starts the next round through onGameValue.
                        presenter?.fetchGameValue()
                    }
                })
        } else {
            SpUtils.getInstance().put("answer_skin_right_num", rightNum + 1)
            RightAnswerDialog.showRightAnswer(requireContext(),
                object : RightAnswerDialog.RightAnswerListener {
                    override fun complete() {
                        presenter?.fetchGameValue()
                    }
                })
        }
    }

    private fun resetOptionStyles() {
        iv_answer1.setBackgroundResource(R.drawable.idiom_text_bg1)
        tv_answer1.setTextColor(Color.parseColor("#4A1100"))

        iv_answer2.setBackgroundResource(R.drawable.idiom_text_bg1)
        tv_answer2.setTextColor(Color.parseColor("#4A1100"))

        iv_answer3.setBackgroundResource(R.drawable.idiom_text_bg1)
        tv_answer3.setTextColor(Color.parseColor("#4A1100"))

        iv_answer4.setBackgroundResource(R.drawable.idiom_text_bg1)
        tv_answer4.setTextColor(Color.parseColor("#4A1100"))
    }

    /**
     * The idiom is updated only when both words are present, and the input slot always shows "?".
     * The comma-separated options fill the four answers in order. Any pieces after the fourth are
     * ignored. If there are fewer than four, the remaining options keep their earlier text.
     */
    private fun bindIdioms() {
        gameValue?.let {
            val word1 = it.busData.word?.word1
            val word2 = it.busData.word?.word2
            val options = it.busData.word?.option

            if (word1 != null && word2 != null) {
                idiom_view.updateData(word1, word2)
            }

            idiom_view.setInputData("?")

            options?.split(",")?.forEachIndexed { index, s ->
                when (index) {
                    0 -> tv_answer1.text = s
                    1 -> tv_answer2.text = s
                    2 -> tv_answer3.text = s
                    3 -> tv_answer4.text = s
                }
            }
        }
    }

    /**
     * Math.random() gives a value in [0, 1), which is scaled into the range from min up to max and
     * then rounded half-up to scale decimal places. For example, with min 1, max 2 and scale 2, a
     * random value of 0.456 gives 1.456, which rounds to 1.46.
     */
    fun randomDecimal(max: Float, min: Float, scale: Int): BigDecimal? {
        val randomFloat = Math.random() * (max - min) + min
        return BigDecimal(randomFloat).setScale(scale, BigDecimal.ROUND_HALF_UP)
    }

    /**
     * Plain Int constants for answerState, which starts as RIGHT before any answer is given.
     */
    object AnswerState {
        const val RIGHT: Int = 1
        const val ERROR: Int = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
