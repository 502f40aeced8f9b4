package app.view.common.system;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context that the app's floating windows are added with.
 */
public class FloatWindowManager {
    private static Context appContext;

    public static void init(Application application) {
        appContext = application;
        WindowHost.appContext = application;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context context() {
        return appContext;
    }
}
