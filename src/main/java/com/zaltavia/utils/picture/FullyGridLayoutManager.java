/*
 * Makes a RecyclerView grid report a size that fits all its items, so it can sit inside a
 * wrap-content or scrolling parent. onMeasure walks every adapter position and has measureChild
 * fetch, measure and recycle that item's view, then reads the result from the shared childSize
 * buffer. In a vertical grid the height is the sum of the first item of each row and the width is
 * the first item's width; a horizontal grid swaps the two.
 */
package com.zaltavia.utils.picture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/*
 * RecyclerView + GridLayoutManager 下实现高度自适应
 */
public class FullyGridLayoutManager extends GridLayoutManager {
        /**
         * Scratch buffer reused for every item: index 0 holds measured width plus horizontal
         * margins, index 1 measured height plus vertical margins.
         */
        private int[] childSize = new int[2];
        /**
         * This is separate from the State passed to onMeasure; measureChild checks positions
         * against the adapter's item count.
         */
        public final RecyclerView.State state = new RecyclerView.State();

    public FullyGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation,
                                  boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }
        /**
         * 测量 item 宽高
         */
    private void measureChild (RecyclerView.Recycler recycler, int position, int widthSpec,
                                    int heightSpec, int[] sizes){
            // Positions at or past getItemCount() are skipped and leave sizes untouched.
            if (position < getItemCount()) {
                try {
                    // Fetches the view for the given adapter position so each item is sized
                    // on its own.
                    View view = recycler.getViewForPosition(position);
                    if (view != null) {
                        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                        // getChildMeasureSpec combines the parent spec, this manager's padding and
                        // the item's own layout width or height into the spec the item is measured
                        // with.
                        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                                getPaddingLeft() + getPaddingRight(), p.width);
                        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                                getPaddingTop() + getPaddingBottom(), p.height);
                        view.measure(childWidthSpec, childHeightSpec);
                        sizes[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                        sizes[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                        recycler.recycleView(view);
                    }
                } catch (Exception e) {
                    // Any failure is printed and swallowed, so sizes keeps whatever the previous
                    // item wrote into it.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onMeasure (RecyclerView.Recycler recycler, RecyclerView.State state,int
        widthSpec, int heightSpec){
            final int widthMode = View.MeasureSpec.getMode(widthSpec);
            final int heightMode = View.MeasureSpec.getMode(heightSpec);
            final int widthSize = View.MeasureSpec.getSize(widthSpec);
            final int heightSize = View.MeasureSpec.getSize(heightSpec);
            int width = 0;
            int height = 0;
            int count = getItemCount();
            int span = getSpanCount();
            for (int i = 0; i < count; i++) {
                // Both specs use UNSPECIFIED mode, so the size part i does not bound the item and
                // each item reports its natural size.
                measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i,
                        View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i,
                        View.MeasureSpec.UNSPECIFIED), childSize);
                if (getOrientation() == RecyclerView.HORIZONTAL) {
                    // Only the first item of each row or column adds to the total, so every row
                    // counts as tall as its first item; e.g. span 3 and seven items 100 tall give
                    // rows starting at i = 0, 3, 6 and a height of 300.
                    if (i % span == 0) {
                        width = width + childSize[0];
                    }
                    if (i == 0) {
                        height = childSize[1];
                    }
                } else {
                    if (i % span == 0) {
                        height = height + childSize[1];
                    }
                    if (i == 0) {
                        width = childSize[0];
                    }
                }
            }
            // An EXACTLY spec wins; AT_MOST and UNSPECIFIED both take the summed size, which is
            // not clamped to the spec size.
            setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize :
                    width, heightMode == View.MeasureSpec.EXACTLY ? heightSize : height);
        }
}
