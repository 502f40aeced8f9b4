/*
 * Extends RecyclerView to report a touch that lands on empty space, meaning no child view lies
 * under the first finger down, through an optional listener.
 */
package com.zaltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TouchRecyclerView extends RecyclerView {

    public TouchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnNoChildClickListener onNoChildClickListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 按下时触摸点下没有子项则通知监听器
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Checked against the laid-out children at the touch point. The event still goes to
            // super in every case, so scrolling and child clicks work as before.
            View findChild = findChildViewUnder(event.getX(), event.getY());
            if (findChild == null) {
                if (onNoChildClickListener != null) {
                    onNoChildClickListener.onNoChildClick();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void setOnNoChildClickListener(OnNoChildClickListener onNoChildClickListener) {
        this.onNoChildClickListener = onNoChildClickListener;
    }

    public interface OnNoChildClickListener {
        void onNoChildClick();
    }
}
