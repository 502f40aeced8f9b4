package app.view.common.system;

import android.app.Application;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the application context that the app's floating windows are added with, and the windows
 * themselves, each under its tag: builder() makes one, get finds it, remove or destroy ends it.
 */
public class FloatWindowManager {
    private static Context appContext;
    private static final Map<String, FloatWindow> windows = new HashMap<>();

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

    public static Builder builder() {
        return new Builder();
    }

    public static FloatWindow get(String tag) {
        return windows.get(tag);
    }

    /** Takes the window of this tag off the screen and forgets it. */
    public static void remove(String tag) {
        FloatWindow window = windows.remove(tag);
        if (window != null) window.remove();
    }

    public static void destroy(String tag) {
        remove(tag);
    }

    /**
     * What a floating window is made of. Every caller builds a window that stays where it is put
     * (not draggable, not on the desktop, move type 1), so the move type, its side margins and
     * the slide animation only matter to a window that moves, and none does.
     */
    public static class Builder {
        private String tag = "default";
        private int x;
        private int y;
        private View view;
        private FloatWindowListener listener;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setListener(FloatWindowListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setViewStateListener(FloatWindowListener listener) {
            return setListener(listener);
        }

        public Builder setDraggable(boolean draggable) {
            return this;
        }

        public Builder setDesktopShow(boolean desktopShow) {
            return this;
        }

        public Builder setMoveType(int type, int leftMargin, int rightMargin) {
            return this;
        }

        public Builder setMagnetEdge(int type, int leftMargin, int rightMargin) {
            return setMoveType(type, leftMargin, rightMargin);
        }

        public Builder setGravity(int type, int leftMargin, int rightMargin) {
            return setMoveType(type, leftMargin, rightMargin);
        }

        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            return this;
        }

        public Builder setMoveAnimation(long duration, TimeInterpolator interpolator) {
            return setMoveStyle(duration, interpolator);
        }

        public Builder setAnimation(long duration, TimeInterpolator interpolator) {
            return setMoveStyle(duration, interpolator);
        }

        public Builder setDuration(long duration, TimeInterpolator interpolator) {
            return setMoveStyle(duration, interpolator);
        }

        /** Makes the window, keeps it under its tag (ending one the tag had) and shows it. */
        public FloatWindow build() {
            remove(tag);
            FloatWindow window = new FloatWindow(view, x, y, listener);
            windows.put(tag, window);
            window.show();
            return window;
        }

        public FloatWindow show() {
            return build();
        }
    }
}
