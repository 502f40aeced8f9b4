/*
 * Stand-in for AnyLayer 3.x's dialog layer (per.goweii.anylayer.DialogLayer), not served: on
 * show, a full-screen android.app.Dialog whose background is the dim or colour asked for, with
 * the content view placed by gravity, optionally in a DragLayout, bound by the data binders and
 * with click-to-dismiss views; a touch outside the content or the back key cancels it when
 * allowed.
 */
package per.goweii.anylayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DialogLayer extends Layer {

    public enum AnimStyle {
        ALPHA, BOTTOM
    }

    private static final int DIM_DEFAULT = 0x99000000;

    private final Context context;
    private int contentViewId;
    private int gravity = Gravity.CENTER;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private boolean compatSoftInput;
    private int backgroundColor = Color.TRANSPARENT;
    private float blurPercent;
    private AnimStyle animStyle;
    private DragLayout.DragStyle dragStyle;
    private final List<DataBinder> binders = new ArrayList<>();
    private final List<Object[]> clicksToDismiss = new ArrayList<>();

    DialogLayer(Context context) {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        this.context = c instanceof Activity ? c : context;
    }

    public DialogLayer contentView(int layoutId) {
        this.contentViewId = layoutId;
        return this;
    }

    public DialogLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    public DialogLayer cancelableOnClickKeyBack(boolean cancelable) {
        this.cancelableOnClickKeyBack = cancelable;
        return this;
    }

    /** Resizes the layer for the soft keyboard, so the content's text fields stay in sight. */
    public DialogLayer compatSoftInput(boolean compat) {
        this.compatSoftInput = compat;
        return this;
    }

    public DialogLayer backgroundDimDefault() {
        this.backgroundColor = DIM_DEFAULT;
        return this;
    }

    public DialogLayer backgroundColorInt(int color) {
        this.backgroundColor = color;
        return this;
    }

    /** Blurs what lies behind, by this share of the screen's shorter side (Android 12 and later). */
    public DialogLayer backgroundBlurPercent(float percent) {
        this.blurPercent = percent;
        return this;
    }

    public DialogLayer animStyle(AnimStyle animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public DialogLayer dragDismiss(DragLayout.DragStyle dragStyle) {
        this.dragStyle = dragStyle;
        return this;
    }

    public DialogLayer bindData(DataBinder binder) {
        binders.add(binder);
        return this;
    }

    /** A click on any of these views dismisses the layer, then tells the listener. */
    public DialogLayer onClickToDismiss(OnClickListener listener, int... viewIds) {
        clicksToDismiss.add(new Object[]{listener, viewIds});
        return this;
    }

    public void show() {
        if (isShow()) {
            return;
        }
        // AnyLayer places its layers in the activity's decor view, inside the activity's own
        // window. This stub opens a separate Dialog window instead, so focus, the back key and
        // dismissal follow Dialog's rules.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.dialog = dialog;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(backgroundColor);
        content = LayoutInflater.from(context).inflate(contentViewId, root, false);
        content.setClickable(true);
        View placed = content;
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(content.getLayoutParams());
        contentParams.gravity = gravity;
        if (dragStyle != null) {
            DragLayout drag = new DragLayout(context, this::dismiss);
            drag.addView(content, contentParams);
            placed = drag;
            contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        root.addView(placed, contentParams);
        root.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(cancelableOnClickKeyBack);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            if (compatSoftInput) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            // Below Android 12 this stub draws no blur, and from Android 12 on it uses only the
            // platform's blur-behind flag. AnyLayer instead blurs a snapshot of the screen behind
            // the layer, on older versions too.
            if (blurPercent > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                int side = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                        context.getResources().getDisplayMetrics().heightPixels);
                window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                window.setBackgroundBlurRadius((int) (side * blurPercent));
            }
        }
        for (Object[] click : clicksToDismiss) {
            OnClickListener listener = (OnClickListener) click[0];
            for (int id : (int[]) click[1]) {
                View view = content.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(v -> {
                        dismiss();
                        if (listener != null) {
                            listener.onClick(this, v);
                        }
                    });
                }
            }
        }
        dialog.show();
        for (DataBinder binder : binders) {
            binder.bindData(this);
        }
        if (animStyle != null) {
            Animation in = animStyle == AnimStyle.BOTTOM
                    ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f)
                    : new AlphaAnimation(0f, 1f);
            in.setDuration(220);
            content.startAnimation(in);
        }
    }
}
