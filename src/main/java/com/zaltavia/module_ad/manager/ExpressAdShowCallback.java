package com.zaltavia.module_ad.manager;

/** Told when a dialog's native express ad shows. */
public interface ExpressAdShowCallback {
    default void onShow() {
    }
}
