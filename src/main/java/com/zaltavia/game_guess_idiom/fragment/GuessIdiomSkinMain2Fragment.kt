/*
 * Runs a quiz screen that shows a four-character phrase with hidden slots and four answer options,
 * grades the option the player taps, and then moves on to the next question. Questions arrive
 * through answerCallback. onGameValueLoaded stores the question in gameResult, releases
 * answerLocked and redraws through resetAnswerViews, which ends by calling showIdiomCharacters. A
 * tap goes to checkAnswer, which locks further taps, raises the total counter and either the right
 * or the error counter kept through SpUtils, and marks the tapped row. It then asks the presenter
 * for the next question after 1500 ms. The background track starts in initView and on each
 * visibility change, and is released on pause and on destroy.
 */
package com.zaltavia.game_guess_idiom.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.game.presenter.GameValuePresenter
import app.base.game.presenter.contract.IdiomCallback
import app.base.game.presenter.contract.IdiomPresenter
import app.sound.AudioPlayerManager
import app.text.StatusBarHelper
import app.text.ToastUtils
import app.text.image.ImageLoader
import app.prefs.SpUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.game_guess_idiom.R
import com.zaltavia.game_guess_idiom.data.GameValueInitResult
import com.zaltavia.game_guess_idiom.data.GameValueResult
import com.zaltavia.game_guess_idiom.data.GaneValueFinishResult

/**
 * The fragment holds per-question state in gameResult and answerLocked. The running score lives in
 * SpUtils, so it is read back and rewritten on each question rather than kept in fields.
 */
class GuessIdiomSkinMain2Fragment : BaseFragment(), View.OnClickListener {

    companion object {

        /**
         * Request code used when the watch-answer listener starts the interpretation screen for a
         * result.
         */
        const val REQUEST_CODE = 512

        @JvmStatic
        fun newInstance() = GuessIdiomSkinMain2Fragment()
    }


    /**
     * Set only by onPresenterCreated. Every use goes through ?., so any fetch attempted before
     * that callback has run does nothing.
     */
    private var presenter: IdiomPresenter? = null
    /**
     * The question on screen, replaced on each onGameValueLoaded. While it is null, checkAnswer
     * and the watch-answer tap return early and showIdiomCharacters draws nothing.
     */
    private var gameResult: GameValueResult? = null

    private var busData: GameValueInitResult.BusData? = null
    private var finishResult: GaneValueFinishResult? = null

