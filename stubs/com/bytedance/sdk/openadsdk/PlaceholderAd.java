// Part of the CSJ ad SDK stand-in: the plain placeholder view every ad shows (a solid block with a
// label and a close mark), and the eCPM it reports.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

class PlaceholderAd {
    static final String ECPM = "100";

    /** A block of the asked size in dp (height 0: a 16:9 block), "广告" + the slot code, a "×" in a corner. */
    static FrameLayout create(Context context, AdSlot slot, View.OnClickListener onClose) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(255, 193, 7));
        float density = context.getResources().getDisplayMetrics().density;
        int width = slot.getExpressViewAcceptedWidth() > 0
                ? (int) (slot.getExpressViewAcceptedWidth() * density) : FrameLayout.LayoutParams.MATCH_PARENT;
        int height = slot.getExpressViewAcceptedHeight() > 0
                ? (int) (slot.getExpressViewAcceptedHeight() * density)
                : width > 0 ? width * 9 / 16 : FrameLayout.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        TextView label = new TextView(context);
        label.setText("广告 " + slot.getCodeId());
        view.addView(label, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("×");
        close.setOnClickListener(onClose);
        view.addView(close, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return view;
    }

    /** Lays the slot's placeholder over the whole activity: a tap runs onClick, the "×" takes it away and runs onClose. */
    static void cover(Activity activity, AdSlot slot, Runnable onClick, Runnable onClose) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        FrameLayout[] view = new FrameLayout[1];
        view[0] = create(activity, slot, v -> {
            root.removeView(view[0]);
            onClose.run();
        });
        view[0].setOnClickListener(v -> onClick.run());
        root.addView(view[0], new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Runs once when the view is first attached to a window. */
    static void onFirstAttach(View view, Runnable action) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
