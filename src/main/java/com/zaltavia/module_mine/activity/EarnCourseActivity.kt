/*
 * Shows a six-video earning tutorial screen with a reward for watching all six. When the view is
 * set up it requests the course config from the server, toggles the reward banner and stores the
 * six video URLs in companion fields. Each time the screen resumes it recounts watched videos from
 * six preference flags, and that count drives the progress bar, the percentage label and the claim
 * button. Once all six are watched the claim button appears. Tapping it posts an award request and
 * shows a reward dialog with the returned coins, and when that dialog completes the config is
 * fetched again.
 */
package com.zaltavia.module_mine.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import app.core.frame.base.observer.BaseObserver
import app.text.StatusBarHelper
import app.text.StringLookup
import app.text.coder.MD5Coder as Md5Coder
import app.prefs.SpUtils
import app.dialog2.DoubleAccountDialog2
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.EarnCourseConfigData
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_mine.R
import kotlinx.android.synthetic.main.activity_earn_course.*
import okhttp3.MediaType
import okhttp3.RequestBody

@Route(path = "/moduleMine/EarnCourseActivity", name = "zq教程页面")
class EarnCourseActivity : BaseActivity() {


    /**
     * Rebuilt from zero on every resume and only read inside onResume.
     */
    var watchedCount: Int = 0 //已观看视频的数量
    /**
     * Used as the progress bar maximum and as the percentage divisor; six matches the six URL
     * fields and the six preference flags read in onResume.
     */
    var videoTotal: Int = 6 //视频的总数量


    override fun onBindLayout(): Int = R.layout.activity_earn_course
    override fun enableToolbar(): Boolean = false

    override fun initData() {

    }

