package com.zaltavia.game_guess_idiom.fragment

import android.widget.TextView
import app.game.dialog.IdiomAnswerDialog
import app.game.dialog.RightAnswerDialog
import app.game.presenter.GameValueContract
import app.game.presenter.GameValuePresenter
import app.text.ToastUtils
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.game_guess_idiom.R
import com.zaltavia.game_guess_idiom.data.GameValueInitResult
import com.zaltavia.game_guess_idiom.data.GameValueResult
import com.zaltavia.game_guess_idiom.data.GaneValueFinishResult
import com.zaltavia.game_guess_idiom.view.IdiomView

/**
 * The plain guess-idiom game: two idioms crossing at a blank on an IdiomView, four candidate
 * characters; the chosen one fills the blank, and each answer ends a round, submitted with the
 * round's reward (from the game init) so that the server pays a right one.
 */
class GuessIdiomFragment : BaseFragment(), GameValueContract.IdiomCallback {

    companion object {
        @JvmStatic
        fun newInstance() = GuessIdiomFragment()
    }

    private var presenter: GameValueContract.IdiomPresenter? = null
    private var initBusData: GameValueInitResult.BusData? = null
    private var gameValue: GameValueResult? = null
    private var correct = 0
    private var submitting = false

    private val idiomView get() = requireView().findViewById<IdiomView>(R.id.idiom_view)
    private val options
        get() = listOf(R.id.tv_answer1, R.id.tv_answer2, R.id.tv_answer3, R.id.tv_answer4)
            .map { requireView().findViewById<TextView>(it) }

    override fun getLayoutId(): Int = R.layout.guess_idiom_fragment_home

    override fun initView() {}

    override fun initData() {
        GameValuePresenter(this)
        presenter?.fetchGameInit()
    }

    override fun initListener() {
        options.forEach { option -> option.setOnClickListener { answer(option.text.toString()) } }
    }

    /** The chosen character fills the blank; right when both idioms hold it. Ends the round. */
    private fun answer(input: String) {
        val question = gameValue ?: return
        if (submitting) return
        submitting = true
        val busData = initBusData!!
        idiomView.setInputData(input)
        correct = if (question.busData.wordDetails.all { it.word.contains(input) }) 1 else 0
        presenter?.submitGameOver(correct, null, if (busData.is_coin) 1 else 0, busData.amount.toInt(), 0)
    }

    override fun setPresenter(presenter: GameValueContract.IdiomPresenter) {
        this.presenter = presenter
    }

    override fun onGameValueSuccess(result: GameValueResult) {
        gameValue = result
        submitting = false
        idiomView.updateData(result.busData.word.word1, result.busData.word.word2)
        idiomView.setInputData("")
        result.busData.word.option.split(",").zip(options) { s, option -> option.text = s }
    }

    override fun onGameValueError(msg: String?) {
        ToastUtils.show(msg)
    }

    override fun onGameInitSuccess(result: GameValueInitResult) {
        // The round's reward is known: now its question.
        initBusData = result.busData
        presenter?.fetchGameValue()
    }

    override fun onGameInitError(msg: String?) {
        ToastUtils.show(msg)
    }

    override fun onFinishSuccess(result: GaneValueFinishResult) {
        // The next round's reward replaces this one's; the next question comes once the dialog closes.
        initBusData?.amount = result.busData.next.amount
        initBusData?.set_coin(result.busData.next.is_coin())
        if (correct == 1) {
            RightAnswerDialog.showRightAnswer(requireContext(), object : RightAnswerDialog.RightAnswerListener {
                override fun complete() {
                    presenter?.fetchGameValue()
                }
            })
        } else {
            IdiomAnswerDialog.showAnswerError(requireContext(), gameValue!!, object : IdiomAnswerDialog.AnswerErrorListener {
                override fun complete() {
                    presenter?.fetchGameValue()
                }
            })
        }
    }

    override fun onFinishError(msg: String?) {
        submitting = false
        ToastUtils.show(msg)
    }
}
