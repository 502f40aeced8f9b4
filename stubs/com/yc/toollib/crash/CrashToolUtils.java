/*
 * Stand-in for YCAndroidTool's crash tool (com.yc.toollib.crash.CrashToolUtils), not served: opens
 * the list of crash logs kept in the app's files folder "crashLogs" (CrashListActivity).
 */
package com.yc.toollib.crash;

import android.content.Context;
import android.content.Intent;

public final class CrashToolUtils {

    private CrashToolUtils() {
    }

    public static void startCrashListActivity(Context context) {
        Intent intent = new Intent(context, CrashListActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