    /**
     * Builds a JSON body from the shared request params and signs it with the MD5 of those params
     * followed by their own length, so a 40-character params string is hashed with "40" appended.
     * The result passes through the scheduler and exception transformers before onNext touches
     * views. Called from initView and again from the award dialog's complete callback.
     */
    private fun loadEarnCourseConfig(){
        val pr = RetrofitManager.getInstance().getParams(null)
        val body: RequestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), pr)
        val sign: String = Md5Coder.encode(pr + pr.length)
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java).getEarnCourseConfig(sign, body)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(object : BaseObserver<RespDTO<BusDataDTO<EarnCourseConfigData>>>() {
                    override fun onNext(t: RespDTO<BusDataDTO<EarnCourseConfigData>>) {
                        val data = t.data.getBusData();
                        // The banner shows only when the new-user video reward is exactly zero;
                        // any other value hides it.
                        if(data.getNewUserVideoReward() == 0){
                            fl_acquire.visibility = View.VISIBLE
                        }else{
                            fl_acquire.visibility = View.GONE
                        }
                        // List positions 0 to 5 are copied in order, so position n ends up in the
                        // URL field numbered n+1.
                        video1Url = data.getVideos().get(0)
                        video2Url = data.getVideos().get(1)
                        video3Url = data.getVideos().get(2)
                        video4Url = data.getVideos().get(3)
                        video5Url = data.getVideos().get(4)
                        video6Url = data.getVideos().get(5)
                    }
                })
    }

    override fun initListener() {
        btn_back.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    finish()
                }
        })
        // This button is only visible once onResume finds all six videos watched; the award
        // request is built and signed the same way as the config request.
        iv_progress_acquire.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                //领取赏钱

                val pr = RetrofitManager.getInstance().getParams(null)
                val body: RequestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), pr)
                val sign: String = Md5Coder.encode(pr + pr.length)
                RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java).getEarnCourseAward(sign, body)
                        .compose(RxAdapter.schedulersTransformer())
                        .compose(RxAdapter.exceptionTransformer())
                        .subscribe(object : BaseObserver<RespDTO<BusDataDTO<EarnCourseConfigData>>>() {
                            override fun onNext(t: RespDTO<BusDataDTO<EarnCourseConfigData>>) {
                                val data = t.data.getBusData();

                                // The dialog gets this activity, the fixed value 1 and the coin
                                // amount taken from the award response.
                                DoubleAccountDialog2.showDoubleAccountDialog(
                                    this@EarnCourseActivity,
                                    1
                                    ,data.getNewUserVideoRewardCoin(),
                                    object : DoubleAccountDialog2.DoubleAccountListener {

                                        override fun complete() {

                                           // Fetching the config again after the dialog finishes
                                           // refreshes the banner and the video URLs from the
                                           // state the server reports after the claim.
                                           loadEarnCourseConfig()
                                        }
                                        // Left empty, so nothing is placed into the four frames
                                        // the dialog hands over.
                                        override fun showNativeExpress(
                                            fl_layout: FrameLayout,
                                            fl_container: FrameLayout,
                                            fl_layout_csj: FrameLayout,
                                            fl_container_csj: FrameLayout
                                        ) {
                                        }

                                    })
                            }
                        })


            }
        })

        // Rows are wired one to one, so row n gets the listener numbered n.
        ll1.setOnClickListener(Video1ClickListener)
        ll2.setOnClickListener(Video2ClickListener)
        ll3.setOnClickListener(Video3ClickListener)
        ll4.setOnClickListener(Video4ClickListener)
        ll5.setOnClickListener(Video5ClickListener)
        ll6.setOnClickListener(Video6ClickListener)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        StatusBarHelper.setStatusBar(this@EarnCourseActivity, true)

        // Labels are assembled at runtime from StringLookup keys joined with fixed text, which is
        // why SetTextI18n is suppressed; initView ends by starting the config request.
        tv_zq1.setText(
            StringLookup.getString(
                "zq_z"
            ) + StringLookup.getString("zq_q") + "教程"
        )
        tv_zq2.setText(
            "搜索" + StringLookup.getString(
                "zq_z"
            ) + StringLookup.getString("zq_q")
        )
        tv_zq3.setText(
            "游戏" + StringLookup.getString(
                "zq_z"
            ) + StringLookup.getString("zq_q")
        )
        tv_sx.setText(
            StringLookup.getString(
                "xs_x"
            ) + StringLookup.getString("xs_s") + StringLookup.getString(
                "rw_r"
            ) + StringLookup.getString("rw_w")
        )


        //查询赚钱课程配置
        loadEarnCourseConfig()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Companion fields are static: they outlive any single activity, are shared by every instance,
     * and hold an empty string until a config response fills them.
     */
    companion object {
        var video1Url: String = ""
        var video2Url: String = ""
        var video3Url: String = ""
        var video4Url: String = ""
        var video5Url: String = ""
        var video6Url: String = ""

    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()

        // The reset is required because onResume runs every time the screen comes back to the
        // front; without it the count would keep climbing past six.
        watchedCount = 0
        // A flag that was never written reads as false, so an unwatched video adds nothing.
        if(SpUtils.getInstance().get("key_earn_course_look_video1",false)){
            //观看了视频1
            watchedCount++
        }
        if(SpUtils.getInstance().get("key_earn_course_look_video2",false)){
            //观看了视频2
            watchedCount++
        }
        if(SpUtils.getInstance().get("key_earn_course_look_video3",false)){
            //观看了视频3
            watchedCount++
        }
        if(SpUtils.getInstance().get("key_earn_course_look_video4",false)){
            //观看了视频4
            watchedCount++
        }
        if(SpUtils.getInstance().get("key_earn_course_look_video5",false)){
            //观看了视频5
            watchedCount++
        }
        if(SpUtils.getInstance().get("key_earn_course_look_video6",false)){
            //观看了视频6
            watchedCount++
        }

        // The maximum is set before the progress value so the count from 0 to 6 always falls
        // inside the range.
        progress.max = videoTotal
        // The state passed to the bar depends only on whether any video has been watched: 101 for
        // none, 102 otherwise.
        if(watchedCount == 0){
            progress.setState(101)
        }else{
            progress.setState(102)
        }
        progress.progress = watchedCount
        // Integer division rounds the percentage down: 4 watched gives 400/6 = 66%, and 6 watched
        // gives 100%.
        tv_progress.text = (watchedCount*100/videoTotal).toString()+"%"



        // Only an exact six shows the completed background and the claim button; any lower count
        // shows the other background and hides the claim button.
        if(watchedCount == videoTotal){//全部都观看过了
            iv_progress_bg.visibility = View.VISIBLE
            iv_progress_bg1.visibility = View.GONE
            iv_progress_acquire.visibility = View.VISIBLE
        }else{
            iv_progress_bg.visibility = View.GONE
            iv_progress_bg1.visibility = View.VISIBLE
            iv_progress_acquire.visibility = View.GONE
        }
    }
}
