/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize.AutoSize), not served: gives each activity
 * (and, with setCustomFragment(true), each fragment as it is created) the density that makes the
 * screen's width equal the design width named by the manifest meta-data "design_width_in_dp".
 * Without that meta-data nothing is adapted.
 */
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public final class AutoSize {

    private static boolean initialized;

    private AutoSize() {
    }

    public static synchronized void initCompatMultiProcess(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                config.designWidthInDp = info.metaData.getInt("design_width_in_dp", 0);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        Application application = (Application) context.getApplicationContext();
        // Only creation adapts in this stub. AndroidAutoSize also adapts an activity again each
        // time it starts, so a density that another screen changed in the meantime is not restored
        // when the user returns.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                adapt(activity, activity);
                if (config.isCustomFragment() && activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                            new FragmentManager.FragmentLifecycleCallbacks() {
                                @Override
                                public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f,
                                                              @Nullable Bundle savedInstanceState) {
                                    adapt(f, activity);
                                }
                            }, true);
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    /**
     * Every activity and fragment gets the one global design width here. AndroidAutoSize instead
     * skips screens that implement its CancelAdapt interface and sizes screens implementing
     * CustomAdapt by their own values.
     */
    private static void adapt(Object target, Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.designWidthInDp <= 0) {
            return;
        }
        onAdaptListener listener = config.getOnAdaptListener();
        if (listener != null) {
            listener.onAdaptBefore(target, activity);
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float density = (float) metrics.widthPixels / config.designWidthInDp;
        float fontScale = metrics.scaledDensity / metrics.density;
        for (DisplayMetrics m : new DisplayMetrics[]{metrics,
                activity.getApplication().getResources().getDisplayMetrics()}) {
            m.density = density;
            m.scaledDensity = density * fontScale;
            m.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        }
        if (listener != null) {
            listener.onAdaptAfter(target, activity);
        }
    }
}
