/*
 * Stand-in for AnyLayer 3.x's drag container (per.goweii.anylayer.DragLayout), not served: holds
 * a dialog layer's content and lets the user drag it towards the drag style's edge; let go past
 * a third of its height, it dismisses the layer, otherwise it slides back.
 */
package per.goweii.anylayer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class DragLayout extends FrameLayout {

    /**
     * Only the bottom style exists here, and every drag pulls the content downwards. AnyLayer's
     * DragLayout also offers left, top and right styles.
     */
    public enum DragStyle {
        Bottom
    }

    private final Runnable onDragDismiss;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    DragLayout(Context context, Runnable onDragDismiss) {
        super(context);
        this.onDragDismiss = onDragDismiss;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View content() {
        return getChildCount() == 0 ? null : getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getRawY() - downY > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(Math.max(0f, ev.getRawY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (content.getTranslationY() > content.getHeight() / 3f) {
                    onDragDismiss.run();
                } else {
                    content.animate().translationY(0f).start();
                }
                return true;
            default:
                return false;
        }
    }
}
