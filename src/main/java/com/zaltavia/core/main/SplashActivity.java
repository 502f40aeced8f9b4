/*
 * Runs the app's launch screen: it waits for a stored privacy consent, asks the view model for
 * sharing-platform keys, and reacts to each LiveData result it observes. Without a saved token it
 * shows a splash ad at once. With a token it first requests version info, which sets the is_skin
 * flag and may configure ad ids, and then shows the ad. Two RxJava interval timers drive the skip
 * countdown and the loading progress bar; they are held in fields so they can be replaced, stopped
 * or disposed. Closing the ad, tapping skip or finishing the skip countdown all reach
 * navigateToMain, which picks the login or main route by token.
 */
package com.zaltavia.core.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.PlatformConfig;
import com.zaltavia.core.main.data.DeviceIdDada;
import com.zaltavia.core.main.data.InviteFeatureReq;
import com.zaltavia.core.main.data.LoginData;
import com.zaltavia.core.main.data.WechatSecretData;
import com.zaltavia.core.main.mvvm.factory.MainViewModelFactory;
import com.zaltavia.core.main.mvvm.viewmodel.SplashViewModel;
import com.zaltavia.frame.api.CommonService;
import com.zaltavia.frame.api.RetrofitManager;
import com.zaltavia.frame.api.bean.UpdateVersion2Data;
import com.zaltavia.frame.api.config.ConfigManager;
import com.zaltavia.frame.api.dto.UploadInviteCodeReq;
import com.zaltavia.frame.api.http.RxAdapter;
import com.zaltavia.frame.api.http.TokenManager;
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity;

import app.dialog.PrivacyDialog;
import app.sound.ARouterHelper;
import app.valderia.JsonParser;
import app.text.StatusBarHelper;
import app.text.AppLogger;
import app.text.ClipboardUtil;
import app.text.coder.MD5Coder;
import app.prefs.SpUtils;
import app.ads.gromore.SplashAdLoader;
import app.ads.AdConfig;
import app.base.config.ads.LoadingHelper;
import app.valderia.AdExpressCounter;
import app.startup.AppInitializer;
import app.stat.StatisticsReporter;
import app.text.DeviceUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The route path is the key used to open this screen through ARouter, so navigation by route must
 * use exactly this string.
 */
@Route(name = "积木系统启动页", path = "/zaltavia/SplashActivity")
public class SplashActivity extends BaseMvvmActivity<ViewDataBinding, SplashViewModel> {
    private FrameLayout   loadingLayout;
    private ImageView     loadingBg;
    private TextView      loadingText;
    private ProgressBar   progressBar;
    private FrameLayout   adContainer;
    private ConstraintLayout    splashLayout2;
    private ImageView     iconImage;
    /**
     * Holds the running skip countdown so that a restart, skip, ad close or destroy can dispose it
     * before another starts; it is null until the first countdown is created.
     */
    private Disposable skipCountdown = null;
    /**
     * Holds the running progress-bar countdown for the same reason; restartProgressTimer replaces
     * it and stopTimersAndNavigate and onDestroy dispose it.
     */
    private Disposable progressCountdown = null;

    /**
     * Number of one-second ticks in the skip countdown; the label shows 4s, 3s, 2s, 1s and then
     * the countdown completes.
     */
    private static final long SKIP_DURATION_SEC = 4L;
    /**
     * Number of one-second ticks in the progress countdown; the bar is set to 1 through 7.
     */
    private static final long PROGRESS_DURATION_SEC = 7L;

    private ConstraintLayout     splashLayout;
    private TextView          skipText;
    private ImageView         splashImage;
    private FrameLayout skipLayout;
    private TextView tipText;

    /**
     * Created once per activity from the shared Retrofit instance; used only for the invite-code
     * and parent-binding calls after login.
     */
    public CommonService commonService =
            RetrofitManager.getInstance().getmRetrofit().create(CommonService.class);

    /**
     * Both are requested in one RxPermissions call, which emits a single Boolean that is true only
     * when every entry is granted.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };


    /**
     * Filled from the wechat secret response and passed to PlatformConfig.setWeixin; stays empty
     * until that response arrives.
     */
    private    String wechatAppId = "";
    private    String wechatSecret = "";
    private String sessionKey = null;
    private String sessionSecret = null;
    private Boolean isFirstLaunch = true;
    /**
     * Timestamp read from "privacy_yes"; 0 means the user has never agreed.
     */
    private Long privacyAgreed;
    private int pageStateA = 1;
    private int pageStateB = 1;
    private int pageStateC = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        // Written only while no value exists, so "isFirstTime" keeps the time of the first launch
        // and later launches never overwrite it.
        if (SpUtils.getInstance().get("isFirstTime", 0L) == 0) {
            SpUtils.getInstance().put("isFirstTime", System.currentTimeMillis());
        }

