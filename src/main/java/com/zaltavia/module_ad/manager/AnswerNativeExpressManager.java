package com.zaltavia.module_ad.manager;

import android.content.Context;

/**
 * The answer challenge's native express ad: the dialog ad of DialogNativeExpressManager, reporting
 * its show, close and failure to one listener, and a click on it as the reward.
 */
public class AnswerNativeExpressManager extends DialogNativeExpressManager {

    public interface OnNativeExpressAdListener {
        void onNativeExpressAdShow();

        void onNativeExpressAdClose();

        void onNativeExpressAdFail();
    }

    public interface OnRewardAdListener extends RewardListener {
    }

    public AnswerNativeExpressManager(Context context) {
        super(context);
    }

    public void setRewardAdListener(OnRewardAdListener listener) {
        setRewardListener(listener);
    }

    public void setNativeExpressAdListener(OnNativeExpressAdListener listener) {
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow() {
                listener.onNativeExpressAdShow();
            }
        });
        setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                listener.onNativeExpressAdClose();
            }
        });
        setErrorListener(new DialogNativeFailedListener() {
            @Override
            public void onDisplayed() {
            }

            @Override
            public void onFailed() {
                listener.onNativeExpressAdFail();
            }
        });
    }
}
