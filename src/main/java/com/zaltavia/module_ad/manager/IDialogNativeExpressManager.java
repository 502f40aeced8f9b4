package com.zaltavia.module_ad.manager;

/** What a dialog's native express ad reports per network: its show and its close (the close mark). */
public interface IDialogNativeExpressManager {
    interface ShowListener {
        void onBaiduShow();

        void onCsjShow();
    }

    interface DismissListener {
        void closeBd();

        void closeCsj();
    }
}