        privacyAgreed = SpUtils.getInstance().get("privacy_yes", 0L);
        boolean needShowPrivacy = (privacyAgreed == 0);

        // On the dialog path, all startup work moves to onPrivacyAgreed, so nothing else happens
        // until the user agrees.
        if (needShowPrivacy) {
            PrivacyDialog.INSTANCE.show(
                    SplashActivity.this,
                    () -> onPrivacyAgreed()
            );
        } else {
            // 已同意
            boolean isSkin = SpUtils.getInstance().get("is_skin", false);
            // is_skin is written by onUpdateVersionReceived from the ip_limit flag. A first launch
            // therefore reads false and hides the loading overlay.
            if (isSkin) {
                LoadingHelper.INSTANCE.bindLoading(
                        SplashActivity.this,
                        ConfigManager.INSTANCE.getAppId(),
                        loadingLayout,
                        loadingBg,
                        loadingText,
                        progressBar
                );
                // Starts the 7-second progress fill; when it completes, showLoadingLayout swaps
                // the overlay for the splash layouts.
                restartProgressTimer();
            } else {
                loadingLayout.setVisibility(View.GONE);
            }
            // Both consent paths end with this request; its result arrives in
            // onWechatConfigReceived, which chooses between showing an ad and checking the
            // version.
            viewModel.requestWechatSecret();
        }
    }

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public void initObservers() {
        // Each observer maps one view-model result to a handler. The login and update-version
        // results continue the startup chain, and the others only store config.
        viewModel.loginLiveData.observe(this, loginBusData -> onLoginSuccess(loginBusData));
        viewModel.wechatSecretLiveData.observe(this, wechatSecretBusData -> onWechatConfigReceived(wechatSecretBusData));
        viewModel.adSlotsLiveData.observe(this, AdExpressCounter::saveAdSlots);
        viewModel.qqConfigLiveData.observe(this, configBusData -> {
            ConfigManager.INSTANCE.setQq_number(configBusData.getAbout_qq());
            ConfigManager.INSTANCE.setQq_number_group(configBusData.getAbout_qq_group());
            ConfigManager.INSTANCE.setFirst_qq(configBusData.getFirst_qq());
            ConfigManager.INSTANCE.setWechat_account(configBusData.getWechat_account());
            ConfigManager.INSTANCE.setWechat_qr_code(configBusData.getWechat_qr_code());
            ConfigManager.INSTANCE.setLogin_wechat_qr_code(configBusData.getLogin_wechat_qr_code());
            ConfigManager.INSTANCE.setQq_img(configBusData.getQq_img());
        });
        // A null browse_coin_status leaves the browse state as it was; 0 turns it off and any
        // other value turns it on.
        viewModel.otherConfigLiveData.observe(this, bootAdventureBusData -> {
            SpUtils.getInstance().put("key_video_path", bootAdventureBusData.getVideo_path());
            if (bootAdventureBusData.getBrowse_coin_status() != null) {
                if (bootAdventureBusData.getBrowse_coin_status() == 0) {
                    ConfigManager.INSTANCE.setBrowse_state(false);
                } else {
                    ConfigManager.INSTANCE.setBrowse_state(true);
                }
            }
        });

        viewModel.updateVersionLiveData.observe(this, updateVersionBusData -> onUpdateVersionReceived(updateVersionBusData));
        viewModel.monthLiveData.observe(this, months -> {});
    }

    @Override
    public Class<SplashViewModel> getViewModelClass() {
        return SplashViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory getViewModelFactory() {
        return MainViewModelFactory.getInstance(this.getApplication());
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    /**
     * Binds every view field. initData and the ad callbacks dereference these fields, so binding
     * must have run before them.
     */
    @Override
    public void initView() {
        skipLayout =  findViewById(R.id.fl_skip);
        skipText = findViewById(R.id.tv_skip);
        splashImage = findViewById(R.id.iv);
        iconImage = findViewById(R.id.iv_icon);
        adContainer = findViewById(R.id.fl_layout);
        splashLayout = findViewById(R.id.cl_splash);
        splashLayout2 = findViewById(R.id.cl_splash2);

        loadingLayout = findViewById(R.id.fl_loading);
        loadingBg = findViewById(R.id.iv_loading_bg);
        loadingText = findViewById(R.id.tv_loading);
        progressBar = findViewById(R.id.progress);
        tipText = findViewById(R.id.tv_tip);
    }

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    /**
     * Routes by login state: an empty token opens the login route and any other token opens the
     * main route. The splash is finished in every case, so going back cannot return to it.
     */
    public void navigateToMain() {
        if (getPackageName().equals("com.yqz.kebike")){
            if (TokenManager.INSTANCE.getToken().equals("")){
                ARouterHelper.navigate("/moduleLogin/main2");
                finish();
            }else {
                ARouterHelper.navigate("/zaltavia/MainActivity");
                finish();
            }
        }else {
            if (TokenManager.INSTANCE.getToken().equals("")){
                ARouterHelper.navigate("/moduleLogin/main2");
                finish();
            }else {
                ARouterHelper.navigate("/zaltavia/MainActivity");
                finish();
            }
        }

    }

    /**
     * Always opens the login route, whatever the token, and finishes the splash.
     */
    public void navigateToLogin() {
        ARouterHelper.navigate("/moduleLogin/main2");
        finish();
    }

    public void requestPermissions() {
        // Written by onPermissionResult when the user denies; 0 means no denial has been recorded,
        // so the prompt is shown.
        long refuseTime = SpUtils.getInstance().get("refuse_permission_time", 0L);
        // 1000*60*60*48 is 172,800,000 ms (48 hours), which fits in an int. For example, a denial
        // 10 hours ago gives 36,000,000 ms, which is under the limit, so no prompt appears and
        // device login runs directly.
        if ((System.currentTimeMillis() - refuseTime) >= 1000 * 60 * 60 * 48) {
            RxPermissions rxPermissions = new RxPermissions(SplashActivity.this);
            rxPermissions.request(PERMISSIONS).subscribe(
                    granted -> onPermissionResult(granted)
            );
        } else {
            // Device info JSON is parsed into DeviceIdDada and sent as the device login; the
            // result comes back through loginLiveData to onLoginSuccess.
            viewModel.deviceLogin(JsonParser.fromJson(DeviceUtils.getDeviceInfoJson(
                    SplashActivity.this), DeviceIdDada.class));
        }
    }

    /**
     * Device login runs whether or not permission is granted. A denial only records the time, so
     * requestPermissions skips the prompt for the next 48 hours.
     */
    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            viewModel.deviceLogin(JsonParser.fromJson(DeviceUtils.getDeviceInfoJson(
                    SplashActivity.this), DeviceIdDada.class));
        } else {
            viewModel.deviceLogin(JsonParser.fromJson(DeviceUtils.getDeviceInfoJson(
                    SplashActivity.this), DeviceIdDada.class));
            SpUtils.getInstance().put("refuse_permission_time", System.currentTimeMillis());
        }
    }

    /**
     * 处理首次隐私同意后的逻辑
     */
    private void onPrivacyAgreed() {
        // Initialization runs before the consent time is saved. From the next launch on, initData
        // sees a non-zero "privacy_yes" and takes the already-agreed branch.
        AppInitializer.INSTANCE.init();

        SpUtils.getInstance().put("privacy_yes", System.currentTimeMillis());

        boolean isSkin = SpUtils.getInstance().get("is_skin", false);
        if (isSkin) {
            LoadingHelper.INSTANCE.bindLoading(
                    SplashActivity.this,
                    ConfigManager.INSTANCE.getAppId(),
                    loadingLayout,
                    loadingBg,
                    loadingText,
                    progressBar
            );
            restartProgressTimer();
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
        viewModel.requestWechatSecret();
    }

    /**
     * 微信配置返回后的处理逻辑
     */
    private void onWechatConfigReceived(WechatSecretData.BusData data) {
        Log.e("data", data.getWechat_app_id());
        wechatAppId = data.getWechat_app_id();
        wechatSecret = data.getWechat_secret();

        // The share settings are registered before the token check, so both the logged-out and
        // logged-in paths get them.
        PlatformConfig.setWeixin(wechatAppId, wechatSecret);
        // The authority is built from the package name: a package "a.b" gives
        // "a.b.umengfileProvider", which must match the FileProvider authority declared for the
        // app.
        PlatformConfig.setWXFileProvider(getPackageName() + ".umengfileProvider");
        PlatformConfig.setQQZone(
                ConfigManager.INSTANCE.getQq_app_id(),
                ConfigManager.INSTANCE.getQq_app_key()
        );
        PlatformConfig.setQQFileProvider(getPackageName() + ".umengfileProvider");
        ConfigManager.INSTANCE.setWechat_app_id(wechatAppId);

        // An empty token means no login has been saved yet, so the ad loads at once. With a token,
        // the version check runs first and onUpdateVersionReceived loads the ad.
        if (TokenManager.INSTANCE.getToken().equals("")) {
            splashLayout.setVisibility(View.VISIBLE);
            splashLayout2.setVisibility(View.VISIBLE);

            new SplashAdLoader().loadSplashAd(
                    this,
                    AdConfig.INSTANCE.getSplashMediaId(),
                    splashImage, // 用于开屏未加载成功时显示
                    new SplashAdLoader.SplashAdCallback() {

                        @Override
                        public void onSplashAdLoaded(@Nullable CSJSplashAd ad) {
                            // A null ad leaves every view unchanged. A non-null ad hides the
                            // loading overlay, the second splash layout and the fallback image.
                            if (ad != null) {
                                // 开屏广告加载成功
                                StatusBarHelper.INSTANCE.setStatusBarMode(SplashActivity.this,false);
                                loadingLayout.setVisibility(View.GONE);
                                splashLayout2.setVisibility(View.GONE);
                                adContainer.setVisibility(View.VISIBLE);
                                splashImage.setVisibility(View.GONE);
                                // Clearing the container first keeps it holding a single ad view
                                // even if this callback fires again.
                                adContainer.removeAllViews();
                                adContainer.addView(ad.getSplashView());
                                onAdDisplayed();
                            }
                        }

                        @Override
                        public void onCloseAd() {
                            // 广告被关闭
                            tipText.setVisibility(View.GONE);
                            // Step 1 disposes both timers and then navigates through
                            // navigateToMain.
                            stopTimersAndNavigate(1);
                        }

                        @Override
                        public void onFail() {
                            // 广告加载失败 -> 显示本地兜底
                            StatusBarHelper.INSTANCE.setStatusBarMode(SplashActivity.this,false);
                            loadingLayout.setVisibility(View.GONE);
                            adContainer.setVisibility(View.GONE);
                            // On failure, the local image shows instead. The 4-second skip
                            // countdown started next navigates when it completes, so a failed ad
                            // still leaves this screen.
                            splashImage.setVisibility(View.VISIBLE);
                            // 重新开始倒计时
                            restartSkipTimer(1);
                            onAdDisplayed();
                        }
                    }
            );
            // Tapping skip stops both timers and navigates, whether the ad or the fallback image
            // is showing.
            skipLayout.setOnClickListener(v -> onSkipClick(v));
        } else {
            // A logged-in user gets the version check first; its result reaches
            // onUpdateVersionReceived through updateVersionLiveData.
            viewModel.requestUpdateVersion();
        }
    }

    // 点击跳过
    private void onSkipClick(View v) {
        stopTimersAndNavigate(1);
    }

    // 处理更新返回逻辑
    private void onUpdateVersionReceived(UpdateVersion2Data updateVersionBusData) {
        splashLayout.setVisibility(View.VISIBLE);
        splashLayout2.setVisibility(View.VISIBLE);

        // When ip_limit is true, is_skin is turned on, so the next launch shows the loading
        // overlay. When false, is_skin is cleared and the ad ids are configured before
        // getSplashMediaId is read below.
        if (updateVersionBusData.getIp_limit()) {
            SpUtils.getInstance().put("is_skin", true);
        } else {
            SpUtils.getInstance().put("is_skin", false);
            AdConfig.INSTANCE.configureAdIds();
        }

        new SplashAdLoader().loadSplashAd(
                this,
                AdConfig.INSTANCE.getSplashMediaId(),
                splashImage,
                new SplashAdLoader.SplashAdCallback() {

                    @Override
                    public void onSplashAdLoaded(@Nullable CSJSplashAd ad) {
                        if (ad != null) {
                            StatusBarHelper.INSTANCE.setStatusBarMode(SplashActivity.this,false);
                            loadingLayout.setVisibility(View.GONE);
                            splashLayout2.setVisibility(View.GONE);
                            adContainer.setVisibility(View.VISIBLE);
                            splashImage.setVisibility(View.GONE);
                            adContainer.removeAllViews();
                            adContainer.addView(ad.getSplashView());
                            // Mirrors the logged-out success path: the ad view replaces the
                            // container contents, and navigation waits for a close or a skip tap.
                            onAdDisplayed();
                        }
                    }

                    @Override
                    public void onCloseAd() {
                        tipText.setVisibility(View.GONE);
                        stopTimersAndNavigate(1);
                    }

                    @Override
                    public void onFail() {
                        StatusBarHelper.INSTANCE.setStatusBarMode(SplashActivity.this,false);
                        loadingLayout.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                        splashImage.setVisibility(View.VISIBLE);
                        // As in the logged-out path, the fallback image is followed by the
                        // 4-second countdown, which navigates on completion.
                        restartSkipTimer(1);
                        onAdDisplayed();
                    }
                }
        );

        skipLayout.setOnClickListener(v -> onSplashSkipClick(v));
    }

    private void onSplashSkipClick(View v) {
        stopTimersAndNavigate(1);
    }

    private void onLoginSuccess(LoginData loginBusData) {
        // Clipboard handling runs only for accounts whose is_lock is 0; the credentials below are
        // saved either way.
        if (loginBusData.getInfo().is_lock() == 0) {
            String clipboardText = ClipboardUtil.getText();
            // Text shorter than 8 characters, or no text at all, skips both requests.
            if (clipboardText != null && clipboardText.length() >= 8) {
                String prefix = clipboardText.substring(0, 3);
                String inviteCode = clipboardText.substring(3);

                // Because the text has at least 8 characters, the part after the 3-character
                // prefix always has at least 5. For example, "yqmAB123" uploads "AB123", while
                // "hello123" takes the parent-binding branch.
                if (prefix.equals("yqm") && inviteCode.length() >= 5) {
                    // 上传邀请码
                    String toJson = RetrofitManager.getInstance().getParams(new UploadInviteCodeReq(inviteCode));
                    RequestBody body =
                            RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), toJson);
                    // The signature is the MD5 of the JSON with its length appended; a
                    // 25-character body is hashed as the body followed by "25".
                    String sign = MD5Coder.INSTANCE.encode(toJson + toJson.length());
                    // Fire-and-forget: success is ignored and errors are only logged, so the
                    // credential saving below never waits for this call.
                    commonService.uploadInviteCode(sign, body)
                            .compose(RxAdapter.schedulersTransformer())
                            .subscribe(o -> { }, throwable -> Log.e("data", throwable.toString()));
                } else {
                    // 绑定上级
                    String systemRelease = Build.VERSION.RELEASE;
                    // The parent-binding request carries only the OS release string.
                    String toJson = RetrofitManager.getInstance().getParams(new InviteFeatureReq(systemRelease));
                    RequestBody body =
                            RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), toJson);
                    String sign = MD5Coder.INSTANCE.encode(toJson + toJson.length());
                    commonService.bindParent(sign, body)
                            .compose(RxAdapter.schedulersTransformer())
                            .subscribe(o -> { }, throwable -> Log.e("data", throwable.toString()));
                }
            }
        }

        // 登录成功后保存 Token、OpenId、UserId 等
        TokenManager.INSTANCE.saveOpenid(loginBusData.getInfo().getOpenid());
        // Once a non-empty token is saved, navigateToMain and onWechatConfigReceived take their
        // logged-in branches.
        TokenManager.INSTANCE.saveToken(loginBusData.getToken());
        TokenManager.INSTANCE.saveUserID(loginBusData.getInfo().getId());
        TokenManager.INSTANCE.saveAppId(loginBusData.getInfo().getApp_id());
        // The alias joins user id and app id with an underscore; id 42 and app id 7 give "42_7".
        TokenManager.INSTANCE.setAlias(
                loginBusData.getInfo().getId() + "_" + loginBusData.getInfo().getApp_id()
        );
        TokenManager.INSTANCE.setNickname(loginBusData.getInfo().getNickname());
        TokenManager.INSTANCE.setHeadimgurl(loginBusData.getInfo().getHeadimgurl());

        AppLogger.log("alias", "alias: " + TokenManager.INSTANCE.getAlias());

        // 统计相关
        StatisticsReporter.report();

        // Because a token is now saved, this second request sends onWechatConfigReceived to the
        // version-check branch instead of the immediate ad.
        viewModel.requestWechatSecret();
    }

    /**
     * remaining is the tick index from 0, so 4 minus the index shows 4s, 3s, 2s, 1s. The skip
     * button becomes visible on the first tick.
     */
    private void updateSkipCountdown(Long remaining) throws Exception {
        skipLayout.setVisibility(View.VISIBLE);
        long leftSec = SKIP_DURATION_SEC - remaining;
        skipText.setText("跳过" + leftSec + "s");
    }

    /**
     * Only types 1 and 3 act; any other value finishes the countdown without doing anything.
     */
    private void onCountdownFinished(int type) throws Exception {
        // 可能是跳过倒计时结束
        if (type == 1) {
            navigateToMain();
        }
        // 可能是权限倒计时结束
        if (type == 3) {
            requestPermissions();
        }
    }

    private void updateProgress(Long progress) throws Exception {
        // Tick indexes 0 through 6 become progress 1 through 7; the string round trip turns the
        // long into an int.
        int currentProgress = Integer.parseInt(String.valueOf(progress + 1));
        progressBar.setProgress(currentProgress);
    }

    /**
     * Runs when the progress countdown completes: it hides the loading overlay and reveals both
     * splash layouts.
     */
    private void showLoadingLayout() throws Exception {
        loadingLayout.setVisibility(View.GONE);
        splashLayout.setVisibility(View.VISIBLE);
        splashLayout2.setVisibility(View.VISIBLE);
    }

    private void onAdDisplayed() {
    }

    /**
     * 创建带参数的倒计时
     * @param type 1=跳过倒计时; 3=权限申请倒计时
     */
    @SuppressLint("SetTextI18n")
    private Disposable createSkipCountdown(int type) {
        // Ticks arrive at 1 s, 2 s, 3 s and 4 s on the io scheduler and are handled on the main
        // thread, so views can be updated. take(4) ends after the fourth tick, and then
        // onCountdownFinished receives the captured type.
        return Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(SKIP_DURATION_SEC)
                .doOnNext(this::updateSkipCountdown)
                .doOnComplete(() -> onCountdownFinished(type))
                .doOnError(throwable -> {})
                .subscribe();
    }

    /**
     * 重启跳过计时器
     * @param type 1=跳过倒计时; 3=权限申请倒计时
     */
    private void restartSkipTimer(int type) {
        // Disposing the old countdown first keeps two countdowns from both completing and
        // navigating twice.
        if (skipCountdown != null && !skipCountdown.isDisposed()) {
            skipCountdown.dispose();
        }
        skipCountdown = createSkipCountdown(type);
    }

    /**
     * 创建 loading 覆盖层的进度条倒计时
     */
    @SuppressLint("SetTextI18n")
    private Disposable createProgressCountdown() {
        // Seven ticks over about 7 seconds feed updateProgress on the main thread; on completion,
        // showLoadingLayout runs.
        return Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(PROGRESS_DURATION_SEC)
                .doOnNext(this::updateProgress)
                .doOnComplete(this::showLoadingLayout)
                .doOnError(throwable -> {})
                .subscribe();
    }

    private void restartProgressTimer() {
        if (progressCountdown != null && !progressCountdown.isDisposed()) {
            progressCountdown.dispose();
        }
        progressCountdown = createProgressCountdown();
    }

    /**
     * nextStep 1 navigates to main and 3 requests permissions; any other value only stops the
     * timers.
     */
    private void stopTimersAndNavigate(int nextStep) {
        if (skipCountdown != null && !skipCountdown.isDisposed()) {
            skipCountdown.dispose();
        }
        if (progressCountdown != null && !progressCountdown.isDisposed()) {
            progressCountdown.dispose();
        }
        if (nextStep == 1) {
            navigateToMain();
        }
        if (nextStep == 3) {
            requestPermissions();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops pending ticks from touching views or navigating after the activity
        // is gone.
        if (skipCountdown != null && !skipCountdown.isDisposed()) {
            skipCountdown.dispose();
        }
        if (progressCountdown != null && !progressCountdown.isDisposed()) {
            progressCountdown.dispose();
        }
        super.onDestroy();
    }

    /**
     * 屏蔽监听返回键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true marks the back key as handled before default processing, so the splash
        // cannot be left this way; all other keys go to the normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
