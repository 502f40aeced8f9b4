/*
 * Runs the answer challenge screen: it loads the user's balance and a list of challenge tasks
 * through the shared MineViewModel, shows them in a RecyclerView, and lets a finished reward video
 * claim the challenge reward from the server. initView registers callbacks with RewardVideoHelper,
 * so its complete callback opens the reward video dialog in showRewardAd. When a video closes with
 * a reward granted, submitAnswerComplete sends the adapter's selected id, shows the paid amount
 * and posts an EventMessage with code 3042. onEvent reacts to that same code by reloading user
 * info and challenge detail, so the balance and task counts refresh after each claim.
 */
package com.zaltavia.module_mine.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.banner.RewardAdDialog
import app.dialog2.LoadingDialog
import app.mine.dialog.MoneyDialog
import app.core.mine.ui.RewardVideoHelper
import app.core.frame.base.observer.BaseObserver
import app.sound.ActivityManager2
import app.stat.StatisticsReporter
import app.core.frame.base.event.EventMessage
import app.text.DensityUtils
import app.text.coder.MD5Coder as Md5Coder
import app.core.util.MoneyFormatter
import app.text.StatusBarHelper
import app.text.StringLookup
import app.text.ToastUtils
import com.bumptech.glide.Glide
import com.sigmob.windad.rewardVideo.WindRewardInfo
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.AnswerChallengeCompleteData
import com.zaltavia.frame.api.bean.AnswerChallengeDetailData
import com.zaltavia.frame.api.bean.AnswerUserInfoData
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.ZbIdReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_ad.manager.AnswerNativeExpressManager
import com.zaltavia.module_mine.R
import com.zaltavia.module_mine.adapter.AnswerChallengeAdapter
import com.zaltavia.module_mine.decoration.IncomeItemDecoration
import com.zaltavia.module_mine.mvvm.factory.MineModelFactory
import com.zaltavia.module_mine.mvvm.viewmodel.MineViewModel
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.jvm.JvmStatic

class AnswerChallengeFragment : BaseMvvmFragment<ViewDataBinding, MineViewModel>() {

    /**
     * Created once with an empty mutable list; its rows are replaced through setList when
     * challenge detail arrives. It also holds hasCount and the selectedZbId that the claim request
     * reads at the moment submitAnswerComplete runs.
     */
    private var adapter: AnswerChallengeAdapter = AnswerChallengeAdapter(mutableListOf())

    override fun onBindVariableId(): Int = 0

    override fun onBindLayout(): Int = R.layout.fragment_answer_challenge

    override fun onBindViewModel(): Class<MineViewModel> = MineViewModel::class.java

    /**
     * The !! turns a null result from getInstance into a NullPointerException at the point the
     * view model is first created.
     */
    override fun onBindViewModelFactory(): ViewModelProvider.Factory =
        MineModelFactory.getInstance(requireActivity().application)!!

    @SuppressLint("SetTextI18n")
    override fun initView() {


        // The registration ties the helper to this fragment: complete starts the reward video
        // flow, and showNativeExpress hands its four frame layouts, two of them named for csj,
        // straight to showNativeExpressAd.
        RewardVideoHelper.register(requireContext(), object : RewardVideoHelper.Callback{
            override fun complete() {
                // requireContext is read when the helper calls back, not when it is registered, so
                // the fragment must still be attached at that time; showRewardAd then casts this
                // context to Activity.
                showRewardAd(requireContext())
            }

            override fun showNativeExpress(
                fl_layout: FrameLayout,
                fl_container: FrameLayout,
                fl_layout_csj: FrameLayout,
                fl_container_csj: FrameLayout
            ) {
                showNativeExpressAd(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
            }
        })


        StatusBarHelper.setDarkMode(requireActivity(), false)
        // Each background image is fetched by Glide from a remote address and set into its
        // ImageView when loading finishes.
        Glide.with(requireContext()).load("http://cdn.example/files/20221008/s.png")
            .into(requireView().findViewById<ImageView>(R.id.iv_bg1))
        Glide.with(requireContext()).load("http://cdn.example/files/20221008/z.png")
            .into(requireView().findViewById<ImageView>(R.id.iv_bg2))
        Glide.with(requireContext()).load("http://cdn.example/files/20221008/x.png")
            .into(requireView().findViewById<ImageView>(R.id.iv_bg3))

        // The layout manager and the item spacing are set before the adapter is attached; the
        // spacing is 10 dp converted to pixels by DensityUtils.
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler)
            .addItemDecoration(IncomeItemDecoration(DensityUtils.dp2px(10f)))
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = adapter

    }

