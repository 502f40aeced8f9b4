package com.zaltavia.module_ad.manager;

/** Told when a dialog's native express ad is closed by its close mark. */
public interface ExpressAdCloseCallback {
    default void onClose() {
    }
}
