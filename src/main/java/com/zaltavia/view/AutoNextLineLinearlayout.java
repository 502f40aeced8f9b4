/*
 * Lays children out left to right and wraps to a new line when the next child would pass the right
 * padding. onMeasure measures each child at its natural size, computes its bounds and stores them
 * in childBounds keyed by the view; onLayout only places children at those stored bounds, so it
 * depends on a measure pass having run first. Children sit 5 px apart on a line, and each line
 * starts 5 px below the lowest child above it.
 */
package com.zaltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

public class AutoNextLineLinearlayout extends LinearLayout {
    public AutoNextLineLinearlayout(Context context) {

        super(context);

    }

    public AutoNextLineLinearlayout(Context context, int i, int i1) {

        super(context);

    }

    public AutoNextLineLinearlayout(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    /**
     * Working values that onMeasure resets and overwrites on every pass.
     */
    public int curLeft, curRight, lineTop, totalHeight;


    public Hashtable<View, ChildBounds> childBounds = new Hashtable<View, ChildBounds>();

    public class ChildBounds {


        public int left;


        public int right;


        public int top;


        public int bottom;


    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {


        int count = getChildCount();


        for (int i = 0; i < count; i++) {


            View v = getChildAt(i);


            ChildBounds cb = childBounds.get(v);


            // A child with no stored bounds is only logged and stays unplaced.
            if (cb != null) {


                v.layout(cb.left, cb.top, cb.right, cb.bottom);


            } else {

                Log.i("MyLayout", "error");

            }

        }


    }


    /**
     * Returns the left edge of child childNum, the i-th on its line, by recursing back to the
     * line's first child: left padding plus each earlier width plus 5 per gap. E.g. padding 10 and
     * widths 40 and 60 give 10+40+5+60+5 = 120 for the third child.
     */
    public int computeChildLeft(int i, int childNum) {


        if (i > 0) {


            return computeChildLeft(i - 1, childNum - 1)


                    + getChildAt(childNum - 1).getMeasuredWidth()


                    + 5;


        } else {


            return getPaddingLeft();


        }


    }


    @Override


    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        curLeft = 0;


        curRight = 0;


        lineTop = 5;


        totalHeight = 0;


        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);


        int lineWidth = 0;


        int itemHeight = 0;


        int lineFirstIndex = 0;


        int count = this.getChildCount();


        for (int i = 0; i < count; ++i) {


            View v = getChildAt(i);


            // A spec of 0 is UNSPECIFIED mode with size 0, so each child takes its natural size
            // whatever its layout params say.
            v.measure(0, 0);


            int wd = v.getMeasuredWidth();


            int hd = v.getMeasuredHeight();


            lineWidth += wd;


            ChildBounds cb = new ChildBounds();


            curLeft = computeChildLeft(i - lineFirstIndex, i);


            curRight = curLeft + v.getMeasuredWidth();


            // The line wraps once the child's right edge, with gaps and padding, passes maxWidth.
            // The wrapping child starts at the left padding.
            if (curRight + getPaddingRight() > maxWidth) {


                curLeft = getPaddingLeft();


                curRight = curLeft + v.getMeasuredWidth();


                // The new line starts 5 below the lowest child bottom seen so far.
                lineTop = totalHeight + 5;


                lineFirstIndex = i;


                lineWidth = wd;


            }


            totalHeight = Math.max(totalHeight, lineTop + v.getMeasuredHeight());


            itemHeight = lineTop;


            cb.left = curLeft;


            cb.top = itemHeight;


            cb.right = curRight;


            cb.bottom = itemHeight + v.getMeasuredHeight();


            childBounds.put(v, cb);


        }


        // Width is always the spec size. Height is the lowest bottom of any child, and 0 with no
        // children.
        setMeasuredDimension(maxWidth, totalHeight);


    }


    @Override


    public android.widget.LinearLayout.LayoutParams generateDefaultLayoutParams() {


        // These sizes do not affect measuring, since onMeasure passes 0 specs to every child.
        return new LinearLayout.LayoutParams(0, 0);


    }


}