    override fun initListener() {
        requireView().findViewById<LinearLayout>(R.id.ll_withdraw).setOnClickListener {
        }
        requireView().findViewById<LinearLayout>(R.id.ll_coin).setOnClickListener {
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initViewObservable() {
        // Each emission rewrites both text views: the balance is formatted by MoneyFormatter and
        // the coin value is shown as received. The observer is bound to the fragment's lifecycle,
        // so it only receives updates while the fragment is active.
        viewModel?.userInfoData?.observe(
            this,
            object : Observer<AnswerUserInfoData> {
                override fun onChanged(data: AnswerUserInfoData) {
                    requireView().findViewById<TextView>(R.id.tv_balance).text =
                        MoneyFormatter.format(data.balance)
                    requireView().findViewById<TextView>(R.id.tv_coins).text = data.coin
                }
            })
        viewModel?.challengeDetailData?.observe(
            this,
            object : Observer<AnswerChallengeDetailData> {
                override fun onChanged(data: AnswerChallengeDetailData) {
                    // hasCount is set before setList, so rows that are rebound after the new list
                    // arrives already see the new count.
                    adapter.hasCount = data.has_count
                    adapter.setList(data.tasks)
                }
            })
    }

    override fun loadData(isViewDestroyed: Boolean?) {
        // The base loadData runs first, then both requests start. Their results arrive through the
        // observers set up in initViewObservable rather than as return values.
        super.loadData(isViewDestroyed)
        viewModel?.loadUserInfo()
        viewModel?.loadChallengeDetail()
    }

    /**
     * 完成答题挑战并领取奖励
     */
    private fun submitAnswerComplete() {
        // The params string built from this request is used twice, as the JSON body and as the
        // input to the signature.
        val body = ZbIdReq(adapter.selectedZbId)
        val params = RetrofitManager.getInstance().getParams(body)
        val postBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        // The signature is the Md5Coder hash of the params string with its own character length
        // appended. For example, a 20-character params string is hashed as params + "20".
        val signin = Md5Coder.encode(params + params.length)

        // The schedulers transformer and then the exception transformer are applied before
        // subscribing. Only onNext is overridden, so errors are handled by BaseObserver.
        RetrofitManager.getInstance().commonService.completeAnswerChallenge(signin, postBody)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object :
                BaseObserver<RespDTO<BusDataDTO<AnswerChallengeCompleteData>>>() {
                override fun onNext(t: RespDTO<BusDataDTO<AnswerChallengeCompleteData>>) {
                    // context?.let skips the dialog if the fragment has detached before the
                    // response arrives. The event is posted either way, so subscribers still
                    // refresh.
                    context?.let { MoneyDialog.show(it, t.data.busData.amount) }
                    EventBus.getDefault().post(EventMessage<Any>(3042))
                }
            })
    }

    /**
     * Shows a reward video dialog and records in the local isRewarded flag whether any ad network
     * reported a reward. A claim is only ever submitted from a close callback, and only while that
     * flag is true, so a failed load or an unrewarded view never calls submitAnswerComplete.
     */
    private fun showRewardAd(context: Context) {
        // The loading dialog stays up until a show, reward, complete, fail or close callback
        // dismisses it.
        LoadingDialog.show(context);
        // Each call starts with a fresh false flag that is captured by the listener below, so a
        // reward from an earlier video cannot carry over.
        var isRewarded = false
        val rewardAdDialog = RewardAdDialog(context as Activity)
        rewardAdDialog.setCloseListener(object : RewardAdDialog.CloseListener {
            override fun onClose() {
            }
        })
        rewardAdDialog.setRewardVideoListener(object : RewardAdDialog.RewardVideoListener {
            override fun onFail() {
                LoadingDialog.dismiss()
                ToastUtils.show("视频加载失败，请稍后再试")
            }

            override fun onCsjReward() {
                LoadingDialog.dismiss()
                isRewarded = true
            }

            override fun onCsjShow() {
                LoadingDialog.dismiss()
                RewardVideoHelper.currentAd()?.reportExposure()
            }

            override fun onCsjVideoComplete() {
                LoadingDialog.dismiss()
            }

            override fun onCsjVideoClick() {

            }

            override fun onKsReward() {
                isRewarded = true
            }

            override fun onKsShow() {
                LoadingDialog.dismiss()
                RewardVideoHelper.currentAd()?.reportExposure()
            }

            override fun onKsVideoComplete() {

            }

            override fun onKsVideoClick() {

            }

            override fun onBaiduReward() {
                isRewarded = true
            }

            override fun onBaiduShow() {
                LoadingDialog.dismiss()
            }

            override fun onBaiduVideoComplete() {

            }

            override fun onBaiduVideoClick() {

            }

            override fun onGdtReward() {
                isRewarded = true
            }

            override fun onGdtShow() {
                LoadingDialog.dismiss()
                RewardVideoHelper.currentAd()?.reportExposure()
            }

            override fun onGdtVideoComplete() {
            }

            override fun onGdtVideoClick() {

            }

            override fun onSigmobReward(wind: WindRewardInfo?) {
                // Unlike the other networks, Sigmob copies the flag from the reward info instead
                // of setting it to true, so a reported non-reward leaves it false.
                isRewarded = wind?.isReward!!
            }

            override fun onSigmobShow() {
                LoadingDialog.dismiss()
                RewardVideoHelper.currentAd()?.reportExposure()
            }

            override fun onSigmobComplete() {

            }

            override fun onSigmobClick() {

            }

            // Every network's close handler follows the same order: dismiss loading, then, only if
            // rewarded, report that network's own code with count 1 to StatisticsReporter, and
            // then submit the claim.
            override fun onSigmobClose() {
                LoadingDialog.dismiss()
                if (isRewarded) {
                    StatisticsReporter.report("3", 1)
                    submitAnswerComplete()
                }
            }

            override fun onBaiduAdClose() {
                LoadingDialog.dismiss()
                if (isRewarded) {
                    StatisticsReporter.report("6", 1)
                    submitAnswerComplete()
                }
            }

            override fun onCsjAdClose() {
                LoadingDialog.dismiss()
                if (isRewarded) {
                    StatisticsReporter.report("1", 1)
                    submitAnswerComplete()
                }
            }

            override fun onKsAdClose() {
                LoadingDialog.dismiss()
                if (isRewarded) {
                    StatisticsReporter.report("5", 1)
                    submitAnswerComplete()
                }
            }

            override fun onGdtAdClose() {
                LoadingDialog.dismiss()
                if (isRewarded) {
                    StatisticsReporter.report("2", 1)
                    submitAnswerComplete()
                }
            }
        })
        rewardAdDialog.show()
    }

    private fun showNativeExpressAd(
        fl_layout: FrameLayout,
        fl_container: FrameLayout,
        fl_layout_csj: FrameLayout,
        fl_container_csj: FrameLayout,
    ) {
        // A new manager is built on every call, from the activity ActivityManager2 reports as
        // current rather than from this fragment's context.
        val mAnswerNativeExpressManager = AnswerNativeExpressManager(ActivityManager2.getInstance().currentActivity())
        mAnswerNativeExpressManager.setRewardAdListener(object : AnswerNativeExpressManager.OnRewardAdListener{
            override fun onReward() {

            }

            override fun onRewardAdClose() {
            }

            override fun onRewardAdShow() {

            }
        })
        mAnswerNativeExpressManager.setNativeExpressAdListener(object : AnswerNativeExpressManager.OnNativeExpressAdListener{
            override fun onNativeExpressAdShow() {

            }

            override fun onNativeExpressAdClose() {
            }

            override fun onNativeExpressAdFail() {
            }
        }) // 设置广告监听
        // The four containers passed through from RewardVideoHelper are the ones the native
        // express ad is shown in.
        mAnswerNativeExpressManager.showNativeExpress(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Both text views get the same text, made by joining two StringLookup entries.
        requireView().findViewById<TextView>(R.id.tv_tx1).text =
            StringLookup.lookup("tx_t") + StringLookup.lookup("tx_x")
        requireView().findViewById<TextView>(R.id.tv_tx2).text =
            StringLookup.lookup("tx_t") + StringLookup.lookup("tx_x")
    }

    /**
     * Delivered on the main thread, so the view model reloads start from the UI thread. Only code
     * 3042 triggers them, which is the code submitAnswerComplete posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage<Any>) {
        if (event.code == 3042) {
            viewModel?.loadUserInfo()
            viewModel?.loadChallengeDetail()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = AnswerChallengeFragment()
    }
}
