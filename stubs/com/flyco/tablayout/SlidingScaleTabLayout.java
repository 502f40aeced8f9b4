/*
 * Stand-in for FlycoTabLayoutZ's SlidingScaleTabLayout (com.flyco.tablayout), not served: the
 * served flycoTabLayout's SlidingTabLayout whose selected tab title is drawn larger.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class SlidingScaleTabLayout extends SlidingTabLayout {

    /**
     * The selected title is scaled by this fixed factor only when a page is selected; the library
     * instead takes selected and unselected text sizes from its attributes.
     */
    private static final float SELECTED_SCALE = 1.2f;

    public SlidingScaleTabLayout(Context context) {
        super(context);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setViewPager(ViewPager vp, String[] titles) {
        super.setViewPager(vp, titles);
        scaleTitles(getCurrentTab());
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        scaleTitles(position);
    }

    private void scaleTitles(int selected) {
        for (int i = 0; i < getTabCount(); i++) {
            float scale = i == selected ? SELECTED_SCALE : 1f;
            getTitleView(i).setScaleX(scale);
            getTitleView(i).setScaleY(scale);
        }
    }
}
