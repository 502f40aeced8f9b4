/*
 * Every listener, whatever its type, goes into one list of Objects. Each event walks a copy of
 * that list and calls a listener through each of its interfaces that match, so an object
 * implementing several of them hears the event once for each one. A load keeps the four frames,
 * hides the outer GDT/Baidu frame, finds the feed code and asks the CSJ SDK for one ad; loaded()
 * wires its click, show, render and dislike callbacks and renders it; rendered(), shown(),
 * clicked(), closed() and failed() then update the frames and pass the event on. The two
 * NativeExpressCallback fields sit outside the list and are replaced, not added.
 */
package com.zaltavia.module_ad.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.zaltavia.module_video.NativeExpressCallback;
import com.zaltavia.utils.bean.AdGromoreConfigData;

import java.util.ArrayList;
import java.util.List;

import app.prefs.SpUtils;
import app.text.DensityUtils;
import app.valderia.AdSdkManager;
import app.valderia.JsonParser;

/**
 * 弹窗信息流: loads one CSJ/GroMore native express (template) ad on the feed slot of the saved
 * GroMore config (type_id 3) and shows it in a dialog's CSJ frame (flLayoutCsj around
 * flContainerCsj); the frame for a GDT or Baidu ad (flLayout around flContainer) stays hidden.
 * Every listener set hears the events its type names: loaded, rendered, shown, clicked, closed
 * (the ad's close mark, which also takes the ad out of the frame) and failed (no slot, no ad, or
 * no render: both frames hidden). The load methods are the callers' names for the same load.
 */
public class DialogNativeExpressManager implements IDialogNativeExpressManager {
    /**
     * Preferences key of the saved GroMore slot list that feedSlotCode() reads.
     */
    private static final String GROMORE_CONFIG = "ad_gromore";
    /**
     * type_id of the slot entries whose code is used for this ad.
     */
    private static final int FEED_TYPE = 3;
    /**
     * Taken off the screen width in dp to size the ad to the dialog.
     */
    private static final float DIALOG_MARGIN_DP = 40f;

    /**
     * onCsjSuccess comes with the ad as soon as it arrives, before it renders; fail comes from
     * failed(), whether the config, the load or the render failed.
     */
    public interface ExpressListener {
        void fail();

        void onCsjSuccess(@Nullable TTNativeExpressAd nativeExpressAd);

        void onGdtSuccess();
    }

    /**
     * Only onCsjLoaded is called here, when an ad arrives and before it renders.
     */
    public interface DialogNativeLoadedListener {
        void onTTLoaded();

        void onGDTLoaded();

        void onCsjLoaded();
    }

    /**
     * onDisplayed comes when the ad is shown, onFailed from failed().
     */
    public interface DialogNativeFailedListener {
        void onDisplayed();

        void onFailed();
    }