    /**
     * Receives every result from the presenter. Its methods are the only places that set
     * presenter, gameResult and busData, and onGameValueLoaded is the only place that clears
     * answerLocked.
     */
    @SuppressLint("SetTextI18n")
    private val answerCallback = object : IdiomCallback {
        override fun onGameValueLoaded(mGameValueResult: GameValueResult) {
            // Hides the loading overlay. Nothing in this fragment shows it again, so it stays
            // hidden for every later question.
            requireView().findViewById<FrameLayout>(R.id.loading_view).visibility = View.GONE

            gameResult = mGameValueResult
            // Clearing the lock here, once the new question is stored, ends the lock taken by
            // checkAnswer and lets the next tap through.
            answerLocked = false


            // Must come after gameResult is assigned, because the redraw reads the new question's
            // characters and options from it.
            resetAnswerViews()

        }

        override fun onPresenterCreated(mPresenter: IdiomPresenter) {
            // initData relies on this call to get the presenter; none of the fragment's fetches
            // run until this has happened.
            presenter = mPresenter
        }

        override fun onInitLoaded(mGameValueInitResult: GameValueInitResult) {
            busData = mGameValueInitResult.busData
        }

        override fun onNetworkError(msg: String?) {
            // The msg passed in is not shown; the toast always uses this fixed text.
            ToastUtils.showToast("网络异常")
        }

        override fun onInitError(msg: String?) {
            ToastUtils.showToast(msg)
        }

        override fun onGameOverLoaded(mGaneVakueFinishResult: GaneValueFinishResult) {
        }

        override fun onGameValueError(msg: String?) {
            // answerLocked is left as it is here; only onGameValueLoaded clears it.
            ToastUtils.showToast(msg)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_guess_idiom_skin_main2
    }

    /**
     * Starts the background track on every visibility change, whatever value isViewDestroyed
     * holds. onFragmentPause releases the same player.
     */
    override fun onVisibleChanged(isViewDestroyed: Boolean?) {
        super.onVisibleChanged(isViewDestroyed)
        AudioPlayerManager.playGuessIdiomBgm2()
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        AudioPlayerManager.releaseGuessIdiomPlayer2()
    }

    /**
     * Holds 1 after a correct answer and 0 after a wrong one. checkAnswer writes it and then
     * branches on it; it starts at 1 before any tap.
     */
    private var lastAnswerResult: Int = 1

    /**
     * True from an answer tap until the next question arrives, so further taps are ignored.
     */
    private var answerLocked = false

    /**
     * Kicks off loading. The presenter object is not stored from the constructor; presenter only
     * becomes non-null once onPresenterCreated runs.
     */
    override fun initData() {
        // the presenter hands itself back through onPresenterCreated
        GameValuePresenter(answerCallback)
        // Requests the first question only if onPresenterCreated has already run during
        // construction. Otherwise presenter is still null and no question is requested from here.
        presenter?.fetchGameValue()
    }

    /**
     * Sets up the static look of the screen. It turns off the helper's light mode for the status
     * bar, starts the background track and loads the fixed artwork into the views.
     */
    override fun initView() {
        StatusBarHelper.setLightMode(requireActivity(), false)

        AudioPlayerManager.playGuessIdiomBgm2()

        ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/bj2.png", requireView().findViewById(R.id.iv_bg1))
        ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/tg.png", requireView().findViewById(R.id.iv_next))
        ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/ck.png", requireView().findViewById(R.id.iv_watch))
        ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/wdzj.png", requireView().findViewById(R.id.iv_bg2))
        // The same frame image goes to all four character slots. showIdiomCharacters later reloads
        // each slot once a question is known.
        ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/k2.png", requireView().findViewById(R.id.iv_title1))
        ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/k2.png", requireView().findViewById(R.id.iv_title2))
        ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/k2.png", requireView().findViewById(R.id.iv_title3))
        ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/k2.png", requireView().findViewById(R.id.iv_title4))

    }

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener { goBack() }

        requireView().findViewById<LinearLayout>(R.id.ll_answer1)
                .setOnClickListener {
                    // The option text is read when the row is tapped, so it is whatever
                    // showIdiomCharacters last wrote. The index 0 to 3 tells checkAnswer which row
                    // to mark.
                    checkAnswer(requireView().findViewById<TextView>(R.id.tv_answer1).text.toString(), 0)
                }
        requireView().findViewById<LinearLayout>(R.id.ll_answer2)
                .setOnClickListener {
                    checkAnswer(requireView().findViewById<TextView>(R.id.tv_answer2).text.toString(), 1)
                }
        requireView().findViewById<LinearLayout>(R.id.ll_answer3)
                .setOnClickListener {
                    checkAnswer(requireView().findViewById<TextView>(R.id.tv_answer3).text.toString(), 2)
                }
        requireView().findViewById<LinearLayout>(R.id.ll_answer4)
                .setOnClickListener {
                    checkAnswer(requireView().findViewById<TextView>(R.id.tv_answer4).text.toString(), 3)
                }

        //下一题
        requireView().findViewById<LinearLayout>(R.id.ll_next)
                .setOnClickListener {
                    // Requests a question at once, without looking at answerLocked. Any lock held
                    // from a graded tap is released when that question arrives through
                    // onGameValueLoaded.
                    presenter?.fetchGameValue()
                }

        //查看解析
        requireView().findViewById<LinearLayout>(R.id.ll_watch_answer)
                .setOnClickListener {
                    val bundle = Bundle()
                    // This needs a loaded question whose wordDetails is non-null with at least two
                    // entries. The tap is ignored when gameResult or the list is null, and [1]
                    // throws on a shorter list.
                    val wordDetails = gameResult?.busData?.wordDetails ?: return@setOnClickListener
                    bundle.putParcelable("idiomDetail1", wordDetails[0])
                    val idiomDetail2 = wordDetails[1]
                    bundle.putParcelable("idiomDetail2", idiomDetail2)

                    // Opens the interpretation route with both details and starts it for a result
                    // under REQUEST_CODE. The cast needs the fragment to be attached to an
                    // Activity; if context is null or not an Activity, it throws.
                    ARouter.getInstance().build("/moduleGameGuessIdiom/idiomInterpretationActivity").with(bundle)
                        .navigation(context as Activity, REQUEST_CODE)
                }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the background player here as well as in onFragmentPause.
        AudioPlayerManager.releaseGuessIdiomPlayer2()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View) {

    }

