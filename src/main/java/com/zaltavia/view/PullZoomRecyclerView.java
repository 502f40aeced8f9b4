/*
 * Adds a pull-to-zoom header image to a staggered-grid list. bindHeaderView sizes the image to
 * screen width by 360dp and stores the image, the header view and the layout manager; until it
 * runs, touches go straight to RecyclerView. While the first item sits at the top, a downward drag
 * enlarges the image by 8% of the drag in both directions, centres it with a negative left margin,
 * and moves the header's top margin to the image height minus 25dp. On UP or CANCEL after a zoom,
 * a 200ms animation returns both to their rest sizes; touchStartY and isZooming carry state across
 * the events of one gesture.
 */
package com.zaltavia.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.text.AppLogger;
import app.text.DensityUtils;
import app.text.ScreenUtils;

/**
 * 头部添加一个可以下拉缩放的图片效果
 */
public class PullZoomRecyclerView extends RecyclerView {
    private static final String TAG = "MyRecyclerView";

    /**
     * Null until bindHeaderView runs, which keeps zooming off.
     */
    private View headerImage;// 需要放大的 图片view
    private View headerView;//上边距跟随图片高度变化的头部 view

    private int screenWidth;// 屏幕宽度
    public StaggeredGridLayoutManager layoutManager;

    /**
     * Recorded at the first qualifying MOVE, not at DOWN.
     */
    private float touchStartY = 0;// 触摸开始时触摸点的Y坐标，用于拉伸图片
    /**
     * True from the first non-negative zoom step until UP or CANCEL.
     */
    private Boolean isZooming = false; //  是否正在放大
    private int touchSlop;

    public PullZoomRecyclerView(Context context) {
        this(context, null);
    }