    /**
     * Hears render success or failure, and each click with null in place of the GMNativeAd.
     */
    public interface IExpressAdListener {
        void onAdClicked(View view, GMNativeAd nativeAd);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String message, int code);
    }

    /**
     * Gets the position, value and enforce flag of the dislike choice that closed the ad.
     */
    public interface IExpressCloseListener {
        void onClose(int position, String value, boolean enforce);
    }

    /**
     * onRewardAdShow comes on show, onReward on each click, onRewardAdClose after a dislike close.
     */
    public interface RewardListener {
        void onRewardAdShow();

        /** The ad was clicked: what the reward is for. */
        void onReward();

        void onRewardAdClose();
    }

    /**
     * CsjListener and NativeExpressListener both get onClose when the ad is closed through its
     * dislike menu.
     */
    public interface CsjListener {
        void onClose();
    }

    public interface GdtListener {
        void onClose();
    }

    public interface NativeExpressListener {
        void onClose();
    }

    /** The ad is in its frame, rendered. */
    public interface NativeCompleteListener {
        void complete();
    }

    /**
     * Its one method is default and empty, so the interface has no abstract method: callers pass
     * an anonymous or named class, not a lambda, and override onShow.
     */
    public interface OnShowListener {
        default void onShow() {
        }
    }

    /**
     * Likewise without an abstract method; onClose comes in closed() along with the other close
     * listeners.
     */
    public interface OnCloseListener {
        default void onClose() {
        }
    }

    /**
     * This class always passes false.
     */
    public interface OnTipClickListener {
        void onTipClick(boolean gdt);
    }

    /**
     * Used for the screen width, the SDK's ad loader and, when it is an Activity, the dislike
     * menu.
     */
    private final Context context;
    /**
     * Holds every added listener in order of adding; nothing in this class removes one, so each
     * listener stays for all later loads.
     */
    private final List<Object> listeners = new ArrayList<>();
    /** The watch-to-earn feed's callbacks: whether the ad loaded, and its close. */
    private NativeExpressCallback expressCallback;
    /**
     * Told null and true after a dislike close; unlike the list, it holds one callback at a time.
     */
    private NativeExpressCallback closeCallback;
    /**
     * Outer and inner GDT/Baidu and CSJ frames of the latest load, which rendered(), closed() and
     * failed() act on.
     */
    private ViewGroup layout;
    private ViewGroup container;
    private ViewGroup layoutCsj;
    private ViewGroup containerCsj;
    /**
     * The current ad: destroyed when a different one arrives or when it is closed; after a render
     * failure it stays until the next load replaces it.
     */
    private TTNativeExpressAd expressAd;

    public DialogNativeExpressManager(Context context) {
        this.context = context;
    }

    /**
     * Like each set method below except setExpressCallback and the NativeExpressCallback
     * setCloseCallback, this appends: calling it twice keeps both listeners, and both hear every
     * later event.
     */
    public void setListener(ExpressListener listener) {
        listeners.add(listener);
    }

    /**
     * Same list and same events as setListener.
     */
    public void setRecallListener(ExpressListener listener) {
        listeners.add(listener);
    }

    public void setAdCallback(ExpressListener listener) {
        listeners.add(listener);
    }

    public void setNativeLoadedListener(DialogNativeLoadedListener listener) {
        listeners.add(listener);
    }

    public void setNativeFailedListener(DialogNativeFailedListener listener) {
        listeners.add(listener);
    }

    public void setErrorListener(DialogNativeFailedListener listener) {
        listeners.add(listener);
    }

    public void setAdListener(IExpressAdListener listener) {
        listeners.add(listener);
    }

    public void setExpressAdListener(IExpressAdListener listener) {
        listeners.add(listener);
    }

    public void setRenderListener(MediationExpressRenderListener listener) {
        listeners.add(listener);
    }

    public void setExpressCloseListener(IExpressCloseListener listener) {
        listeners.add(listener);
    }

    public void setRewardListener(RewardListener listener) {
        listeners.add(listener);
    }

    /**
     * ShowListener hears onCsjShow when the ad is shown.
     */
    public void setShowListener(ShowListener listener) {
        listeners.add(listener);
    }

    /**
     * DismissListener hears closeCsj on a dislike close.
     */
    public void setDismissListener(DismissListener listener) {
        listeners.add(listener);
    }

    public void setExpressDismissListener(DismissListener listener) {
        listeners.add(listener);
    }

    public void setCsjListener(CsjListener listener) {
        listeners.add(listener);
    }

    public void setCsjExpressListener(CsjListener listener) {
        listeners.add(listener);
    }

    public void setGdtListener(GdtListener listener) {
        listeners.add(listener);
    }

    public void setExpressListener(NativeExpressListener listener) {
        listeners.add(listener);
    }

    public void setNativeExpressListener(NativeExpressListener listener) {
        listeners.add(listener);
    }

    public void setCloseListener(NativeExpressListener listener) {
        listeners.add(listener);
    }

    public void setSecondaryCallback(NativeExpressListener listener) {
        listeners.add(listener);
    }

    /**
     * A lambda passed to setOnCloseListener resolves to this overload, since OnCloseListener has
     * no abstract method.
     */
    public void setOnCloseListener(NativeExpressListener listener) {
        listeners.add(listener);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        listeners.add(listener);
    }

    public void setOnShowListener(OnShowListener listener) {
        listeners.add(listener);
    }

    /**
     * ExpressAdShowCallback gets onShow, and ExpressAdCloseCallback, set below, gets onClose.
     */
    public void setShowCallback(ExpressAdShowCallback callback) {
        listeners.add(callback);
    }

    public void setCloseCallback(ExpressAdCloseCallback callback) {
        listeners.add(callback);
    }

    /**
     * Replaces any earlier callback; it is told the ad and true on load, and null and false on
     * failure.
     */
    public void setExpressCallback(NativeExpressCallback callback) {
        expressCallback = callback;
    }

    public void setCloseCallback(NativeExpressCallback callback) {
        closeCallback = callback;
    }

    public void setCompleteListener(NativeCompleteListener listener) {
        listeners.add(listener);
    }

    public void setLoadListener(NativeCompleteListener listener) {
        listeners.add(listener);
    }

    public void setOnLoadListener(NativeCompleteListener listener) {
        listeners.add(listener);
    }

    public void setCallback(NativeCompleteListener listener) {
        listeners.add(listener);
    }

    public void setOnTipClick(OnTipClickListener listener) {
        listeners.add(listener);
    }

    /**
     * Each of the eight load and show entry points does the same thing: a fresh load into the four
     * frames it is given.
     */
    public void loadAd(FrameLayout flLayout, FrameLayout flContainer, FrameLayout flLayoutCsj, FrameLayout flContainerCsj) {
        load(flLayout, flContainer, flLayoutCsj, flContainerCsj);
    }

    public void loadExpress(FrameLayout flLayout, FrameLayout flContainer, FrameLayout flLayoutCsj, FrameLayout flContainerCsj) {
        load(flLayout, flContainer, flLayoutCsj, flContainerCsj);
    }

    public void loadExpressAd(FrameLayout flLayout, FrameLayout flContainer, FrameLayout flLayoutCsj, FrameLayout flContainerCsj) {
        load(flLayout, flContainer, flLayoutCsj, flContainerCsj);
    }

    public void loadNativeExpress(FrameLayout flLayout, FrameLayout flContainer, FrameLayout flLayoutCsj, FrameLayout flContainerCsj) {
        load(flLayout, flContainer, flLayoutCsj, flContainerCsj);
    }

    public void loadNativeExpressAd(FrameLayout flLayout, FrameLayout flContainer, FrameLayout flLayoutCsj, FrameLayout flContainerCsj) {
        load(flLayout, flContainer, flLayoutCsj, flContainerCsj);
    }

    public void show(FrameLayout flLayout, FrameLayout flContainer, FrameLayout flLayoutCsj, FrameLayout flContainerCsj) {
        load(flLayout, flContainer, flLayoutCsj, flContainerCsj);
    }

    public void showNativeExpress(FrameLayout flLayout, FrameLayout flContainer, FrameLayout flLayoutCsj, FrameLayout flContainerCsj) {
        load(flLayout, flContainer, flLayoutCsj, flContainerCsj);
    }

    public void showExpressAd(FrameLayout flLayout, FrameLayout flContainer, FrameLayout flLayoutCsj, FrameLayout flContainerCsj) {
        load(flLayout, flContainer, flLayoutCsj, flContainerCsj);
    }

    private void load(ViewGroup flLayout, ViewGroup flContainer, ViewGroup flLayoutCsj, ViewGroup flContainerCsj) {
        // Kept for the SDK callbacks that come after load returns.
        layout = flLayout;
        container = flContainer;
        layoutCsj = flLayoutCsj;
        containerCsj = flContainerCsj;
        // Only a CSJ ad is loaded, so the GDT/Baidu frame is hidden at once; the CSJ frame keeps
        // its state until a render or a failure.
        setVisible(layout, false);
        String code = feedSlotCode();
        TTAdManager manager = AdSdkManager.INSTANCE.getAdManager();
        // Failing here happens before load returns, so listeners added after this call miss this
        // failure.
        if (code.isEmpty() || manager == null) {
            failed();
            return;
        }
        // Ad width in dp: if px2dp gives 360 for the screen, 360 - 40 asks for 320; height 0
        // leaves the height to the rendered template.
        float width = DensityUtils.px2dp(context.getResources().getDisplayMetrics().widthPixels) - DIALOG_MARGIN_DP;
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(code)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, 0f)
                .build();
        // With setAdCount(1) a single ad is asked for; an error or an empty list ends in failed().
        manager.createAdNative(context).loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                failed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    failed();
                } else {
                    // Only the first ad is used.
                    loaded(ads.get(0));
                }
            }
        });
    }

    /** The last type_id 3 code of the saved GroMore config, "" when there is none. */
    private static String feedSlotCode() {
        // An absent key gives the empty default, the loop is skipped, and the empty code makes
        // load() fail.
        String saved = SpUtils.getInstance().getString(GROMORE_CONFIG, "");
        String code = "";
        if (saved != null && !saved.isEmpty()) {
            // Later matches overwrite earlier ones: entries typed 1, 3 (code a) and 3 (code b)
            // give b; entries with no type_id are skipped.
            for (AdGromoreConfigData.BusData data : JsonParser.parseList(saved, AdGromoreConfigData.BusData.class)) {
                Integer type = data.getType_id();
                if (type != null && type == FEED_TYPE) code = data.getCode();
            }
        }
        return code;
    }

    private void loaded(TTNativeExpressAd ad) {
        // A second load's ad destroys the first; the same object arriving again is kept.
        if (expressAd != null && expressAd != ad) expressAd.destroy();
        expressAd = ad;
        // The watch-to-earn callback hears true as soon as the ad arrives, before it renders.
        if (expressCallback != null) expressCallback.nativeExpressCallbackA(ad, null, null, null, true);
        // Dispatch walks a copy so that a listener adding another during the call does not disturb
        // the loop; the new one hears only later events.
        for (Object l : new ArrayList<>(listeners)) {
            if (l instanceof DialogNativeLoadedListener) ((DialogNativeLoadedListener) l).onCsjLoaded();
            if (l instanceof ExpressListener) ((ExpressListener) l).onCsjSuccess(ad);
        }
        // Set before render() below so that the render callbacks reach this manager.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                clicked(view);
            }

            @Override
            public void onAdShow(View view, int type) {
                shown();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Detail listeners hear the render error first; failed() then hides the frames and
                // tells the fail and onFailed listeners.
                for (Object l : new ArrayList<>(listeners)) {
                    if (l instanceof IExpressAdListener) ((IExpressAdListener) l).onRenderFail(view, msg, code);
                    if (l instanceof MediationExpressRenderListener) ((MediationExpressRenderListener) l).onRenderFail(view, msg, code);
                }
                failed();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                rendered(view, width, height);
            }
        });
        // The dislike menu needs an Activity; with any other context no dislike callback is set,
        // and closed() is never reached for this ad.
        if (context instanceof Activity) {
            ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // Choosing a dislike reason closes the ad; cancelling the menu does nothing.
                    closed(position, value, enforce);
                }

                @Override
                public void onCancel() {
                }
            });
        }
        // Rendering ends in onRenderSuccess or onRenderFail above.
        ad.render();
    }

    private void rendered(View view, float width, float height) {
        if (containerCsj != null) {
            // A view can have only one parent, so it is detached before going into the container,
            // and the container is emptied so it holds just this ad.
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            containerCsj.removeAllViews();
            containerCsj.addView(view);
        }
        // The CSJ frame shows even when no container was given.
        setVisible(layoutCsj, true);
        for (Object l : new ArrayList<>(listeners)) {
            if (l instanceof IExpressAdListener) ((IExpressAdListener) l).onRenderSuccess(view, width, height);
            if (l instanceof MediationExpressRenderListener) ((MediationExpressRenderListener) l).onRenderSuccess(view, width, height, true);
            if (l instanceof NativeCompleteListener) ((NativeCompleteListener) l).complete();
        }
    }

    /**
     * Show events go to six listener types, among them onDisplayed of the failed listeners and
     * onRewardAdShow.
     */
    private void shown() {
        for (Object l : new ArrayList<>(listeners)) {
            if (l instanceof ShowListener) ((ShowListener) l).onCsjShow();
            if (l instanceof OnShowListener) ((OnShowListener) l).onShow();
            if (l instanceof ExpressAdShowCallback) ((ExpressAdShowCallback) l).onShow();
            if (l instanceof DialogNativeFailedListener) ((DialogNativeFailedListener) l).onDisplayed();
            if (l instanceof RewardListener) ((RewardListener) l).onRewardAdShow();
            if (l instanceof MediationExpressRenderListener) ((MediationExpressRenderListener) l).onAdShow();
        }
    }

    /**
     * A click counts as the reward for RewardListener and as a non-GDT tip click.
     */
    private void clicked(View view) {
        for (Object l : new ArrayList<>(listeners)) {
            if (l instanceof IExpressAdListener) ((IExpressAdListener) l).onAdClicked(view, null);
            if (l instanceof MediationExpressRenderListener) ((MediationExpressRenderListener) l).onAdClick();
            if (l instanceof OnTipClickListener) ((OnTipClickListener) l).onTipClick(false);
            if (l instanceof RewardListener) ((RewardListener) l).onReward();
        }
    }

    private void closed(int position, String value, boolean enforce) {
        // The frame is emptied and hidden before anyone hears the close, so listeners find the ad
        // already gone.
        if (containerCsj != null) containerCsj.removeAllViews();
        setVisible(layoutCsj, false);
        if (expressAd != null) {
            // Nulling after destroy keeps a later loaded() from destroying it again.
            expressAd.destroy();
            expressAd = null;
        }
        // closeCallback hears null and true, where a failure tells expressCallback false.
        if (closeCallback != null) closeCallback.nativeExpressCallbackA(null, null, null, null, true);
        for (Object l : new ArrayList<>(listeners)) {
            if (l instanceof IExpressCloseListener) ((IExpressCloseListener) l).onClose(position, value, enforce);
            if (l instanceof DismissListener) ((DismissListener) l).closeCsj();
            if (l instanceof CsjListener) ((CsjListener) l).onClose();
            if (l instanceof NativeExpressListener) ((NativeExpressListener) l).onClose();
            if (l instanceof OnCloseListener) ((OnCloseListener) l).onClose();
            if (l instanceof ExpressAdCloseCallback) ((ExpressAdCloseCallback) l).onClose();
            if (l instanceof RewardListener) ((RewardListener) l).onRewardAdClose();
        }
    }

    private void failed() {
        // Both frames hide; any current ad is not destroyed here.
        setVisible(layout, false);
        setVisible(layoutCsj, false);
        if (expressCallback != null) expressCallback.nativeExpressCallbackA(null, null, null, null, false);
        for (Object l : new ArrayList<>(listeners)) {
            if (l instanceof ExpressListener) ((ExpressListener) l).fail();
            if (l instanceof DialogNativeFailedListener) ((DialogNativeFailedListener) l).onFailed();
        }
    }

    /**
     * Accepts a frame not yet given; GONE also frees the frame's space in the layout.
     */
    private static void setVisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