    /**
     * Grades one tap and schedules the next question. data is the tapped option text and position
     * is its row index. Only positions 0 to 3 mark a row; any other value still updates the
     * counters. The order of steps matters: with no loaded question the tap is dropped before the
     * lock is taken, and the lock is taken before any counter is read, so a double tap is counted
     * once.
     */
    private fun checkAnswer(data: String, position: Int) {
        val wordDetails = gameResult?.busData?.wordDetails ?: return
        if (answerLocked) return
        answerLocked = true
        // Each counter is read once and written back as its read value plus one. sum rises on
        // every graded tap, and exactly one of the right and error counters rises with it.
        var right_num = SpUtils.getInstance().get("answer_skin_right_num", 0)
        val sum = SpUtils.getInstance().get("answer_skin_sum", 0)
        val error = SpUtils.getInstance().get("answer_skin_error_num", 0)

        SpUtils.getInstance().put("answer_skin_sum", sum + 1)

        // 1 when every idiom detail contains the chosen answer, otherwise 0
        lastAnswerResult = if (wordDetails.all { it.word!!.contains(data) }) 1 else 0

        // Wrong path: the error counter goes up, the tapped row is marked and the error sound
        // plays.
        if (lastAnswerResult == 0) {
            SpUtils.getInstance().put("answer_skin_error_num", error + 1)

            when (position) {
                // The row background switches to the wrong-state drawable, both texts turn white,
                // the marker circle changes and the status image is shown and loaded. Cases 1 to 3
                // do the same to their own row.
                0 -> {
                    requireView().findViewById<LinearLayout>(R.id.ll_answer1).setBackgroundResource(R.drawable.bg_idiom_skin_main2_4)
                    requireView().findViewById<TextView>(R.id.tv1).setTextColor(Color.parseColor("#ffffff"))
                    requireView().findViewById<TextView>(R.id.tv_answer1).setTextColor(Color.parseColor("#ffffff"))
                    requireView().findViewById<View>(R.id.view1).setBackgroundResource(R.drawable.bg_idiom_skin_main2_circle2)
                    requireView().findViewById<ImageView>(R.id.iv_answer_statue1).visibility = View.VISIBLE
                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/cuo2.png", requireView().findViewById(R.id.iv_answer_statue1))
                }
                1 -> {
                    requireView().findViewById<LinearLayout>(R.id.ll_answer2).setBackgroundResource(R.drawable.bg_idiom_skin_main2_4)
                    requireView().findViewById<TextView>(R.id.tv2).setTextColor(Color.parseColor("#ffffff"))
                    requireView().findViewById<TextView>(R.id.tv_answer2).setTextColor(Color.parseColor("#ffffff"))
                    requireView().findViewById<View>(R.id.view2).setBackgroundResource(R.drawable.bg_idiom_skin_main2_circle2)
                    requireView().findViewById<ImageView>(R.id.iv_answer_statue2).visibility = View.VISIBLE
                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/cuo2.png", requireView().findViewById(R.id.iv_answer_statue2))
                }
                2 -> {
                    requireView().findViewById<LinearLayout>(R.id.ll_answer3).setBackgroundResource(R.drawable.bg_idiom_skin_main2_4)
                    requireView().findViewById<TextView>(R.id.tv3).setTextColor(Color.parseColor("#ffffff"))
                    requireView().findViewById<TextView>(R.id.tv_answer3).setTextColor(Color.parseColor("#ffffff"))
                    requireView().findViewById<View>(R.id.view3).setBackgroundResource(R.drawable.bg_idiom_skin_main2_circle2)
                    requireView().findViewById<ImageView>(R.id.iv_answer_statue3).visibility = View.VISIBLE
                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/cuo2.png", requireView().findViewById(R.id.iv_answer_statue3))
                }
                3 -> {
                    requireView().findViewById<LinearLayout>(R.id.ll_answer4).setBackgroundResource(R.drawable.bg_idiom_skin_main2_4)
                    requireView().findViewById<TextView>(R.id.tv4).setTextColor(Color.parseColor("#ffffff"))
                    requireView().findViewById<TextView>(R.id.tv_answer4).setTextColor(Color.parseColor("#ffffff"))
                    requireView().findViewById<View>(R.id.view4).setBackgroundResource(R.drawable.bg_idiom_skin_main2_circle2)
                    requireView().findViewById<ImageView>(R.id.iv_answer_statue4).visibility = View.VISIBLE
                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/cuo2.png", requireView().findViewById(R.id.iv_answer_statue4))
                }
            }
            AudioPlayerManager.playGuessIdiomErrorSound()
            // The next question is requested 1500 ms later, so the marked row stays visible that
            // long. Taps stay locked in the meantime.
            postDelayed(1500L) { presenter?.fetchGameValue() }
        } else {
            // Right path: the right counter goes up and no sound is played.
            SpUtils.getInstance().put("answer_skin_right_num", right_num + 1)
            when (position) {
                // Styles the same views as the wrong branch and differs only in the row drawable
                // and the status image.
                0 -> {
                    requireView().findViewById<LinearLayout>(R.id.ll_answer1).setBackgroundResource(R.drawable.bg_idiom_skin_main2_3)
                    requireView().findViewById<TextView>(R.id.tv1).setTextColor(Color.parseColor("#ffffff"))
                    requireView().findViewById<TextView>(R.id.tv_answer1).setTextColor(Color.parseColor("#ffffff"))
                    requireView().findViewById<View>(R.id.view1).setBackgroundResource(R.drawable.bg_idiom_skin_main2_circle2)
                    requireView().findViewById<ImageView>(R.id.iv_answer_statue1).visibility = View.VISIBLE
                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/dui2.png", requireView().findViewById(R.id.iv_answer_statue1))
                }
                1 -> {
                    requireView().findViewById<LinearLayout>(R.id.ll_answer2).setBackgroundResource(R.drawable.bg_idiom_skin_main2_3)
                    requireView().findViewById<TextView>(R.id.tv2).setTextColor(Color.parseColor("#ffffff"))
                    requireView().findViewById<TextView>(R.id.tv_answer2).setTextColor(Color.parseColor("#ffffff"))
                    requireView().findViewById<View>(R.id.view2).setBackgroundResource(R.drawable.bg_idiom_skin_main2_circle2)
                    requireView().findViewById<ImageView>(R.id.iv_answer_statue2).visibility = View.VISIBLE
                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/dui2.png", requireView().findViewById(R.id.iv_answer_statue2))
                }
                2 -> {
                    requireView().findViewById<LinearLayout>(R.id.ll_answer3).setBackgroundResource(R.drawable.bg_idiom_skin_main2_3)
                    requireView().findViewById<TextView>(R.id.tv3).setTextColor(Color.parseColor("#ffffff"))
                    requireView().findViewById<TextView>(R.id.tv_answer3).setTextColor(Color.parseColor("#ffffff"))
                    requireView().findViewById<View>(R.id.view3).setBackgroundResource(R.drawable.bg_idiom_skin_main2_circle2)
                    requireView().findViewById<ImageView>(R.id.iv_answer_statue3).visibility = View.VISIBLE
                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/dui2.png", requireView().findViewById(R.id.iv_answer_statue3))
                }
                3 -> {
                    requireView().findViewById<LinearLayout>(R.id.ll_answer4).setBackgroundResource(R.drawable.bg_idiom_skin_main2_3)
                    requireView().findViewById<TextView>(R.id.tv4).setTextColor(Color.parseColor("#ffffff"))
                    requireView().findViewById<TextView>(R.id.tv_answer4).setTextColor(Color.parseColor("#ffffff"))
                    requireView().findViewById<View>(R.id.view4).setBackgroundResource(R.drawable.bg_idiom_skin_main2_circle2)
                    requireView().findViewById<ImageView>(R.id.iv_answer_statue4).visibility = View.VISIBLE
                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/dui2.png", requireView().findViewById(R.id.iv_answer_statue4))

                }
            }
            // Same 1500 ms delay as the wrong path; onGameValueLoaded then clears the lock and
            // redraws.
            postDelayed(1500L) {

                presenter?.fetchGameValue()

            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun resetAnswerViews() {
        val sum = SpUtils.getInstance().get("answer_skin_sum", 0)

        val right_num = SpUtils.getInstance().get("answer_skin_right_num", 0)

        val error = SpUtils.getInstance().get("answer_skin_error_num", 0)

        // A total of zero shows zeros, which also keeps the rate below from dividing by zero.
        if (sum == 0) {
            requireView().findViewById<TextView>(R.id.tv_right_num).text = "0"
            requireView().findViewById<TextView>(R.id.tv_error).text = "0"
            requireView().findViewById<TextView>(R.id.tv_rate).text = "0%"
        } else {
            requireView().findViewById<TextView>(R.id.tv_right_num).text = right_num.toString()
            requireView().findViewById<TextView>(R.id.tv_error).text = error.toString()
            // The rate is an integer and is truncated: 2 right out of a total of 3 gives 200 / 3 =
            // 66, shown as "66%".
            requireView().findViewById<TextView>(R.id.tv_rate).text = (right_num * 100 / sum).toString() + "%"
        }

        // Undoes what checkAnswer applied: row backgrounds, text colours, marker circles and
        // status images go back to their defaults.
        requireView().findViewById<LinearLayout>(R.id.ll_answer1).setBackgroundResource(R.drawable.bg_idiom_skin_main2_2)
        requireView().findViewById<LinearLayout>(R.id.ll_answer2).setBackgroundResource(R.drawable.bg_idiom_skin_main2_2)
        requireView().findViewById<LinearLayout>(R.id.ll_answer3).setBackgroundResource(R.drawable.bg_idiom_skin_main2_2)
        requireView().findViewById<LinearLayout>(R.id.ll_answer4).setBackgroundResource(R.drawable.bg_idiom_skin_main2_2)
        requireView().findViewById<TextView>(R.id.tv1).setTextColor(Color.parseColor("#161414"))
        requireView().findViewById<TextView>(R.id.tv2).setTextColor(Color.parseColor("#161414"))
        requireView().findViewById<TextView>(R.id.tv3).setTextColor(Color.parseColor("#161414"))
        requireView().findViewById<TextView>(R.id.tv4).setTextColor(Color.parseColor("#161414"))
        requireView().findViewById<TextView>(R.id.tv_answer1).setTextColor(Color.parseColor("#161414"))
        requireView().findViewById<TextView>(R.id.tv_answer2).setTextColor(Color.parseColor("#161414"))
        requireView().findViewById<TextView>(R.id.tv_answer3).setTextColor(Color.parseColor("#161414"))
        requireView().findViewById<TextView>(R.id.tv_answer4).setTextColor(Color.parseColor("#161414"))
        requireView().findViewById<View>(R.id.view1).setBackgroundResource(R.drawable.bg_idiom_skin_main2_circle1)
        requireView().findViewById<View>(R.id.view2).setBackgroundResource(R.drawable.bg_idiom_skin_main2_circle1)
        requireView().findViewById<View>(R.id.view3).setBackgroundResource(R.drawable.bg_idiom_skin_main2_circle1)
        requireView().findViewById<View>(R.id.view4).setBackgroundResource(R.drawable.bg_idiom_skin_main2_circle1)
        requireView().findViewById<ImageView>(R.id.iv_answer_statue1).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_answer_statue2).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_answer_statue3).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_answer_statue4).visibility = View.GONE

        // Runs last, after the defaults are restored, so the new question's character slots and
        // option texts are written onto the reset rows.
        showIdiomCharacters()
    }

