package com.zaltavia.module_ad.manager;

import android.content.Context;

/** The scratch card's guide ad: the dialog ad of DialogNativeExpressManager under the guide's listener. */
public class DialogNativeExpressGuideManager extends DialogNativeExpressManager {

    public interface GuideListener extends ExpressListener {
    }

    public DialogNativeExpressGuideManager(Context context) {
        super(context);
    }
}
