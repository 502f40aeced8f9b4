/*
 * A static slot for the Application. Every getter returns that same object, typed as Application
 * or Context, and each returns null until init has run.
 */
package app.text;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application, set once by the Application at process start.
 */
public class AppContextHolder {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Context get() {
        return application;
    }
}