    /**
     * Writes the four character slots and the four option texts from gameResult. When gameResult
     * is null, nothing changes.
     */
    private fun showIdiomCharacters() {
        gameResult?.let { resultIdiomData ->

            val word1 = resultIdiomData.busData.word?.word1
            val word2 = resultIdiomData.busData.word?.word2
            val option = resultIdiomData.busData.word?.option

            // word1 wins when both are set; word2 is drawn only when word1 is null. With both
            // null, the slots keep what the previous question left.
            when {
                word1 != null -> {

                    // Each character maps to slot index + 1. A '*' loads the hidden-slot image and
                    // hides that slot's text; any other character loads the frame image and shows
                    // the character in white. For "AB*D", slots 1, 2 and 4 show A, B and D, and
                    // slot 3 shows the hidden-slot image. Characters past index 3 are ignored, and
                    // a shorter string leaves the remaining slots as the last question set them.
                    word1.forEachIndexed { index, c ->
                        when (index) {
                            0 -> {
                                if (c == '*') {

                                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/wh2.png", requireView().findViewById(R.id.iv_title1))
                                    requireView().findViewById<TextView>(R.id.tv_title1).visibility = View.GONE

                                } else {

                                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/k2.png", requireView().findViewById(R.id.iv_title1))
                                    requireView().findViewById<TextView>(R.id.tv_title1).text = c.toString()
                                    requireView().findViewById<TextView>(R.id.tv_title1).visibility = View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.tv_title1).setTextColor(Color.parseColor("#ffffff"))

                                }
                            }
                            1 -> {
                                if (c == '*') {

                                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/wh2.png", requireView().findViewById(R.id.iv_title2))
                                    requireView().findViewById<TextView>(R.id.tv_title2).visibility = View.GONE

                                } else {

                                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/k2.png", requireView().findViewById(R.id.iv_title2))
                                    requireView().findViewById<TextView>(R.id.tv_title2).text = c.toString()
                                    requireView().findViewById<TextView>(R.id.tv_title2).visibility = View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.tv_title2).setTextColor(Color.parseColor("#ffffff"))

                                }
                            }
                            2 -> {
                                if (c == '*') {

                                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/wh2.png", requireView().findViewById(R.id.iv_title3))
                                    requireView().findViewById<TextView>(R.id.tv_title3).visibility = View.GONE

                                } else {

                                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/k2.png", requireView().findViewById(R.id.iv_title3))
                                    requireView().findViewById<TextView>(R.id.tv_title3).text = c.toString()
                                    requireView().findViewById<TextView>(R.id.tv_title3).visibility = View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.tv_title3).setTextColor(Color.parseColor("#ffffff"))

                                }
                            }
                            3 -> {
                                if (c == '*') {

                                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/wh2.png", requireView().findViewById(R.id.iv_title4))
                                    requireView().findViewById<TextView>(R.id.tv_title4).visibility = View.GONE

                                } else {

                                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/k2.png", requireView().findViewById(R.id.iv_title4))
                                    requireView().findViewById<TextView>(R.id.tv_title4).text = c.toString()
                                    requireView().findViewById<TextView>(R.id.tv_title4).visibility = View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.tv_title4).setTextColor(Color.parseColor("#ffffff"))

                                }
                            }
                        }

                    }
                }
                word2 != null -> {

                    // Uses the same slot mapping and the same '*' rule as the word1 branch.
                    word2.forEachIndexed { index, c ->
                        when (index) {
                            0 -> {
                                if (c == '*') {

                                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/wh2.png", requireView().findViewById(R.id.iv_title1))
                                    requireView().findViewById<TextView>(R.id.tv_title1).visibility = View.GONE

                                } else {

                                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/k2.png", requireView().findViewById(R.id.iv_title1))
                                    requireView().findViewById<TextView>(R.id.tv_title1).text = c.toString()
                                    requireView().findViewById<TextView>(R.id.tv_title1).visibility = View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.tv_title1).setTextColor(Color.parseColor("#ffffff"))

                                }
                            }
                            1 -> {
                                if (c == '*') {

                                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/wh2.png", requireView().findViewById(R.id.iv_title2))
                                    requireView().findViewById<TextView>(R.id.tv_title2).visibility = View.GONE

                                } else {

                                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/k2.png", requireView().findViewById(R.id.iv_title2))
                                    requireView().findViewById<TextView>(R.id.tv_title2).text = c.toString()
                                    requireView().findViewById<TextView>(R.id.tv_title2).visibility = View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.tv_title2).setTextColor(Color.parseColor("#ffffff"))

                                }
                            }
                            2 -> {
                                if (c == '*') {

                                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/wh2.png", requireView().findViewById(R.id.iv_title3))
                                    requireView().findViewById<TextView>(R.id.tv_title3).visibility = View.GONE

                                } else {

                                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/k2.png", requireView().findViewById(R.id.iv_title3))
                                    requireView().findViewById<TextView>(R.id.tv_title3).text = c.toString()
                                    requireView().findViewById<TextView>(R.id.tv_title3).visibility = View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.tv_title3).setTextColor(Color.parseColor("#ffffff"))

                                }
                            }
                            3 -> {
                                if (c == '*') {

                                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/wh2.png", requireView().findViewById(R.id.iv_title4))
                                    requireView().findViewById<TextView>(R.id.tv_title4).visibility = View.GONE

                                } else {

                                    ImageLoader.getInstance().loadImage(requireContext(), "http://assets.puzzle.example/files/20221008/k2.png", requireView().findViewById(R.id.iv_title4))
                                    requireView().findViewById<TextView>(R.id.tv_title4).text = c.toString()
                                    requireView().findViewById<TextView>(R.id.tv_title4).visibility = View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.tv_title4).setTextColor(Color.parseColor("#ffffff"))

                                }
                            }
                        }

                    }

                }
            }

            // Options arrive as one comma-separated string, so "A,B,C,D" fills the four answer
            // texts in order. Parts beyond the fourth are dropped, missing parts leave the old
            // text in place, and a null option leaves all four unchanged.
            option?.split(",")?.forEachIndexed { index, word ->
                when (index) {
                    0 -> requireView().findViewById<TextView>(R.id.tv_answer1).text = word
                    1 -> requireView().findViewById<TextView>(R.id.tv_answer2).text = word
                    2 -> requireView().findViewById<TextView>(R.id.tv_answer3).text = word
                    3 -> requireView().findViewById<TextView>(R.id.tv_answer4).text = word
                }
            }
        }
    }

}
