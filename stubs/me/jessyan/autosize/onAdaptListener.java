/* Stand-in for AndroidAutoSize's adaptation listener (me.jessyan.autosize.onAdaptListener), not served. */
package me.jessyan.autosize;

import android.app.Activity;

public interface onAdaptListener {
    /** Before the screen (an Activity or a Fragment) is given the design width's density. */
    void onAdaptBefore(Object target, Activity activity);

    /** After the screen has been given it. */
    void onAdaptAfter(Object target, Activity activity);
}