    public PullZoomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullZoomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);//获取系统参数
        touchSlop = viewConfiguration.getScaledTouchSlop();//获取能够进行手势滑动的距离
    }


    /**
     * 绑定需要缩放的view
     *
     * @param headerView 包含缩放图片和头部 view 的布局
     * @param layoutManager 列表的布局管理器
     */
    public void bindHeaderView(View headerView, StaggeredGridLayoutManager layoutManager) {
        // 屏幕宽度
        screenWidth = ScreenUtils.getScreenWidth();
        //需要放大的图片
         ImageView img = (ImageView) headerView.findViewById(R.id.img_title);
        // Both views must sit in a ConstraintLayout, since their layout params are cast to
        // ConstraintLayout.LayoutParams here and in onTouchEvent.
        this.headerView = headerView.findViewById(R.id.view_header);
        ConstraintLayout.LayoutParams imglayoutParams = (ConstraintLayout.LayoutParams) img.getLayoutParams();
        imglayoutParams.width = screenWidth;
        // The 360dp rest height is also the base in onTouchEvent and the restore target.
        imglayoutParams.height = DensityUtils.dp2px(360.0F);
        img.setLayoutParams(imglayoutParams);
        this.headerImage = img;
        this.layoutManager = layoutManager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (headerImage != null) {
            ConstraintLayout.LayoutParams imglayoutParams = (ConstraintLayout.LayoutParams) headerImage.getLayoutParams();
            ConstraintLayout.LayoutParams headerlayoutParams = (ConstraintLayout.LayoutParams) headerView.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!isZooming) {//第一次进来没有获取到手指按下的点坐标，设置为头部的touchStartY
                        int itemSpanCount = layoutManager.getSpanCount();
                        // Position of the first visible item in the first span.
                        int position = layoutManager.findFirstVisibleItemPositions(null)[0];
                        // Row index of that item.
                        int itemPosition = position / itemSpanCount;
                        View itemview = layoutManager.findViewByPosition(position);
                        if (itemview == null) {
                            // Before the item is laid out, the event goes to the list unchanged.
                            return super.onTouchEvent(event);
                        }
                        int itemHeight = itemview.getHeight();
                        int itemTop = itemview.getTop();
                        // Estimates the scroll offset as rows times item height minus the item's
                        // top; at position 0 it is just -itemTop, so a top of -30 gives 30 and
                        // blocks zooming.
                        int iposition = itemPosition * itemHeight;
                        int iResult = iposition - itemTop;
                        AppLogger.e("onTouchEvent--->", "itemSpanCount--->" + itemSpanCount + "---position--->" + position + "---itemPosition------>" + itemPosition + "---itemHeight--->" + itemHeight + "---itemTop--->" + itemTop + "---iposition------->" + iposition + "---iResult--->" + iResult);


                        // 放大只能在刚到顶部的时候进行 .
                        if (iResult != 0 || position != 0)
                            return super.onTouchEvent(event);
                        // Taken once per gesture; after the first zoom step isZooming skips this
                        // block.
                        touchStartY = event.getY();
                    }
                    // 手指滑动的距离乘以系数0.08
                    int imageZoomingY = (int) ((event.getY() - touchStartY) * 0.08);
                    // A negative value means the finger is above the start point, and the event
                    // passes to the list; a 10px drag gives 0.8, truncated to 0, which still
                    // counts as zooming.
                    if (imageZoomingY >= 0) {
                        isZooming = true;
                        // The growth is added to the rest size on every MOVE, so it follows the drag.
                        // Moves at 100px and then 150px from the start give 8px and then 12px over it.
                        imglayoutParams.width = screenWidth + imageZoomingY;
                        imglayoutParams.height = DensityUtils.dp2px(360.0F) + imageZoomingY;
                        //限制图片最大高度为480dp
                        if (headerImage.getHeight() <= DensityUtils.dp2px(480.0F)) {
                            // The limit reads the height already laid out, not the new params, so
                            // this update is applied whenever the current height is at most 480dp.
                            System.out.println(imageZoomingY + "----------" + (event.getY() - touchStartY) + "------最大高度--->" + DensityUtils.dp2px(480.0F) + "---宽度是 =  " + imglayoutParams.width + "高度是" + imglayoutParams.height);
                            // 手指向下滑动的距离是正数，和Margin的方向正好相反
                            imglayoutParams.setMargins(-(imglayoutParams.width - screenWidth) / 2, 0, 0, 0);
                            // The header overlaps the image's bottom 25dp.
                            headerlayoutParams.setMargins(0, imglayoutParams.height - DensityUtils.dp2px(25.0F), 0, 0);
                            headerView.setLayoutParams(headerlayoutParams);
                            headerImage.setLayoutParams(imglayoutParams);
                            // Consuming the event keeps the list from scrolling during the zoom.
                            return true;
                        }
                    }
                    // Past the limit or above the start point, the event falls through to the
                    // list.
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A plain scroll with no zoom needs no restore.
                    if (isZooming) {
                        // 松手后执行视图复位动画
                        startRestoreAnimation();
                    }
                    isZooming = false;
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 视图复位动画
     */
    private void startRestoreAnimation() {
        final ConstraintLayout.LayoutParams headerlayoutParams = (ConstraintLayout.LayoutParams) headerImage.getLayoutParams();
        final ConstraintLayout.LayoutParams headerViewlayoutParams = (ConstraintLayout.LayoutParams) headerView.getLayoutParams();
        // The dragged size is captured once so every frame interpolates from the same start.
        final float width = headerImage.getLayoutParams().width;
        final float height = headerImage.getLayoutParams().height;
        // imageHeight holds the rest width (screen width) and imageWidth the rest height of 360dp;
        // applyZoom pairs them in that way.
        final float imageHeight = screenWidth;
        final float imageWidth = DensityUtils.dp2px(360.0F);
        // 动画进度从0到1
        ValueAnimator restoreDrawable = ObjectAnimator.ofFloat(0.0F, 1.0F).setDuration(200);
        // 按动画进度把宽高恢复到初始值
        restoreDrawable.addUpdateListener(animation ->{
                    // Runs on every animation frame.
                    applyZoom(headerlayoutParams, width, imageHeight, height, imageWidth, headerViewlayoutParams, animation);
        });
        restoreDrawable.start();
    }

    private void applyZoom(ConstraintLayout.LayoutParams headerlayoutParams, float width, float imageHeight, float height, float imageWidth, ConstraintLayout.LayoutParams headerViewlayoutParams, ValueAnimator animation) {
        // Value 0 keeps the dragged size and 1 gives the rest size; with width 1120, screen 1080
        // and value 0.5, width becomes 1100 and the left margin -10.
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        headerlayoutParams.width = (int) (width - (width - imageHeight) * value);
        headerlayoutParams.height = (int) (height - (height - imageWidth) * value);
        // Same centring and header offset as during the drag, so the image shrinks about its
        // centre.
        headerlayoutParams.setMargins(-(headerlayoutParams.width - screenWidth) / 2, 0, 0, 0);
        headerViewlayoutParams.setMargins(0, headerlayoutParams.height - DensityUtils.dp2px(25.0F), 0, 0);
        headerImage.setLayoutParams(headerlayoutParams);
        headerView.setLayoutParams(headerViewlayoutParams);
    }
}
