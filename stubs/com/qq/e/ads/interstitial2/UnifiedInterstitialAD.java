// Stand-in for the GDT ad SDK's interstitial ad: loadAD (half-screen picture ad) or loadFullScreenAD
// (full-screen video ad) answers on the main thread, receive then render success, or no ad without a
// placement id; no network. Showing lays a plain placeholder over the activity and reports opened and
// exposure; a full-screen one also plays its video (start, then complete and the reward, with the
// server-side check's user id and custom data); a tap is a click, the close mark closes it.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private ADRewardListener rewardListener;
    private ServerSideVerificationOptions verification;
    private boolean fullScreen;
    private boolean ready;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setRewardListener(ADRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    /**
     * Options are ignored here. The real SDK applies them to the ad's video, such as the autoplay
     * policy and muting.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        verification = options;
    }

    /**
     * The type here only follows which load method was called last. The real SDK reports the
     * pattern of the ad actually served.
     */
    public int getAdPatternType() {
        return fullScreen ? AdPatternType.NATIVE_VIDEO : AdPatternType.NATIVE_2IMAGE_2TEXT;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(boolean full) {
        fullScreen = full;
        main.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(5004, "no ad"));
                return;
            }
            ready = true;
            listener.onADReceive();
            if (full) listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    public void show() {
        show(activity);
    }

    public void showFullScreenAD(Activity on) {
        show(on);
    }

    private void show(Activity on) {
        // Each successful load allows one show, and a call before the load task has run, or a
        // second call, does nothing.
        if (!ready) return;
        ready = false;
        ViewGroup root = on.findViewById(android.R.id.content);
        FrameLayout page = new FrameLayout(on);
        page.setBackgroundColor(Color.rgb(3, 169, 244));
        TextView label = new TextView(on);
        label.setText("广告 " + posId);
        page.addView(label, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(on);
        close.setText("×");
        close.setOnClickListener(v -> {
            root.removeView(page);
            if (fullScreen && mediaListener != null) mediaListener.onVideoPageClose();
            listener.onADClosed();
        });
        page.addView(close, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        page.setOnClickListener(v -> listener.onADClicked());
        root.addView(page, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        listener.onADOpened();
        listener.onADExposure();
        if (!fullScreen) return;
        if (mediaListener != null) {
            mediaListener.onVideoPageOpen();
            mediaListener.onVideoStart();
        }
        // Completion and reward arrive in the next main-thread task with no video played. In the
        // real SDK they come only after the video has played.
        main.post(() -> {
            if (mediaListener != null) mediaListener.onVideoComplete();
            if (rewardListener != null) {
                Map<String, Object> reward = new HashMap<>();
                if (verification != null) {
                    reward.put("userId", verification.getUserId());
                    reward.put("customData", verification.getCustomData());
                }
                rewardListener.onReward(reward);
            }
        });
    }
}
