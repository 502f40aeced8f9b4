/*
 * Toast variant that shows and hides a Toast through its hidden inner handler, reached by
 * reflection, so it can set the window size and flags itself. setSize only stores values. setView
 * sets the view and then runs the hook, which copies those values into the window params, so
 * setSize must be called before setView. Until setView succeeds, show and hide use the public
 * Toast show and cancel.
 */
package app.view.common.system;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CustomToast extends ToastBase {

    private Method showMethod;
    private Method hideMethod;
    private Object toastTn;

    private Toast toast;

    private int width;
    private int height;

    public CustomToast(Context context){
        toast = new Toast(context);
    }

    /**
     * Reaches Toast's private mTN and its mParams by reflection. If a lookup fails, the exception
     * is printed, and show and hide fall back to the public Toast show and cancel.
     */
    private void hookToastWindow() {
        try {
            Field tnf = toast.getClass().getDeclaredField("mTN");
            tnf.setAccessible(true);
            toastTn = tnf.get(toast);
            showMethod = toastTn.getClass().getMethod("show");
            hideMethod = toastTn.getClass().getMethod("hide");
            Field tpf = toastTn.getClass().getDeclaredField("mParams");
            tpf.setAccessible(true);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) tpf.get(toastTn);
            // The window takes no focus and lets touches outside it pass to the windows behind.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

            // Width and height are whatever setSize stored; both are 0 if setSize has not been
            // called yet.
            params.width = width;
            params.height = height;
            // With the animation set to 0, the toast appears and disappears without a window
            // transition.
            params.windowAnimations = 0;

            Field tnvf = toastTn.getClass().getDeclaredField("mNextView");
            tnvf.setAccessible(true);
            tnvf.set(toastTn, toast.getView());
        } catch (Exception e) {
            e.printStackTrace();
            showMethod = null;
            hideMethod = null;
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void hide() {
        if (hideMethod == null) {
            toast.cancel();
            return;
        }
        try {
            hideMethod.invoke(toastTn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // A null showMethod means setView was never called or the hook failed, so the plain Toast
        // path is used.
        if (showMethod == null) {
            toast.show();
            return;
        }
        try {
            showMethod.invoke(toastTn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity,xOffset,yOffset);
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void setView(View view) {
        toast.setView(view);
        hookToastWindow();
    }

}
