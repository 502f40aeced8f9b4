/*
 * Drives a scratch-card screen. It asks the view model for the current card, fills the nine-palace
 * scratch view and the counters, and once the card is fully revealed picks one of three paths: a
 * rewarded video, a full-screen video, or a guide ad plus a skin-reward request. Each path that
 * finishes calls viewModel.submitGameOver, whose result arrives in onGameOver; that method updates
 * the balance, may show a reward popup and starts the coin animation. When the coins land, endFly
 * calls loadData again, so load, scratch, submit and animate repeat as a cycle. The fields
 * expressAdEnabled, showAd and busData are written by handlers and read later by other callbacks,
 * so those callbacks assume a card has already loaded.
 */
package com.zaltavia.module_ggl.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zaltavia.frame.api.CommonService;
import com.zaltavia.frame.api.RetrofitManager;
import com.zaltavia.frame.api.bean.SkinAwardConfigData;
import com.zaltavia.frame.api.dto.BusDataDTO;
import com.zaltavia.frame.api.dto.RespDTO;
import com.zaltavia.frame.api.http.RxAdapter;
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment;
import com.zaltavia.module_ad.manager.DialogNativeExpressGuideManager;
import com.zaltavia.module_ad.manager.DialogNativeExpressManager;
import com.zaltavia.module_ggl.R;
import com.zaltavia.module_ggl.data.GameOverResult;
import com.zaltavia.module_ggl.data.GameValueResult;
import com.zaltavia.module_ggl.data.ScratchIconManager;
import com.zaltavia.module_ggl.databinding.GglFragmentBinding;
import com.zaltavia.module_ggl.mvvm.factory.GglModelFactory;
import com.zaltavia.module_ggl.mvvm.viewmodel.GglViewModel;
import com.zaltavia.module_ggl.view.CoinFlyFrameLayout;
import com.zaltavia.module_ggl.view.NewScratchView;
import com.zaltavia.utils.bean.AdConfig2Data;

