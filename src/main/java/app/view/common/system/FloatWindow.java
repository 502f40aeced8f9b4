package app.view.common.system;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.sound.ActivityManager2;

/**
 * One floating window that FloatWindowManager keeps under its tag: the view, at x/y from the top
 * left, in a small window of the activity on top, so it shows only inside the app. Hiding and
 * showing keep the window; removing it takes it off the screen for good.
 */
public class FloatWindow {
    private final View view;
    private final FloatWindowListener listener;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private WindowManager windowManager;
    private boolean showing;

    FloatWindow(View view, int x, int y, FloatWindowListener listener) {
        this.view = view;
        this.listener = listener;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = x;
        params.y = y;
    }

    public boolean isShowing() {
        return showing;
    }

    /** Adds the window to the activity on top the first time, else makes it visible again. */
    public void show() {
        if (showing && view.getParent() != null) return;
        if (view.getParent() == null) {
            Activity top = ActivityManager2.getInstance().getTopActivity();
            if (top == null) return;
            Context host = top != null ? top : FloatWindowManager.getContext();
            windowManager = (WindowManager) host.getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(view, params);
        }
        view.setVisibility(View.VISIBLE);
        showing = true;
        if (listener != null) listener.onShow();
    }

    public void hide() {
        if (!showing) return;
        view.setVisibility(View.GONE);
        showing = false;
        if (listener != null) listener.onHide();
    }

    public void dismiss() {
        hide();
    }

    public void updatePosition(int x, int y) {
        params.x = x;
        params.y = y;
        if (view.getParent() != null) windowManager.updateViewLayout(view, params);
    }

    public void update(int x, int y) {
        updatePosition(x, y);
    }

    /** Takes the window off the screen; FloatWindowManager forgets it at the same time. */
    void remove() {
        if (view.getParent() != null) windowManager.removeViewImmediate(view);
        showing = false;
        if (listener != null) listener.onDismiss();
    }
}
