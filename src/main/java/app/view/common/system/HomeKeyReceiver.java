/*
 * Reports home-key presses and activity-based show/hide decisions to a HomeKeyCallback. Each
 * instance registers itself for ACTION_CLOSE_SYSTEM_DIALOGS in its constructor and stays
 * registered until unregister is called. A static count of constructed instances lets a static
 * listener fire once, after that many onActivityResumed calls made while it is set, and then
 * clears it.
 */
package app.view.common.system;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyReceiver extends BroadcastReceiver {
    private static final String REASON_KEY = "reason";
    private static final String HOME_KEY_VALUE = "homekey";
    private static HomeKeyListener sListener;
    /**
     * Shared by all instances: it goes up by one per constructor call and down by one per resume,
     * but only while sListener is set.
     */
    private static int sRegisteredCount = 0;

    private boolean showWhenMatched;
    private Class[] excludedClasses;
    private HomeKeyCallback callback;

    public static void setHomeKeyListener(HomeKeyListener listener) {
        sListener = listener;
    }

    /**
     * @param show 显示时机
     * @param activityClass 自身activity.class
     * @param callback 回调
     */
    public HomeKeyReceiver(boolean show,Class[] activityClass,HomeKeyCallback callback) {
        //需要排除or需要显示的activity列表
        showWhenMatched = show;
        excludedClasses = activityClass;
        sRegisteredCount++;
        this.callback = callback;
        WindowHost.appContext.registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void unregister(){
        WindowHost.appContext.unregisterReceiver(this);
    }

    /**
     * Returns null when no classes were given, which skips the callback. Otherwise it returns
     * showWhenMatched for an activity that is an instance of any listed class, and the opposite
     * for every other activity. With show true and classes {A}, resuming A calls onShow and any
     * other activity calls onHide.
     */
    private Boolean matchesActivity(Activity activity) {
        if(excludedClasses == null) return null;
        for (Class clazz : excludedClasses) {
            if (clazz.isInstance(activity)) {
                return showWhenMatched;
            }
        }
        return !showWhenMatched;
    }

    public void onActivityResumed(Activity activity) {
        if (sListener != null) {
            --sRegisteredCount;
            if (sRegisteredCount == 0) {
                sListener.onResumed();
                sListener = null;
            }
        }
        Boolean matched = matchesActivity(activity);
        if (matched == null) return;

        if (matched) {
            callback.onShow();
        } else {
            callback.onHide();
        }
    }

    public void onActivityFocusChanged(Activity activity, int hasFocus) {
        if (hasFocus == 0) {
            callback.onHomeKeyPressed();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(REASON_KEY);
            if (HOME_KEY_VALUE.equals(reason)) {
                callback.onHomeKeyPressed();
            }
        }
    }
}
