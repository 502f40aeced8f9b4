/*
 * Runs a ten-question ringtone quiz after a staged matching animation. A tap on the match frame
 * fires delayed UI updates and then calls loadRandomQuestion. That method picks a question from
 * the skin4_ring.json asset, plays its ring audio, starts a 10-second countdown and wires the
 * three answer frames. Either a tap or the countdown reaching 10 closes the question: it disposes
 * timerDisposable, reveals a mark and schedules the next question. This repeats until
 * questionIndex is 10, when a ResultDialog (score of 90 or more) or a FailDialog is shown, and
 * closing either dialog finishes the activity. The current user's nickname and avatar come from a
 * separate request in initData.
 */
package com.zaltavia.module_bells

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.bells.dialog.FailDialog
import app.bells.dialog.FailDialog.FailDialogCloseListener
import app.bells.dialog.ResultDialog
import app.bells.dialog.ResultDialog.ResultDialogCloseListener
import app.bells.player.AudioPlayer
import app.valderia.JsonParser as JsonUtils
import app.text.StatusBarHelper
import app.text.ResourceUtils as AssetReader
import app.text.coder.MD5Coder
import app.text.image.ImageLoader
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.UserBaseInfoRsp
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.extensions.LifecycleOwner
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_bells.data.Skin4RingData
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_skin4_ring_pk.*
import okhttp3.MediaType
import okhttp3.RequestBody

@Route(path = "/moduleCoreBells/Skin4BellsPkActivity", name = "PK")
class Skin4BellsPkActivity : BaseActivity() {
    /**
     * Holds the question's right field. The answer taps compare it with 1, 2 or 3. When the
     * countdown runs out, any value other than 1 or 2 highlights option 3.
     */
    var rightAnswer = 0  //正确答案
    /**
     * Set by the tapped answer frame just before it is compared with rightAnswer; it is not read
     * anywhere else.
     */
    var userChoice =0   //用户选择
    /**
     * Incremented before a question is shown, so it is the 1-based number of the question on
     * screen; the value 10 marks the last question.
     */
    var questionIndex = 0   //当前题出题索引
    /**
     * Grows by 10 per correct tap only, so it ranges from 0 to 100; reaching 90 needs at least
     * nine correct answers out of ten.
     */
    var score = 0   //当前得分
    /**
     * The running countdown for the current question. Once it is disposed, the question counts as
     * closed and answer taps return early.
     */
    private var timerDisposable : Disposable?=null


    /**
     * Resets the counters and shows the background, the match image and the three answer frames in
     * their default (2-pkxzk1) look.
     */
    override fun initView() {
        questionIndex = 0   //当前题出题索引
        score = 0   //当前得分
        StatusBarHelper.setStatusBar(this, true)
        ImageLoader.getInstance ().loadImage(this, "http://cdn.example/files/platform/xpf/2-PK.png", iv_bg as ImageView?)
        ImageLoader.getInstance ().loadImage(this, "http://cdn.example/files/platform/xpf/2-pkxzk1.png", iv_answer1 as ImageView?)
        ImageLoader.getInstance ().loadImage(this, "http://cdn.example/files/platform/xpf/2-pkxzk1.png", iv_answer2 as ImageView?)
        ImageLoader.getInstance ().loadImage(this, "http://cdn.example/files/platform/xpf/2-pkxzk1.png", iv_answer3 as ImageView?)
        ImageLoader.getInstance ().loadImage(this, "http://cdn.example/files/platform/20221118.png", iv_random as ImageView?)
    }

