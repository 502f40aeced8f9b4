/*
 * Runs a two-option audio quiz screen. Each answer-detail emission from the view model fills the
 * question and options, resets both option tiles, rewires their click handlers and starts the clip
 * through playAudio. A click compares the chosen option with the stored right answer, marks the
 * tile, raises the persisted counter on a correct pick, and shows a dialog whose close refreshes
 * the counter and requests the next question. After each finished play, playAudio schedules a
 * replay through an Rx countdown, sharing mediaPlayer, playCount and timerDisposable with the
 * click handlers and the pause and destroy callbacks. User info and grade are reloaded on every
 * resume.
 */
package com.zaltavia.module_mine.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.sound.AudioPlayerManager
import app.core.mine.dialog.AnswerGradeDialog
import app.core.mine.dialog.AnswerRightDialog
import app.core.mine.dialog.AnswerWrongDialog
import app.text.StatusBarHelper
import app.text.image.ImageLoader
import app.prefs.SpUtils as SPUtils
import com.zaltavia.frame.api.bean.AnswerDetailData
import com.zaltavia.frame.api.bean.AnswerUserInfoData
import com.zaltavia.frame.api.bean.UserBaseInfoRsp
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_mine.R
import com.zaltavia.module_mine.mvvm.factory.MineModelFactory
import com.zaltavia.module_mine.mvvm.viewmodel.MineViewModel
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SkinAnswerMain2Fragment : BaseMvvmFragment<ViewDataBinding, MineViewModel>() {
    /**
     * The 1-based number of the correct option, taken from each answer-detail result and compared
     * against selectedOption, which is 1 or 2.
     */
    var rightAnswer = 0
    var selectedOption = 0
    /**
     * Holds the single pending replay countdown. Option clicks, onDestroy and a tick while the
     * fragment is not visible all dispose it.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Counts finished plays of the current clip. It is reset to 0 for each new question, and
     * replays are only scheduled while it is below 4.
     */
    var playCount = 0
    /**
     * The number of one-second interval ticks before a replay. The first tick arrives after 1 s,
     * so with 7 the clip restarts about 7 s after it finishes.
     */
    var countLimit = 7
    /**
     * A new MediaPlayer is created on every playAudio call after the previous one is released;
     * onDestroy sets this to null.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Set from each question's url just before playAudio reads it as the data source.
     */
    var audioUrl = ""
    override fun onBindVariableId(): Int {
        return 0
    }

    override fun onBindViewModel(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    override fun onBindLayout(): Int {
        return R.layout.fragment_skin_answer_main2
    }

    override fun onBindViewModelFactory(): ViewModelProvider.Factory {
        return MineModelFactory.getInstance(requireActivity().application)!!
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        StatusBarHelper.setStatusBarMode(requireActivity(), false)
        ImageLoader.getInstance().loadImage(
            requireContext(),
            "http://static.skinquiz.example/files/20221008/SY1.png",
            requireView().findViewById<ImageView>(R.id.iv_bg)
        )
        ImageLoader.getInstance().loadImage(
            requireContext(),
            "http://static.skinquiz.example/files/20221008/SY5.png",
            requireView().findViewById<ImageView>(R.id.iv_icon)
        )
        ImageLoader.getInstance().loadImage(
            requireContext(),
            "http://static.skinquiz.example/files/20221008/SY2.png",
            requireView().findViewById<ImageView>(R.id.iv_icon1)
        )
        ImageLoader.getInstance().loadImage(
            requireContext(),
            "http://static.skinquiz.example/files/20221008/SY3.png",
            requireView().findViewById<ImageView>(R.id.iv_icon2)
        )
        ImageLoader.getInstance().loadImage(
            requireContext(),
            "http://static.skinquiz.example/files/20221008/SY4.png",
            requireView().findViewById<ImageView>(R.id.iv_icon3)
        )
        // Background music runs through the shared AudioPlayerManager. It is stopped in
        // onFragmentPause, resumed in onFragmentResume and released in onDestroy.
        AudioPlayerManager.playGuessIdiomBgm()

        // The counter is stored under key_answer_skin_num and defaults to 0 when it was never
        // saved. Correct answers increase the same key.
        val currentNum = SPUtils.getInstance().get("key_answer_skin_num", 0)
        requireView().findViewById<TextView>(R.id.tv_current_num).setText(currentNum.toString())

    }

    @SuppressLint("SetTextI18n")
    override fun initViewObservable() {
        viewModel?.apply {
            // Observers are bound to the fragment's own lifecycle. Each emission writes the
            // nickname and loads the head image into the circular view.
            getUserBaseInfoEvent()?.observe(this@SkinAnswerMain2Fragment, (Observer<UserBaseInfoRsp.BusData> { info ->
                requireView().findViewById<TextView>(R.id.tv_name).setText(info.nickname)
                ImageLoader.getInstance().loadImage(
                    requireContext(),
                    info.headimgurl,
                    requireView().findViewById<CircleImageView>(R.id.img_head)
                )
            }))
            getAnswerUserInfoEvent()?.observe(this@SkinAnswerMain2Fragment, (Observer<AnswerUserInfoData> { result ->
                requireView().findViewById<TextView>(R.id.tv_rank)
                    .setText("等级: LV" + result.grade)
                // The grade is captured per emission. Because the click listener is replaced each
                // time, the dialog always shows the most recently received grade.
                val grade = result.grade
                requireView().findViewById<TextView>(R.id.tv_rank).setOnClickListener {
                    AnswerGradeDialog.show(requireContext(), grade.toString())
                }
            }))
            // 数据
            getAnswerDetailEvent()?.observe(this@SkinAnswerMain2Fragment, (Observer<AnswerDetailData>({ result ->
                rightAnswer = result.answer
                requireView().findViewById<TextView>(R.id.tv_question).setText(result.txt)
                // Reads options at index 0 and 1, so a result with fewer than two options throws
                // here.
                requireView().findViewById<TextView>(R.id.tv_answer1)
                    .setText(result.options.get(0))
                requireView().findViewById<TextView>(R.id.tv_answer2)
                    .setText(result.options.get(1))
                // Both tiles are reset to the neutral look (dt1 background, dark text, both marks
                // hidden). Without this, the right or wrong marking from the previous question
                // would remain.
                ImageLoader.getInstance().loadImage(
                    requireContext(),
                    "http://static.skinquiz.example/files/20221008/dt1.png",
                    requireView().findViewById<ImageView>(R.id.iv_answer1)
                )
                requireView().findViewById<TextView>(R.id.tv_answer1)
                    .setTextColor(Color.parseColor("#0A0A0A"))
                requireView().findViewById<ImageView>(R.id.iv_right1).setVisibility(View.GONE)
                requireView().findViewById<ImageView>(R.id.iv_error1).setVisibility(View.GONE)
                ImageLoader.getInstance().loadImage(
                    requireContext(),
                    "http://static.skinquiz.example/files/20221008/dt1.png",
                    requireView().findViewById<ImageView>(R.id.iv_answer2)
                )
                requireView().findViewById<TextView>(R.id.tv_answer2)
                    .setTextColor(Color.parseColor("#0A0A0A"))
                requireView().findViewById<ImageView>(R.id.iv_right2).setVisibility(View.GONE)
                requireView().findViewById<ImageView>(R.id.iv_error2).setVisibility(View.GONE)
                // Resetting the play count gives the new clip its full set of replays, even if the
                // previous clip had used them up.
                playCount = 0
                audioUrl = result.url
                // Picking option 1: both tile listeners are replaced on every new question.
                requireView().findViewById<FrameLayout>(R.id.fl_answer1).setOnClickListener {
                    // Picking an option stops the clip and cancels any pending replay, so the clip
                    // does not restart behind the result dialog.
                    timerDisposable?.dispose()
                    mediaPlayer?.reset()
                    selectedOption = 1
                    // With rightAnswer 1 this takes the correct branch; with rightAnswer 2 it
                    // falls to the wrong branch and marks tile 1 with the error icon.
                    if (selectedOption == rightAnswer) {
                        ImageLoader.getInstance().loadImage(
                            requireContext(),
                            "http://static.skinquiz.example/files/20221008/dt2.png",
                            requireView().findViewById<ImageView>(R.id.iv_answer1)
                        )
                        requireView().findViewById<TextView>(R.id.tv_answer1)
                            .setTextColor(Color.parseColor("#ffffff"))
                        requireView().findViewById<ImageView>(R.id.iv_right1)
                            .setVisibility(View.VISIBLE)
                        requireView().findViewById<ImageView>(R.id.iv_error1).setVisibility(View.GONE)
                        // Read, add one, write: a stored 5 becomes 6 before the dialog opens, so
                        // the close callback reads the updated value.
                        val data = SPUtils.getInstance().get("key_answer_skin_num", 0)
                        val nextNum = data + 1
                        SPUtils.getInstance().put("key_answer_skin_num", nextNum)
                        AnswerRightDialog.show(
                            requireContext(),
                            object : AnswerRightDialog.PromoCloseCallback {
                                // On close, the counter label is refreshed from storage and the
                                // next question is requested. Its emission re-runs this observer,
                                // which resets both tiles and starts the new clip.
                                override fun onClose() {
                                    val currentNum =
                                        SPUtils.getInstance().get("key_answer_skin_num", 0)
                                    requireView().findViewById<TextView>(R.id.tv_current_num)
                                        .setText(currentNum.toString())
                                    viewModel?.loadAnswerDetail()
                                }
                            })
                    } else {
                        // On a wrong pick the counter is left unchanged; closing the dialog still
                        // loads the next question.
                        AudioPlayerManager.playGuessIdiomErrorSound()
                        ImageLoader.getInstance().loadImage(
                            requireContext(),
                            "http://static.skinquiz.example/files/20221008/dt3.png",
                            requireView().findViewById<ImageView>(R.id.iv_answer1)
                        )
                        requireView().findViewById<TextView>(R.id.tv_answer1)
                            .setTextColor(Color.parseColor("#ffffff"))
                        requireView().findViewById<ImageView>(R.id.iv_right1).setVisibility(View.GONE)
                        requireView().findViewById<ImageView>(R.id.iv_error1)
                            .setVisibility(View.VISIBLE)
                        AnswerWrongDialog.show(
                            requireContext(),
                            object : AnswerWrongDialog.PromoCloseCallbackV2 {
                                override fun onClose() {
                                    val currentNum =
                                        SPUtils.getInstance().get("key_answer_skin_num", 0)
                                    requireView().findViewById<TextView>(R.id.tv_current_num)
                                        .setText(currentNum.toString())
                                    viewModel?.loadAnswerDetail()
                                }
                            })
                    }
                }
                // Same flow as tile 1, but with selectedOption 2 and tile 2's views.
                requireView().findViewById<FrameLayout>(R.id.fl_answer2).setOnClickListener {
                    timerDisposable?.dispose()
                    mediaPlayer?.reset()
                    selectedOption = 2
                    if (selectedOption == rightAnswer) {
                        ImageLoader.getInstance().loadImage(
                            requireContext(),
                            "http://static.skinquiz.example/files/20221008/dt2.png",
                            requireView().findViewById<ImageView>(R.id.iv_answer2)
                        )
                        requireView().findViewById<TextView>(R.id.tv_answer2)
                            .setTextColor(Color.parseColor("#ffffff"))
                        requireView().findViewById<ImageView>(R.id.iv_right2)
                            .setVisibility(View.VISIBLE)
                        requireView().findViewById<ImageView>(R.id.iv_error2).setVisibility(View.GONE)
                        val data = SPUtils.getInstance().get("key_answer_skin_num", 0)
                        val nextNum = data + 1
                        SPUtils.getInstance().put("key_answer_skin_num", nextNum)
                        AnswerRightDialog.show(
                            requireContext(),
                            object : AnswerRightDialog.PromoCloseCallback {
                                override fun onClose() {
                                    val currentNum =
                                        SPUtils.getInstance().get("key_answer_skin_num", 0)
                                    requireView().findViewById<TextView>(R.id.tv_current_num)
                                        .setText(currentNum.toString())
                                    viewModel?.loadAnswerDetail()
                                }
                            })
                    } else {
                        AudioPlayerManager.playGuessIdiomErrorSound()
                        ImageLoader.getInstance().loadImage(
                            requireContext(),
                            "http://static.skinquiz.example/files/20221008/dt3.png",
                            requireView().findViewById<ImageView>(R.id.iv_answer2)
                        )
                        requireView().findViewById<TextView>(R.id.tv_answer2)
                            .setTextColor(Color.parseColor("#ffffff"))
                        requireView().findViewById<ImageView>(R.id.iv_right2).setVisibility(View.GONE)
                        requireView().findViewById<ImageView>(R.id.iv_error2)
                            .setVisibility(View.VISIBLE)
                        AnswerWrongDialog.show(
                            requireContext(),
                            object : AnswerWrongDialog.PromoCloseCallbackV2 {
                                override fun onClose() {
                                    val currentNum =
                                        SPUtils.getInstance().get("key_answer_skin_num", 0)
                                    requireView().findViewById<TextView>(R.id.tv_current_num)
                                        .setText(currentNum.toString())
                                    viewModel?.loadAnswerDetail()
                                }
                            })
                    }
                }
                // Started only after the views and listeners are set; playAudio releases any
                // player left from the previous question.
                playAudio()
            })))
        }
    }

    override fun initData() {
        // Requests the first question; later questions are requested from the dialog close
        // callbacks.
        viewModel.loadAnswerDetail()
    }

    private fun playAudio() {
        try {
            // Releases the previous player before replacing it, so a replay or a new question
            // never leaves two clips playing at once.
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer()
            mediaPlayer?.reset()

            // An invalid or unreachable source throws here and the outer catch swallows it,
            // leaving the new player unprepared and silent.
            mediaPlayer?.setDataSource(audioUrl)

            mediaPlayer?.setOnErrorListener(PlayerErrorListener)

            mediaPlayer?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(mp: MediaPlayer?) {
                    Log.e("XXXXXXXXXXX", "complete")
                    // Traced: the first play finishes and count 1 schedules a replay; counts 2 and
                    // 3 do the same; count 4 schedules nothing. The clip therefore plays at most 4
                    // times per question.
                    ++playCount

                    // Replay the audio countLimit seconds later while fewer than 4 plays have finished
                    if (playCount < 4) {

                        // Disposes any earlier countdown so that only one interval drives a replay
                        // at a time.
                        if (timerDisposable != null && !timerDisposable!!.isDisposed) {
                            timerDisposable!!.dispose()
                        }

                        // Local to this countdown, so every scheduled replay counts up from 0.
                        var count = 0
                        // Ticks are delivered on the main thread, so the visibility check and
                        // playAudio run there.
                        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(object : Consumer<Long> {
                                override fun accept(t: Long) {
                                    // If the fragment is not visible on a tick, the countdown is
                                    // cancelled outright. Nothing here reschedules it, so that
                                    // replay is lost.
                                    val isTime = isFragmentVisible
                                    if (!isTime) {
                                        timerDisposable?.dispose()
                                    } else {
                                        ++count
                                        Log.e("XXXXXXXX", count.toString())

                                        // After countLimit ticks (7 s with the default), a fresh
                                        // player is started and the interval is disposed so it
                                        // stops ticking.
                                        if (count == countLimit) {
                                            playAudio()
                                            timerDisposable?.dispose()
                                        }
                                    }

                                }

                            })
                            .doOnComplete(ObservableCompleteAction)
                            .doOnError(ObservableErrorConsumer)
                            .subscribe()

                    }
                }
            })

            // A newly created player is not playing, so this branch runs every time.
            if (mediaPlayer?.isPlaying == false) {
                // The clip starts once prepared: a start while still preparing is refused.
                mediaPlayer?.setOnPreparedListener { it.start() }
                // Prepares asynchronously; playback starts from the prepared listener set just
                // above.
                mediaPlayer?.prepareAsync()
            }

        } catch (e: Exception) {
            // Playback errors are ignored
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared players are released, any countdown is cancelled and the player is released.
        // Setting it to null turns later safe calls such as the reset in onFragmentPause into
        // no-ops.
        AudioPlayerManager.releaseGuessIdiomPlayer()
        timerDisposable?.dispose()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.iv_icon1).setOnClickListener(Icon1ClickListener)
        requireView().findViewById<ImageView>(R.id.iv_icon2).setOnClickListener(Icon2ClickListener)
        // The third icon uses the rank listener, which either posts an event or opens the rank
        // screen depending on the navigation config.
        requireView().findViewById<ImageView>(R.id.iv_icon3).setOnClickListener(
            AnswerRankClickListener
        )
    }

    override fun onFragmentResume(isViewDestroyed: Boolean?) {
        super.onFragmentResume(isViewDestroyed)
        // Restarts the shared players and reloads user info and grade on every resume, which
        // re-triggers the name, avatar and grade observers.
        AudioPlayerManager.resumePlayers()
        viewModel?.loadUserBaseInfo()
        viewModel?.loadAnswerUserInfo()
        // The flag defaults to true when unset, and the value is cast to Boolean. When it is true
        // the recommend icon is shown and iv_icon is hidden; when false it is the reverse.
        val isRecommend = SPUtils.getInstance().get("is_recommend1", true)
        if (isRecommend as Boolean) {
            requireView().findViewById<ImageView>(R.id.iv_icon_recommend).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_icon).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_icon_recommend).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_icon).visibility = View.VISIBLE
        }
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        // Resetting returns the quiz clip's player to idle, which stops the clip. Resume does not
        // call playAudio directly.
        AudioPlayerManager.stopPlayers()
        mediaPlayer?.reset()
    }

    companion object {
        /**
         * Builds the fragment with no arguments; all of its state comes from the view model and
         * shared preferences.
         */
        @JvmStatic
        fun newInstance(): SkinAnswerMain2Fragment = SkinAnswerMain2Fragment()
    }
}