import app.video.tip.PromptScheduler;
import app.sound.ActivityManager2;
import app.sound.ARouterHelper;
import app.core.frame.base.observer.BaseObserver;
import app.text.DensityUtils;
import app.text.coder.MD5Coder;
import app.text.StringLookup;
import app.text.ClickGuard;
import app.prefs.SpUtils;
import app.text.ErrorRateChecker;
import app.valderia.JsonParser;
import app.core.utils.ActivityUtils;
import app.dialog2.LoadingDialog;
import app.dialog2.DoubleAccountDialog4;
import app.dialog2.DoubleAccountNewDialog;
import app.ad.banner.RewardAdDialog;
import app.valderia.AdSdkManager;
import app.core.ad.reward.RewardCompleteHelper;
import belvalin.dialog.SkinDialog;
import app.core.util.MoneyFormatter;
import app.core.ggl.text.TypefaceHolder;
import app.core.ggl.ResourceIds;
import app.stat.StatisticsReporter;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GglFragment extends BaseMvvmFragment<GglFragmentBinding, GglViewModel> {

    /**
     * Read in onGameOver to decide whether the reward popup is shown before the coin animation.
     * The reveal handler, the skin paths and the double and error-rate buttons set it true; only
     * clickAcquire sets it false.
     */
    private Boolean expressAdEnabled = true;
    /**
     * Passed to RewardCompleteHelper.show. Only requestSkinReward changes it, copying the server's
     * show_ad flag, so it stays false until a skin-config response arrives.
     */
    private Boolean showAd = false;
    /**
     * Holds the dialog returned by showCoinDialog so that onReward in loadRewardAd can cancel it.
     * It is null until that dialog has been shown once.
     */
    public AlertDialog coinDialog = null;

    /**
     * The last card delivered by loadGameValue, set in onGameValueLoaded. The reveal handler and
     * every loadRewardAd callback read it, so they assume a card has loaded.
     */
    public GameValueResult.BusData busData;
    /**
     * Reward text from the latest game-over result, handed to RewardCompleteHelper.show.
     */
    private String reward;

    /**
     * Argument key. initView only checks that arguments exist and never reads this value, so an
     * instance from newInstanceWithShowBack gets a visible back button whatever showBack is.
     * newInstance sets no arguments, so the back button is left untouched.
     */
    public static String SHOW_BACK_KEY = "show_back";

    public static GglFragment newInstance() {
        GglFragment fragment = new GglFragment();
        return fragment;
    }

    public static GglFragment newInstanceWithShowBack(Boolean showBack) {
        GglFragment fragment = new GglFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_BACK_KEY, showBack);

        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Reads the cached ad config JSON from preferences and takes the slot code from the first ad
     * of style "32". It then requests a full-screen video with that code. Both a load error and
     * the user closing the shown ad end in submitGameOver(1, 1, 0), so the round completes either
     * way. If no style matches, code stays empty and the request is still made.
     */
    private void loadFullScreenVideo(int multiple) {

        String adStr = SpUtils.getInstance().getString("short_video_interaction", "");
        String code = "";
        if (adStr != null) {
            AdConfig2Data.BusData data = JsonParser.parseJson(adStr, AdConfig2Data.BusData.class);
            ArrayList<AdConfig2Data.Style> styles = data.getStyles();
            if(styles!=null){
                // The loop does not break on a match, so when several styles carry id "32", the
                // last one that has ads decides the code.
                for (int i = 0; i < styles.size(); i++) {
                    if("32".equals(styles.get(i).getStyle_id())){
                        AdConfig2Data.Style style = styles.get(i);
                        // The style's first ad gives the code; a style without ads leaves it empty.
                        if (!style.getAds().isEmpty()) {
                            AdConfig2Data.Ads ad = style.getAds().get(0);
                            code = ad.getCode();
                        }
                    }
                }
            }
            // A fresh ad loader is created on every call, using the fragment's context.
            TTAdNative ttAdNative = AdSdkManager.INSTANCE.getAdManager().createAdNative(getContext());
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(code) //广告位id code_id
                    //模板广告需要设置期望个性化模板广告的大小,单位dp,全屏视频场景，只要设置的值大于0即可
                    .setExpressViewAcceptedSize(200, 300)
                    .setSupportDeepLink(true)
                    .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build();
            //请求广告
            ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

                @Override
                public void onError(int code, String message) {
                    // A failed load still submits the round, with the same arguments as a closed
                    // video.
                    viewModel.submitGameOver(1, 1, 0);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    //获取到广告对象即可认为广告请求成功，具体能不能播出还要看具体广告填充情况
                }

                @Override
                public void onFullScreenVideoCached() {

                }

                //广告缓存成功，可以调用ad.showFullScreenVideoAd展示广告，推荐调用ad.showFullScreenVideoAd展示广告
                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

                    if (ad != null) {
                        // The ad is shown over whatever activity is on top. Of the interaction
                        // callbacks set next, only onAdClose acts.
                        ad.showFullScreenVideoAd(ActivityManager2.getInstance().getTopActivity(), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);

                        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {


                            }

                            @Override
                            public void onAdVideoBarClick() {

                            }

                            @Override
                            public void onAdClose() {
                                // Closing the video submits the round, whether it was watched to
                                // the end or skipped.
                                viewModel.submitGameOver(1, 1, 0);
                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onSkippedVideo() {

                            }
                        });
                    }


                }
            });

        }

    }

    /**
     * The view argument is ignored. The activity is finished only when ActivityUtils reports it
     * alive, which avoids finishing one that is already gone.
     */
    private void closeActivity(View view) {
        if (ActivityUtils.isAlive(getActivity())) {
            getActivity().finish();
        }
    }

    private void onGameValueLoaded(GameValueResult.BusData busData) {

        // The field is stored before updateViews, because updateViews reads the card from this
        // field.
        this.busData = busData;
        updateViews();


    }

    /**
     * Copies the new balance and free-card count from the submit result. The coin animation starts
     * on both branches; only when expressAdEnabled is true does RewardCompleteHelper first get a
     * chance to show its popup.
     */
    private void onGameOver(GameOverResult.BusData busData) {
        reward = busData.getReward();
        binding.tvFreeCards.setText(String.format(getString(R.string.money_sdk_free_cards), busData.getBalance_count()));
        binding.tvBalance.setText(busData.getAccount_balance());
        // The no-cards overlay appears once the count is 0 or below and hides while any card is
        // left.
        binding.viewNoCards.setVisibility(busData.getBalance_count() > 0 ? View.GONE : View.VISIBLE);

        //展示动画
        if (expressAdEnabled) {
            //检测是否需要弹窗广告
            RewardCompleteHelper.show(requireContext(), reward, showAd, new RewardCompleteHelper.Callback() {
                @Override
                public void complete() {

                }

                @Override
                public void showNativeExpress(@NotNull FrameLayout adFl, @NotNull FrameLayout closeIv, @NotNull FrameLayout eCpmCon, @NotNull FrameLayout eCpmTv) {
                    showNativeExpress2(adFl, closeIv, eCpmCon, eCpmTv);
                }
            });

            // The animation starts right after the popup request rather than waiting for complete,
            // which is empty.
            startCoinFly();
        } else {
            startCoinFly();
        }
    }

    private void updateViews() {

        binding.viewNoCards.setVisibility(busData.getBalance_count() > 0 ? View.GONE : View.VISIBLE);
        binding.tvFreeCards.setText(String.format(getString(R.string.money_sdk_free_cards), busData.getBalance_count()));
        binding.tvContent.setText(busData.getContent());
        binding.tvBalance.setText(busData.getAccount_balance());

        // The icon count falls as the card id rises. For example, id 1 asks for 3 random icons and
        // id 3 asks for 1.
        int size = 4 - busData.getId();
        // MoneyFormatter.format(5) must return a plain decimal string, otherwise Float.parseFloat
        // throws NumberFormatException while the card is built.
        binding.ninePalaceView
                .setIcons(ScratchIconManager.INSTANCE.getRandomIcons(size))
                .setIsReward(true)
                .setCover(ScratchIconManager.INSTANCE.getRandomCoverResId())
                .setMaxAmout(Float.parseFloat(MoneyFormatter.format(5)))
                .load();

        // The loading overlay is hidden only after the card and counters are filled in.
        binding.layoutLoading.setVisibility(View.GONE);
    }


    @Override
    public void loadData() {
        // The result comes back through the observed game-value event into onGameValueLoaded.
        // endFly also calls this to start the next round.
        viewModel.loadGameValue();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView(View view) {

        // The button label is the two looked-up strings joined together.
        binding.btnWithdraw.setText(StringLookup.lookup("tx_t") + StringLookup.lookup("tx_x"));


        if (getArguments() != null) {
            binding.ivBack.setVisibility(View.VISIBLE);
            binding.ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeActivity(v);
                }
            });
        }
        binding.ninePalaceView.setScratchRevealListener(new NewScratchView.IRevealListener() {

            @Override
            public void onRevealPercentChangedListener(NewScratchView siv, float percent) {

            }

            @Override
            public void onTouchDown(NewScratchView scratchView) {

            }

            @Override
            public void onRevealed(NewScratchView siv) {
                // Set before branching so that every path started here shows the reward popup in
                // onGameOver, unless clickAcquire clears the flag later.
                expressAdEnabled = true;
                //判断是否随机出广告
                if (ErrorRateChecker.INSTANCE.isHit(busData.getError_rate())) {

                    // Math.random() * 11 truncates to an integer from 0 to 10. The six values 0–5
                    // go to the rewarded video and the five values 6–10 go to the full-screen
                    // video.
                    int luckVideoChoice1 = (int) (Math.random() * 11); //概率11
                    if (luckVideoChoice1 <= 5) {
                        //激励视频
                        LoadingDialog.show(getActivity());
                        loadRewardAd(1);
                    } else {
                        //全屏视频 1-1-0
                        loadFullScreenVideo(1);

                    }

                } else {
                    // Otherwise the guide ad is shown and the skin response decides whether the
                    // round is submitted.
                    showGuideAd();
                    requestSkinReward();
                }
            }
        });

        binding.coinFlyLayout.setCoinFlyListener(new CoinFlyFrameLayout.OnCoinFlyListener() {
            @Override
            public void startFly() {

            }

            @Override
            public void endFly() {
                // The next card is loaded only after the coins finish flying, which chains rounds
                // together.
                loadData();

            }
        });

        binding.tvCustomFont.setTypeface(TypefaceHolder.getTypeface());
        // The guide ad is also shown once when the view is first set up.
        showGuideAd();
    }

    /**
     * 展示引导信息流广告
     */
    private void showGuideAd() {
        // Each call builds a new manager against the top activity and passes the same container
        // for all four targets. Its callbacks are empty, so the result of the ad is ignored.
        DialogNativeExpressGuideManager dialogNativeExpressGuideManager = new DialogNativeExpressGuideManager(ActivityManager2.getInstance().getTopActivity());
        dialogNativeExpressGuideManager.setOnTipClick(gdt -> {
        });

        dialogNativeExpressGuideManager.setListener(new DialogNativeExpressGuideManager.GuideListener() {

            @Override
            public void fail() {

            }

            @Override
            public void onCsjSuccess(@Nullable TTNativeExpressAd nativeExpressAd) {

            }

            @Override
            public void onGdtSuccess() {

            }

        });
        dialogNativeExpressGuideManager.show(binding.flAdContainer, binding.flAdContainer, binding.flAdContainer, binding.flAdContainer);
    }


    /**
     * 调用皮肤接口
     */
    private void requestSkinReward() {
        // The body is the common request params as JSON. The sign is the MD5 of the JSON with its
        // character count appended; for example, a 10-character body is signed as the body
        // followed by "10".
        String json = RetrofitManager.getInstance().getParams(null);
        RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json);

        String sign = MD5Coder.encode(json + String.valueOf(json.length()));
        RetrofitManager.getInstance().getmRetrofit().create(CommonService.class)
                .getSkinRewardConfig(sign, body)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(new BaseObserver<RespDTO<BusDataDTO<SkinAwardConfigData>>>() {
                    @Override
                    public void onNext(RespDTO<BusDataDTO<SkinAwardConfigData>> dto) {
                        // showAd is updated before branching, so the flag holds the server value
                        // on both paths.
                        SkinAwardConfigData configData = dto.data.busData;
                        showAd = configData.getShow_ad();
                        // Type 0 submits straight away and type 1 opens the skin dialog. Any other
                        // addition type takes neither branch.
                        if (configData.getAddition().getType() == 0) {
                            expressAdEnabled = true;
                            viewModel.submitGameOver(1, 1, 0);
                        } else if (configData.getAddition().getType() == 1) {
                            SkinDialog.INSTANCE.showSkinDialog(requireContext(), configData.getShow_ad(), new SkinDialog.Listener() {
                                @Override
                                public void close() {
                                    // Closing the skin dialog loads a card again without
                                    // submitting the round.
                                    viewModel.loadGameValue();
                                }

                                @Override
                                public void getEcpm(@NotNull String ecpm) {
                                    expressAdEnabled = true;
                                    // The ecpm string is parsed and truncated: "12.7" becomes 12,
                                    // which is sent as the third submit argument. A non-numeric
                                    // string throws NumberFormatException.
                                    Double input = Double.parseDouble(ecpm);
                                    viewModel.submitGameOver(1, 1, input.intValue());
                                }
                            });
                        }
                    }

                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ggl_fragment;
    }

    @Override
    public void observeData() {
        // Both events are observed with the fragment as the lifecycle owner, so delivery follows
        // the fragment's lifecycle.
        viewModel.getGameValueEvent().observe(this, this::onGameValueLoaded);
        viewModel.getGameOverEvent().observe(this, this::onGameOver);
    }

    @Override
    public void initListener() {
        binding.btnWithdraw.setOnClickListener((v) -> ARouterHelper.navigate("/moduleWithdraw/WithdrawActivity"));
    }

    @Override
    public int getVariableId() {
        return ResourceIds.VARIABLE_ID;
    }

    @Override
    public Class<GglViewModel> getViewModelClass() {
        return GglViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory getViewModelFactory() {
        // The factory is built from the activity's Application, so getActivity() must be non-null
        // at this point.
        return GglModelFactory.getInstance(getActivity().getApplication());
    }

    @Override
    public String getTitle() {
        return "刮刮乐";
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    /**
     * @param type 加倍倍数
     */
    private void loadRewardAd(final int type) {
        // Shows a rewarded-ad dialog for the given multiple. Each network's show callback
        // dismisses the loading dialog and schedules reward tips. Each success callback reports
        // its code from "1" to "4" and then submits with the card's multiple.
        final RewardAdDialog rewardAdDialog = new RewardAdDialog(getActivity());
        rewardAdDialog.setOnTagClick(code -> StatisticsReporter.reportClick(code, 1));
        rewardAdDialog.setListener(new RewardAdDialog.RewardAdListener() {

            @Override
            public void fail() {
                LoadingDialog.dismiss();
                //套一层防连点措施
                if (ClickGuard.isAllowed()) {
                    showGuideAd();
                    // With no video, the fallback offers the double-reward dialog built from the
                    // current card's values.
                    showCoinDialog(getActivity(), busData.is_coin(), busData.getAmount(), busData.getMultiple(), busData.getInspire_error_rate());
                }
            }

            @Override
            public void onCsjShow() {
                LoadingDialog.dismiss();
                PromptScheduler.scheduleRewardTips();
            }

            @Override
            public void onCsjSuccess() {
                StatisticsReporter.reportSuccess("1", 1);
                // The submit uses busData's multiple, not the type this method was called with.
                viewModel.submitGameOver(busData.getMultiple(), 1, 0);
            }

            @Override
            public void onGdtShow() {
                LoadingDialog.dismiss();
                PromptScheduler.scheduleRewardTips();
            }

            @Override
            public void onGdtSuccess() {
                StatisticsReporter.reportSuccess("2", 1);
                viewModel.submitGameOver(busData.getMultiple(), 1, 0);
            }

            @Override
            public void onSigmobShow() {
                LoadingDialog.dismiss();
                PromptScheduler.scheduleRewardTips();
            }

            @Override
            public void onSigmobSuccess() {
                StatisticsReporter.reportSuccess("3", 1);
                viewModel.submitGameOver(busData.getMultiple(), 1, 0);
            }

            @Override
            public void onRsShow() {
                LoadingDialog.dismiss();
                PromptScheduler.scheduleRewardTips();
            }

            @Override
            public void onRsSuccess() {
                StatisticsReporter.reportSuccess("4", 1);
                viewModel.submitGameOver(busData.getMultiple(), 1, 0);
            }

            @Override
            public void onReward() {
                // A finished reward closes the double-reward dialog if it was opened from the fail
                // path.
                if (coinDialog != null) {
                    coinDialog.cancel();
                }

            }
        });
        rewardAdDialog.show(type);
    }


    /**
     * 广告弹框弹出奖励页面
     *
     * @param type 加倍倍数
     */
    private void showCoinDialog(final Context context, int is_coin, String amount, final int type, int inspire_error_rate) {
        // The returned dialog is kept in coinDialog so that a later reward can cancel it. Its
        // buttons lead to a rewarded video, a random video choice, or a direct claim.
        coinDialog = DoubleAccountDialog4.INSTANCE.showDoubleAccount(context, is_coin, amount, type, inspire_error_rate, new DoubleAccountNewDialog.DoubleAccountListener() {
            @Override
            public void clickDouble() {
                //展示激励视频
                expressAdEnabled = true;
                LoadingDialog.show(context);

                loadRewardAd(type);
            }

            @Override
            public void clickErrorRate() {
                //展示激励视频
                int luckVideoChoice1 = (int) (Math.random() * 11); //概率11
                // Same split as on reveal: the six values 0–5 pick the rewarded video and the five
                // values 6–10 pick the full-screen video.
                if (luckVideoChoice1 <= 5) {
                    //激励视频
                    expressAdEnabled = true;
                    LoadingDialog.show(context);
                    loadRewardAd(type);
                } else {
                    //全屏视频 1-1-0
                    loadFullScreenVideo(type);
                }
            }

            @Override
            public void clickAcquire() {
                //领取上交接口
                expressAdEnabled = false;
                viewModel.submitGameOver(1, 1, 0);
            }

            @Override
            public void showNativeExpress(@NotNull FrameLayout adFl, @NotNull FrameLayout closeIv, @NotNull FrameLayout eCpmCon, @NotNull FrameLayout eCpmTv) {
                showNativeExpress2(adFl, closeIv, eCpmCon, eCpmTv);
            }

        });
    }

    /**
     * 新模板渲染
     */
    private void showNativeExpress2(FrameLayout adFl, FrameLayout closeIv, FrameLayout eCpmCon, FrameLayout eCpmTv) {
        // A new manager is built for each dialog and renders into the four layouts that dialog
        // supplies; its callbacks are empty.
        DialogNativeExpressManager dialogNativeExpressManager = new DialogNativeExpressManager(ActivityManager2.getInstance().getTopActivity());
        dialogNativeExpressManager.setOnTipClick(gdt -> {
        });

        dialogNativeExpressManager.setListener(new DialogNativeExpressManager.ExpressListener() {

            @Override
            public void fail() {

            }

            @Override
            public void onCsjSuccess(@Nullable TTNativeExpressAd nativeExpressAd) {

            }

            @Override
            public void onGdtSuccess() {

            }

        });
        //渲染错误率信息流
        dialogNativeExpressManager.show(adFl, closeIv, eCpmCon, eCpmTv);

    }

    /**
     * 启动金币飞到指定控件的动画
     */
    private void startCoinFly() {

        int[] location2 = new int[2];
        // The target is the balance text's window position, shifted by its left and top padding so
        // the coins land where the text starts.
        binding.tvBalance.getLocationInWindow(location2);
        location2[0] += binding.tvBalance.getPaddingLeft();
        location2[1] += binding.tvBalance.getPaddingTop();
        binding.coinFlyLayout.setDestLocation(location2);


        int[] location = new int[2];
        binding.ninePalaceView.getLocationInWindow(location);

        // Both values are 20dp; at density 3 each equals 60px.
        int paddingLeft = DensityUtils.dp2px(20);
        int paddingRight2 = DensityUtils.dp2px(20);

        // The four slots hold, in order, the start x, the horizontal span, the start y and the
        // vertical span. For example, at density 3 with no padding, a 1000px-wide view gives a
        // span of 1000 − 120 = 880px.
        binding.coinFlyLayout.getStartLocation()[0] = location[0] - binding.ninePalaceView.getPaddingLeft() + paddingLeft;
        binding.coinFlyLayout.getStartLocation()[1] = binding.ninePalaceView.getWidth() - binding.ninePalaceView.getPaddingLeft() - binding.ninePalaceView.getPaddingRight() - paddingLeft * 2;
        binding.coinFlyLayout.getStartLocation()[2] = location[1] + paddingLeft;
        // The vertical span subtracts 60dp in total. For example, at density 3 with no padding, a
        // 900px-tall view gives 900 − 180 = 720px.
        binding.coinFlyLayout.getStartLocation()[3] = binding.ninePalaceView.getHeight() - binding.ninePalaceView.getPaddingTop() - binding.ninePalaceView.getPaddingBottom() - paddingLeft * 2 - paddingRight2;

        // Both locations must be set before this call. endFly then triggers loadData for the next
        // card.
        binding.coinFlyLayout.startFly();
    }

}