    override fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }
        fl_random.setOnClickListener {
            // Disabling the frame keeps a second tap from scheduling another chain of delayed
            // callbacks and so starting the quiz twice.
            fl_random.isEnabled=false
            tv_random.text = "匹配中 1s..."
            // Runs 1s after the tap. The two posts nested inside are timed from this point, so
            // they fire 2s and 3s after the tap.
            LifecycleOwner.postDelayed(this,1000){
                tv_random.text = "匹配成功，2s后开始答题"
                tv_name1.text = "AU3578"
                ImageLoader.getInstance ().loadImage(this, "http://cdn.example/files/1009/36b3d0527533823901516af6.png",iv_head1 as CircleImageView?)
                tv_random_icon.visibility=View.GONE
                tv_sum2.text = "0"
                // Updates the countdown text 2s after the tap.
                LifecycleOwner.postDelayed(this,1000){
                    tv_random.text = "匹配成功，1s后开始答题"
                }
                //匹配成功的提示时间
                LifecycleOwner.postDelayed(this,2000){
                    // Runs 3s after the tap; it swaps the match frame for the answer area and
                    // starts the first question.
                    fl_random.visibility=View.GONE
                    ll_answer.visibility=View.VISIBLE
                    // A maximum of 10 matches the ten one-second ticks of the countdown, so the
                    // progress value equals the seconds elapsed.
                    progress.max=10
                    progress.progress = 0
                    loadRandomQuestion()//加载第一道随机题目
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_skin4_ring_pk

    override fun enableToolbar(): Boolean = false

    @SuppressLint("CheckResult")
    override fun initData() {
        //获取用户信息
        val jsonObject: String = RetrofitManager.getInstance().getParams(null)
        // The JSON params string is sent as the body and is also the input to the signature below.
        val requestBody: RequestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), jsonObject)
        // The signature hashes the JSON followed by its length in characters; for example, a
        // 25-character body is hashed as that body plus "25".
        val sign: String = MD5Coder.encode(jsonObject + jsonObject.length)
        RetrofitManager.getInstance().commonService
            .getUserBaseInfo(sign, requestBody)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : Consumer<RespDTO<UserBaseInfoRsp>> {
                override fun accept(rspDTO: RespDTO<UserBaseInfoRsp>) {
                    // Fills the current user's name and avatar; only the success value is handled
                    // in this subscriber.
                    tv_name.text=rspDTO.data.getBusData().getNickname()
                    ImageLoader.getInstance ().loadImage(this@Skin4BellsPkActivity, rspDTO.data.getBusData().getHeadimgurl(), iv_head as CircleImageView?)
                }
            })
    }

    //加载一道题目
    private fun loadRandomQuestion(){
        // Reads and parses the asset again on every question. Each pick is independent, so a
        // question can repeat within one game. An empty list makes random() below throw
        // NoSuchElementException.
        var questionList :MutableList<Skin4RingData> = JsonUtils.jsonToList(AssetReader.readText("skin4_ring.json"),
            Skin4RingData::class.java)
        // Picks a uniform index from 0 to size-1.
        var rand = (0 until questionList.size).random()
        // Counted before display, so the first call makes it 1.
        questionIndex++
        rightAnswer = questionList[rand].right
        tv_answer1.text=questionList[rand].answer1
        tv_answer2.text=questionList[rand].answer2
        tv_answer3.text=questionList[rand].answer3
        //加载铃声按钮初始化
        ImageLoader.getInstance ().loadImage(this, "http://cdn.example/files/platform/xpf/2-pkxzk1.png", iv_answer1 as ImageView?)
        ImageLoader.getInstance ().loadImage(this, "http://cdn.example/files/platform/xpf/2-pkxzk1.png", iv_answer2 as ImageView?)
        ImageLoader.getInstance ().loadImage(this, "http://cdn.example/files/platform/xpf/2-pkxzk1.png", iv_answer3 as ImageView?)

        //对勾图标初始化
        iv_right1.visibility = View.GONE
        iv_error1.visibility = View.GONE
        iv_right2.visibility = View.GONE
        iv_error2.visibility = View.GONE
        iv_right3.visibility = View.GONE
        iv_error3.visibility = View.GONE

        //语音播放
        AudioPlayer.getInstance().play(context, Uri.parse(questionList[rand].ring), PlayerListener())
        //倒计时显示设置
        progress.progress=0
        tv_count_down.text="10"
        tv_count_down.visibility = View.VISIBLE

        // Tick counter captured by the timer below. Each call makes a new one, so the count
        // restarts at 0 for every question.
        var i:Int=0
        // Stops any countdown still running, so that two timers never drive the same progress bar
        // and trigger a double timeout.
        timerDisposable?.apply {
            if (!isDisposed) {
                dispose() // Cancel the previous timer
            }
        }
        // The first tick arrives after one second, so the tenth tick (i == 10) comes 10 seconds
        // after the question starts.
        timerDisposable= Observable.interval(1, TimeUnit.SECONDS) // Emit an incrementing number every second
            .subscribeOn(Schedulers.io()) // Perform this operation on a background thread
            .observeOn(AndroidSchedulers.mainThread()) // Observe the result on the main thread
            .doOnNext {
                ++i
                // Timeout. Disposing stops further ticks and marks the question closed, so the
                // answer taps now return early.
                if (i==10){
                    timerDisposable?.dispose()
                    // Last question: reveal the right option, stop the audio and show the final
                    // dialog.
                    if (questionIndex==10){
                        if(rightAnswer==1){
                            ImageLoader.getInstance ().loadImage(this, "http://cdn.example/files/platform/xpf/2-pkxzk2.png", iv_answer1 as ImageView?)
                            iv_right1.visibility = View.VISIBLE
                            iv_error1.visibility = View.GONE
                        }else if(rightAnswer==2){
                            ImageLoader.getInstance ().loadImage(this, "http://cdn.example/files/platform/xpf/2-pkxzk2.png", iv_answer2 as ImageView?)
                            iv_right2.visibility = View.VISIBLE
                            iv_error2.visibility = View.GONE
                        }else{
                            ImageLoader.getInstance ().loadImage(this, "http://cdn.example/files/platform/xpf/2-pkxzk2.png", iv_answer3 as ImageView?)
                            iv_right3.visibility = View.VISIBLE
                            iv_error3.visibility = View.GONE
                        }
                        AudioPlayer.getInstance().stop()
                        // Example: nine correct answers give 90 and the ResultDialog; eight give
                        // 80 and the FailDialog.
                        if (score>=90){
                            ResultDialog().show(this@Skin4BellsPkActivity, object : ResultDialogCloseListener {
                                override fun close() {
                                    finish()
                                }
                            })
                        }else{
                            FailDialog().show(this@Skin4BellsPkActivity, object : FailDialogCloseListener {
                                override fun close() {
                                    finish()
                                }
                            })
                        }

                    }else{
                        if(rightAnswer==1){
                            ImageLoader.getInstance ().loadImage(this, "http://cdn.example/files/platform/xpf/2-pkxzk2.png", iv_answer1 as ImageView?)
                            iv_right1.visibility = View.VISIBLE
                            iv_error1.visibility = View.GONE
                        }else if(rightAnswer==2){
                            ImageLoader.getInstance ().loadImage(this, "http://cdn.example/files/platform/xpf/2-pkxzk2.png", iv_answer2 as ImageView?)
                            iv_right2.visibility = View.VISIBLE
                            iv_error2.visibility = View.GONE
                        }else{
                            ImageLoader.getInstance ().loadImage(this, "http://cdn.example/files/platform/xpf/2-pkxzk2.png", iv_answer3 as ImageView?)
                            iv_right3.visibility = View.VISIBLE
                            iv_error3.visibility = View.GONE
                        }

                        if (questionIndex<10){
                            // Shows the question number times ten, for example 30 after the third
                            // question, whatever the user answered.
                            tv_sum2.text=(questionIndex*10).toString()
                        }
                        LifecycleOwner.postDelayed(this,1000){
                            loadRandomQuestion()//加载下一道随机题目
                        }
                    }

                }
                // These updates also run on the tenth tick after the dispose above, leaving the
                // bar full and the text at "0".
                progress.progress=i
                tv_count_down.text=(10-i).toString()
            }
            .doOnComplete { }
            .doOnError { }
            .subscribe()

        //选择答案
        fl_answer1.setOnClickListener {
            // A disposed timer means this question was already answered or timed out. A second
            // tap, or a tap during the wait before the next question, therefore does nothing.
            if (timerDisposable?.isDisposed == true) return@setOnClickListener
            // Stops the countdown at its current tick; the bar and text keep their last values.
            timerDisposable?.dispose()//选择则取消定时器
            userChoice=1
            if(userChoice==rightAnswer){
                ImageLoader.getInstance ().loadImage(this, "http://cdn.example/files/platform/xpf/2-pkxzk2.png", iv_answer1 as ImageView?)
                iv_right1.visibility = View.VISIBLE
                iv_error1.visibility = View.GONE
                // Only a correct tap adds points, and tv_sum1 shows the running score.
                score+=10
                tv_sum1.text=score.toString()
                // After the tenth question is answered, the game ends at once instead of loading
                // another question.
                if (questionIndex==10){
                    AudioPlayer.getInstance().stop()
                    if (score>=90){
                        ResultDialog().show(this@Skin4BellsPkActivity, object : ResultDialogCloseListener {
                            override fun close() {
                                finish()
                            }
                        })
                    }else{
                        FailDialog().show(this@Skin4BellsPkActivity, object : FailDialogCloseListener {
                            override fun close() {
                                finish()
                            }
                        })
                    }
                }else{
                    if (questionIndex<10){
                        tv_sum2.text=(questionIndex*10).toString()
                    }
                    // A 1.5s pause keeps the mark visible before the next question replaces it.
                    LifecycleOwner.postDelayed(this,1500){
                        loadRandomQuestion()//加载下一道随机题目
                    }
                }

            }else{
                // A wrong tap marks only the tapped option with the 2-pkxzk3 image and the error
                // icon. The right option is not revealed, and the score is unchanged.
                ImageLoader.getInstance ().loadImage(this, "http://cdn.example/files/platform/xpf/2-pkxzk3.png", iv_answer1 as ImageView?)
                iv_right1.visibility = View.GONE
                iv_error1.visibility = View.VISIBLE
                if (questionIndex==10){
                    AudioPlayer.getInstance().stop()
                    if (score>=90){
                        ResultDialog().show(this@Skin4BellsPkActivity, object : ResultDialogCloseListener {
                            override fun close() {
                                finish()
                            }
                        })
                    }else{
                        FailDialog().show(this@Skin4BellsPkActivity, object : FailDialogCloseListener {
                            override fun close() {
                                finish()
                            }
                        })
                    }
                }else{
                    if (questionIndex<10){
                        tv_sum2.text=(questionIndex*10).toString()
                    }
                    LifecycleOwner.postDelayed(this,1500){
                        loadRandomQuestion()//加载下一道随机题目
                    }
                }

            }
        }
        // Same flow as option 1, with 2 as the user's choice.
        fl_answer2.setOnClickListener {
            if (timerDisposable?.isDisposed == true) return@setOnClickListener
            timerDisposable?.dispose()
            userChoice=2
            if(userChoice==rightAnswer){
                ImageLoader.getInstance ().loadImage(this, "http://cdn.example/files/platform/xpf/2-pkxzk2.png", iv_answer2 as ImageView?)
                iv_right2.visibility = View.VISIBLE
                iv_error2.visibility = View.GONE
                score+=10
                tv_sum1.text=score.toString()
                if (questionIndex==10){
                    AudioPlayer.getInstance().stop()
                    if (score>=90){
                        ResultDialog().show(this@Skin4BellsPkActivity, object : ResultDialogCloseListener {
                            override fun close() {
                                finish()
                            }
                        })
                    }else{
                        FailDialog().show(this@Skin4BellsPkActivity, object : FailDialogCloseListener {
                            override fun close() {
                                finish()
                            }
                        })
                    }
                }else{
                    if (questionIndex<10){
                        tv_sum2.text=(questionIndex*10).toString()
                    }
                    LifecycleOwner.postDelayed(this,1500){
                        loadRandomQuestion()//加载下一道随机题目
                    }
                }

            }else{
                ImageLoader.getInstance ().loadImage(this, "http://cdn.example/files/platform/xpf/2-pkxzk3.png", iv_answer2 as ImageView?)
                iv_right2.visibility = View.GONE
                iv_error2.visibility = View.VISIBLE
                if (questionIndex==10){
                    AudioPlayer.getInstance().stop()
                    if (score>=90){
                        ResultDialog().show(this@Skin4BellsPkActivity, object : ResultDialogCloseListener {
                            override fun close() {
                                finish()
                            }
                        })
                    }else{
                        FailDialog().show(this@Skin4BellsPkActivity, object : FailDialogCloseListener {
                            override fun close() {
                                finish()
                            }
                        })
                    }
                }else{
                    if (questionIndex<10){
                        tv_sum2.text=(questionIndex*10).toString()
                    }
                    LifecycleOwner.postDelayed(this,1500){
                        loadRandomQuestion()//加载下一道随机题目
                    }
                }

            }
        }
        // Same flow as option 1, with 3 as the user's choice.
        fl_answer3.setOnClickListener {
            if (timerDisposable?.isDisposed == true) return@setOnClickListener
            timerDisposable?.dispose()
            userChoice=3
            if(userChoice==rightAnswer){
                ImageLoader.getInstance ().loadImage(this, "http://cdn.example/files/platform/xpf/2-pkxzk2.png", iv_answer3 as ImageView?)
                iv_right3.visibility = View.VISIBLE
                iv_error3.visibility = View.GONE
                score+=10
                tv_sum1.text=score.toString()
                if (questionIndex==10){
                    AudioPlayer.getInstance().stop()
                    if (score>=90){
                        ResultDialog().show(this@Skin4BellsPkActivity, object : ResultDialogCloseListener {
                            override fun close() {
                                finish()
                            }
                        })
                    }else{
                        FailDialog().show(this@Skin4BellsPkActivity, object : FailDialogCloseListener {
                            override fun close() {
                                finish()
                            }
                        })
                    }
                }else{
                    if (questionIndex<10){
                        tv_sum2.text=(questionIndex*10).toString()
                    }
                    LifecycleOwner.postDelayed(this,1500){
                        loadRandomQuestion()//加载下一道随机题目
                    }
                }

            }else{
                ImageLoader.getInstance ().loadImage(this, "http://cdn.example/files/platform/xpf/2-pkxzk3.png", iv_answer3 as ImageView?)
                iv_right3.visibility = View.GONE
                iv_error3.visibility = View.VISIBLE
                if (questionIndex==10){
                    AudioPlayer.getInstance().stop()
                    if (score>=90){
                        ResultDialog().show(this@Skin4BellsPkActivity, object : ResultDialogCloseListener {
                            override fun close() {
                                finish()
                            }
                        })
                    }else{
                        FailDialog().show(this@Skin4BellsPkActivity, object : FailDialogCloseListener {
                            override fun close() {
                                finish()
                            }
                        })
                    }
                }else{
                    if (questionIndex<10){
                        tv_sum2.text=(questionIndex*10).toString()
                    }
                    LifecycleOwner.postDelayed(this,1500){
                        loadRandomQuestion()//加载下一道随机题目
                    }
                }

            }
        }
    }

    /**
     * Stops the shared AudioPlayer and the countdown, so neither keeps running for an activity
     * that is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        AudioPlayer.getInstance().stop()
        timerDisposable?.dispose()//取消定时器
    }
    /**
     * Cleans up early only when the activity is finishing. If it is just paused, for example
     * behind another screen, the audio and countdown keep running.
     */
    override fun onPause() {
        super.onPause()
        if (isFinishing){
            AudioPlayer.getInstance().stop()
            timerDisposable?.dispose()//取消定时器
        }

    }
}
