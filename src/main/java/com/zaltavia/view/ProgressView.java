/*
 * Draws a horizontal bar from the left edge whose length is progress percent of barWidth, with a
 * blurred circle near its right end. setProgress animates progress from its current value to the
 * target over 300ms, and each frame invalidates the view. A draw at 100 or more posts a reset that
 * fades the view and sets progress to 0 after 100ms. The next draw sees resetPending and restores
 * full alpha, so progress and resetPending are shared by the animator, onDraw and the delayed
 * task.
 */
package com.zaltavia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * 延迟动画加载进度条控件
 */
public class ProgressView extends View {

    public ValueAnimator progressAnimator;  // 进度动画

    public int defaultColor = 0xff1a8afa; //默认颜色
    public Paint progressPaint = null;//进度条画笔
    public Paint glowPaint = null;//发光效果画笔

    /**
     * Read as a percentage of barWidth when drawing.
     */
    public int progress = 0;// 当前进度
    public int targetProgress = 0;   // 目标进度
    /**
     * Set by the delayed reset and cleared by the next onDraw, which brings alpha back to 1.
     */
    public boolean resetPending = false;  //是否设置重置

    public int barWidth = 0;       // 进度条最大宽度（为组件总宽度-PaddingLeft-PaddingRight）
    public int barHeight = 0;       // 进度条最大高度（为组件高度）


    //一系列构造方法
    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();// 初始化画笔
    }

    // 初始画笔颜色等属性
    private void initPaints() {
        // BlurMaskFilter is not applied under hardware acceleration, so the view draws in
        // software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        progressPaint = new Paint();
        // Both paints copy the colour here. setDefaultColor updates both paints when called later.
        progressPaint.setColor(defaultColor);
        glowPaint = new Paint();
        glowPaint.setColor(defaultColor);
        // A 10px SOLID blur keeps the circle opaque and adds a glow outside it.
        BlurMaskFilter filter = new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID);
        glowPaint.setMaskFilter(filter);
    }

    private void resetAfterDelay() {
        /**
         * 延时100ms，组件隐藏并重置进度到0%
         */
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the fade is animated; progress drops to 0 at once.
                ViewCompat.animate(ProgressView.this)
                        .alpha(0f);
                resetPending = true;
                progress = 0;
            }
        }, 100);
    }

    /**
     * 画图
     *
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Restores the alpha in the first draw after a reset.
        if (progress <= 100 && resetPending) {
            resetPending = false;
            setAlpha(1f);
        }
        // 画条形进度条
        canvas.drawRect(0,
                0,
                (float) (barWidth * ((double) progress / 100)),
                barHeight,
                progressPaint);
        // 画圆形进度条
        canvas.drawCircle((float) (barWidth * ((double) progress / 100)) - barHeight / 2,
                barHeight / 2,
                barHeight,
                glowPaint);


        // The reset is scheduled from drawing, so it begins only once a frame at 100 has been
        // drawn.
        if (progress >= 100) {
            resetAfterDelay();
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

         /**
         * getMeasuredWidth()和getWidth()区别
         * getMeasuredWidth()　　　取得的是View测量后的宽度
         * getWidth()　　　　　　　取得的是View最终的宽度（一般在onLayout执行后，两者是相同的）
         */
        barWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // The height ignores padding, unlike the width.
        barHeight = getMeasuredHeight();
    }

    private void updateProgress(ValueAnimator animation) {
        // ofInt yields an Integer, unboxed by the cast.
        progress = (int) animation.getAnimatedValue();
        invalidate();
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    /**
     * Both paints take the new colour, since each copied the old one when built.
     */
    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
        progressPaint.setColor(defaultColor);
        glowPaint.setColor(defaultColor);
        invalidate();
    }

    public void setProgress(int progress) {
        this.targetProgress = progress;//赋值目标进度数
        // Cancelling keeps a single animator writing progress; the new one starts from the current
        // value, e.g. at 55 heading to 80, setProgress(60) animates 55 to 60.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();//取消已存在的动画
        }
        progressAnimator = ValueAnimator.ofInt(this.progress, targetProgress);   // 设置目标进度数字范围
        progressAnimator.setDuration(300);      // 设置动画持续时间
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() { // 设置进度变化监听
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateProgress(animation);
            }
        });
        progressAnimator.start();  // 执行
    }
}
