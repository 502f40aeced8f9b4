/*
 * Base for dialogs that inflate a subclass layout, set up its views and style the window when
 * started. showDialog adds the fragment through a transaction and sets the shared isShowing flag,
 * which stops a second showDialog from adding it again while shown. dismiss, dismissSafely and
 * onCancel clear that flag. onStart reads the subclass hooks for cancel rules, dimming and whether
 * to raise the keyboard, and sizes the window to the screen width less a fixed margin on each
 * side.
 */
package com.zaltavia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseDislogFragment extends DialogFragment {


    public interface OnBackListener {
        void onBackPressed();
    }

    private OnBackListener listener;
    /**
     * True from a committed showDialog until dismiss, dismissSafely or a cancel clears it.
     */
    public boolean isShowing = false;

    /**
     * Skips the dismissal when the fragment has no activity or the activity is finishing, but
     * still clears isShowing so a later showDialog can run.
     */
    public void dismissSafely() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
        isShowing = false;
    }

    public static OnBackListener getListener(BaseDislogFragment frag) {
        return frag.listener;
    }

    /**
     * Treats the argument as dp and rounds to the nearest pixel: 40 at density 2.75 gives 110.5,
     * which the cast turns into 110.
     */
    public int dpToPx(Context context, float density) {
        return (int) (density * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void hideKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow only hides the keyboard and never shows it.
        View view = getView();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showKeyboardDelayed(Context context) {
        // A zero-delay post on a Handler for the calling thread's looper runs the toggle after the
        // current message, once the rest of onStart has finished.
        new Handler().postDelayed(() -> {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }, 0);
    }

    public void setListener(OnBackListener listener) {
        this.listener = listener;
    }

    public void showDialog(FragmentManager fm) {
        try {
            // The flag blocks duplicate adds, and the tag is the subclass's simple name. If the
            // commit throws IllegalStateException, the flag stays false.
            if (!isShowing) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(this, getClass().getSimpleName());
                ft.commitAllowingStateLoss();
                isShowing = true;
            }
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isShowing = false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        isShowing = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature is removed here, before the fragment sets the returned view as the
        // dialog's content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Key code 4 notifies the back listener if one is set, then dismisses the dialog
                // and consumes the key; other keys fall through to the default handling.
                if (keyCode == 4) {
                    if (listener != null) {
                        listener.onBackPressed();
                    }
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Inflated without a parent, then handed to the subclass's initView before it is returned.
        View layoutView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null, false);
        initView(layoutView);
        return layoutView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (isDimEnabled()) {
                WindowManager.LayoutParams params = window.getAttributes();
                // The dim flag is set with a zero amount, so the area behind is flagged for
                // dimming but not darkened.
                params.dimAmount = 0f;
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(params);
            }

            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(isDialogCancelable());
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        }
        // Runs after the null check and calls getDialog again, so it needs a dialog. On a
        // 1080-pixel-wide screen at density 2.75, the width is 1080 minus 2 × 110, which is 860.
        getDialog().getWindow().setLayout((getResources().getDisplayMetrics().widthPixels - dpToPx(getActivity(), 40) * 2), ViewGroup.LayoutParams.WRAP_CONTENT);
        if (shouldShowKeyboard()) {
            showKeyboardDelayed(getActivity());
        }
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract boolean isDialogCancelable();

    public abstract boolean isCanceledOnTouchOutside();

    public abstract boolean isDimEnabled();

    /**
     * Defaults to no keyboard; subclasses with text input return true.
     */
    public boolean shouldShowKeyboard() {
        return false;
    }
}
