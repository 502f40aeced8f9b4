package app.view.common.system;

import android.content.Context;

import app.text.AppContextHolder;

/**
 * The application context that floating windows and their receivers register with.
 */
public class WindowHost {
    public static Context appContext = AppContextHolder.getContext();
}
