/*
 * Implements a scratch card view. onSizeChanged creates an offscreen ARGB_8888 layer, and the
 * first draw after each reset paints the scaled cover and a hint line into it. Touches then erase
 * strokes from that layer with a CLEAR paint along a smoothed path. After each committed stroke,
 * checkRevealed measures the cleared share on an AsyncTask and reports it to an IRevealListener;
 * at half or more, needRevealed can fade out and clear the rest. Callers configure the view
 * through the chained setters and then call load(), which sets the reward icon that the hint
 * drawing needs.
 */
package com.zaltavia.module_ggl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.zaltavia.module_ggl.R;

import app.text.AppLogger;
import app.text.DensityUtils;

import java.nio.ByteBuffer;

public class NewScratchView extends View {
    /**
     * Share of cleared pixels at or above which needRevealed starts the fade that wipes the rest
     * of the cover.
     */
    private static final float NEED_REVEALED_MIN_PERCENT = 0.5F;
    /**
     * Multiplier used by setStrokeWidth; init passes 18, which gives an eraser stroke 216 pixels
     * wide.
     */
    public static final float STROKE_WIDTH = 12;
    /**
     * Minimum movement in pixels on either axis before a move extends the eraser path, so small
     * jitters are ignored.
     */
    private static final float TOUCH_TOLERANCE = 4f;
    private static final String TAG = "ScratchView";
    /**
     * Counts background measurements in flight and is guarded by this view's monitor. A new one
     * starts only while the count is 0 or 1, so at most two run at once.
     */
    private int mThreadCount = 0;
    private float mAmount;
    private Paint mBitmapPaint;
    private Canvas mCanvas;

    private Bitmap mCoverBitmap;

    /**
     * Offscreen layer holding the cover minus the scratches. mCanvas draws into it, and both exist
     * only after onSizeChanged, so drawing and touch handling need a laid-out view.
     */
    private Bitmap mScratchBitmap;

    private int mCoverResId;

    private Paint mErasePaint;

    /**
     * Last measured cleared share, written on the main thread; exactly 1.0 means revealed.
     */
    private float mRevealPercent;

    private BitmapDrawable mDrawable;

    private Path mErasePath;

    private float mX;

    private float mY;

    private boolean isCoverDraw = false;

    private boolean isAnimating = false;

    private IRevealListener mRevealListener;

    private Path mTouchPath;

    private Paint mGradientBgPaint;

    private Bitmap mGradientBitmap;

    private boolean mIsTouchDown;

    private int mRewardResId;

    private Bitmap mRewardBitmap;

    private Paint mTextPaint;

    private Rect mRewardSrcRect;

    private Rect mRewardDstRect;

    public NewScratchView(Context context) {
        super(context);
        init();
    }

    public NewScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewScratchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Returns at once when the card is already revealed or no listener is set. Otherwise it copies
     * the padded area of the layer, measures it off the main thread, and hands the result back to
     * the main thread to update mRevealPercent and notify the listener.
     */
    private void checkRevealed() {
        if (!isRevealed()) {
            if (mRevealListener == null)
                return;
        } else {
            return;
        }
        int[] bounds = getBounds();
        int i = bounds[0];
        int j = bounds[1];
        int k = bounds[2];
        int m = bounds[3];
        int n = k - i;
        int n2 = m - j;
        // The check and the increment share one lock with the decrement in doInBackground, so
        // concurrent calls cannot push the count past the limit.
        synchronized (this) {
            if (mThreadCount > 1) {
                AppLogger.debug("ScratchView", "Count greater than 1");
                return;
            }

            ++mThreadCount;
        }

        (new AsyncTask<Integer, Void, Float>() {
            @Override
            protected Float doInBackground(Integer... params) {
                try {
                    int i = params[0];
                    int j = params[1];
                    int k = params[2];
                    int m = params[3];
                    Bitmap bitmap = Bitmap.createBitmap(mScratchBitmap, i, j, k, m);
                    return Float.valueOf(getTransparentPixelPercent(bitmap));
                } finally {
                    synchronized (NewScratchView.this) {
                        --mThreadCount;
                    }
                }

            }

            @Override
            protected void onPostExecute(Float percent) {
                // Rechecked because another task may have finished first and marked the card
                // revealed. As a result, onRevealed fires once per reveal, until resetReveal sets
                // the share back to zero.
                if (!isRevealed()) {

                    float f = mRevealPercent;
                    mRevealPercent = percent;
                    if (f != percent)
                        mRevealListener.onRevealPercentChangedListener(NewScratchView.this, percent);
                    if (isRevealed()) {
                        mRevealListener.onRevealed(NewScratchView.this);
                        return;
                    }
                }

            }
        }).execute(new Integer[]{Integer.valueOf(i), Integer.valueOf(j), Integer.valueOf(n), Integer.valueOf(n2)});
    }

    private void init() {
        mTouchPath = new Path();
        mErasePaint = new Paint();
        mErasePaint.setAntiAlias(true);
        mErasePaint.setDither(true);
        mErasePaint.setColor(0xFFFF0000);
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeJoin(Paint.Join.BEVEL);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        setStrokeWidth(18);

        mGradientBgPaint = new Paint();

        mErasePath = new Path();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(DensityUtils.sp2px(16.0F));
        mRewardSrcRect = new Rect();
        mRewardDstRect = new Rect();
        mGradientBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ggk_pic_small_bg);
        setEraserMode();
    }

    private void resetReveal() {
        mRevealPercent = 0;
        isAnimating = false;
    }

    /**
     * isAnimating stops repeated calls from stacking fades. When the 500 ms fade ends, clear()
     * wipes the remaining cover and starts a new measurement.
     */
    private void startRevealAnim() {
        if (!isAnimating) {
            isAnimating = true;
            Animation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
            alphaAnimation.setDuration(500L);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    clear();
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                }
            });
            startAnimation(alphaAnimation);
        }
    }

    private void touch_move(float x, float y) {
        // Example: from (10,10), a move to (20,12) passes the tolerance. The path curves toward
        // the midpoint (15,11) and mX becomes 20, then drawPath finishes the segment at (20,12)
        // and commits it.
        float dx = Math.abs(x - this.mX);
        float dy = Math.abs(y - this.mY);
        if ((dx >= TOUCH_TOLERANCE) || (dy >= TOUCH_TOLERANCE)) {
            this.mErasePath.quadTo(this.mX, this.mY, (x + this.mX) / 2.0F, (y + this.mY) / 2.0F);
            this.mX = x;
            this.mY = y;
            drawPath();
        }

        mTouchPath.reset();
        mTouchPath.addCircle(this.mX, this.mY, 30, Path.Direction.CW);
    }

    private void touch_start(float x, float y) {
        this.mErasePath.reset();
        this.mErasePath.moveTo(x, y);
        this.mX = x;
        this.mY = y;
        AppLogger.debug("ScratchView", "touch_start " + mIsTouchDown);
        // onTouchDown fires once per press; touch_up and startDraw clear mIsTouchDown again.
        if (!mIsTouchDown && mRevealListener != null) {
            mIsTouchDown = true;
            mRevealListener.onTouchDown(this);
        }

    }

    private void touch_up() {
        AppLogger.debug("ScratchView", "touch_up " + mIsTouchDown);

        mIsTouchDown = false;
        drawPath();
    }

    public void clear() {
        int[] bounds = getBounds();
        int i = bounds[0];
        int j = bounds[1];
        int k = bounds[2];
        int m = bounds[3];
        int n = k - i;
        int n2 = m - j;
        // left equals i and top equals j, because the same half is added and subtracted, so the
        // whole padded area is cleared.
        int left = i + n / 2 - n / 2;
        int top = j + n2 / 2 - n2 / 2;
        Paint paint = new Paint();
        // CLEAR sets the covered pixels to all-zero bytes, which getTransparentPixelPercent counts
        // as cleared.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.mCanvas.drawRect(left, top, n + left, n2 + top, paint);
        checkRevealed();
        invalidate();
    }

    public int[] getBounds() {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        // Gives the edges inside the padding. A 300-pixel-wide view with 10 pixels of padding per
        // side yields left 10 and right 290, so callers get a width of 280.
        int right = paddingLeft + (getWidth() - paddingLeft - paddingRight);
        return new int[]{paddingLeft, paddingTop, right, paddingTop + (getHeight() - paddingTop - paddingBottom)};
    }

    public int getColor() {
        return this.mErasePaint.getColor();
    }

    public Paint getErasePaint() {
        return this.mErasePaint;
    }

    // share of fully transparent pixels in the bitmap's pixel data; recycles the bitmap
    public float getTransparentPixelPercent(Bitmap bitmap) {
        float percent;
        if (bitmap == null) {
            percent = 0.0F;
        } else {
            ByteBuffer buffer = ByteBuffer.allocate(bitmap.getHeight() * bitmap.getRowBytes());
            bitmap.copyPixelsToBuffer(buffer);
            byte[] bytes = buffer.array();
            int length = bytes.length;
            int transparent = 0;
            // Steps four bytes at a time; the k + 3 bound skips any trailing partial pixel.
            for (int k = 0; k + 3 < length; k += 4) {
                // Counts pixels, not bytes. With ARGB_8888 a cleared pixel gives four zeros, while
                // opaque black keeps a nonzero alpha byte.
                if (bytes[k] == 0 && bytes[k + 1] == 0 && bytes[k + 2] == 0 && bytes[k + 3] == 0) {
                    ++transparent;
                }
            }

            bitmap.recycle();
            // Divides pixels times four by total bytes. A 100 by 100 bitmap with 400-byte rows has
            // 40000 bytes, so 5000 cleared pixels give 5000 * 4 / 40000 = 0.5.
            percent = transparent * 4.0F / length;
        }
        return percent;
    }

    public boolean isRevealed() {

        // The comparison is exact, so the card counts as revealed only when a measurement finds
        // every counted pixel cleared, as after clear().
        return mRevealPercent == 1.0F;
    }

    public void needRevealed() {
        // Below half nothing happens and the user keeps scratching.
        if (mRevealPercent >= NEED_REVEALED_MIN_PERCENT) {
            startRevealAnim();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cover is painted into the layer only after onSizeChanged or startDraw. Later frames
        // just copy the layer, so erased areas stay erased.
        if (mCoverBitmap != null && !isCoverDraw) {
            // The scale does not keep the aspect ratio: a 600-pixel-wide view over a
            // 300-pixel-wide cover scales x by 2.0.
            Matrix matrix = new Matrix();
            //控件宽度 / 原图宽度  控件高度 / 原图高度
            matrix.setScale((getWidth() * 1.0f) / mCoverBitmap.getWidth(), (getHeight() * 1.0f) / mCoverBitmap.getHeight());
            mCanvas.drawBitmap(mCoverBitmap, matrix, mGradientBgPaint);
            // 画文字
            drawText(mCanvas);
            isCoverDraw = true;
        }

        canvas.drawBitmap(this.mScratchBitmap, 0.0F, 0.0F, this.mBitmapPaint);
        canvas.drawPath(this.mErasePath, this.mErasePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        AppLogger.e("onSizeChanged", w + "-------" + h);
        // Each size change starts from a fully transparent bitmap, so scratches are lost and
        // the cover is drawn again.
        this.mScratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        this.mCanvas = new Canvas(this.mScratchBitmap);
        isCoverDraw = false;
    }

    /**
     * Places the hint background 28 dp from the left with its bottom 17 dp above the view's bottom
     * edge. It draws mRewardBitmap with mRewardSrcRect, so setRewardResId (through load()) must
     * run before the cover is painted.
     */
    private void drawText(Canvas canvas) {

        int x = DensityUtils.dp2px(28.0F);

        int y = getHeight() - DensityUtils.dp2px(17.0F) - mGradientBitmap.getHeight();

        canvas.drawBitmap(mGradientBitmap, x, y, mTextPaint);

        mTextPaint.setColor(Color.parseColor("#ff803434"));

        mTextPaint.setTextSize(DensityUtils.sp2px(16.0F));
        mTextPaint.setFakeBoldText(false);
        // 两段文字宽度
        float textWidth = mTextPaint.measureText("刮中3个");
        float textWidth2 = mTextPaint.measureText("图案得最大奖");
        // Centres text, icon and text as one group. In a 1000-pixel view with texts 100 and 200
        // wide and a 90-pixel icon, the first text starts at 500 - 195 = 305, the icon at 405 and
        // the second text at 495.
        int iconWidth = DensityUtils.dp2px(30.0F);
        // 绘制文字起始x
        int textStartX = (int) ((getWidth() / 2) - (textWidth + iconWidth + textWidth2) / 2);
        // 绘制文字Y值
        int textY = getHeight() - DensityUtils.dp2px(17.0F) - (mGradientBitmap.getHeight() - DensityUtils.sp2px(16.0F)) / 2;
        canvas.drawText("刮中3个", textStartX, textY, mTextPaint);
        // 奖品图片坐标
        int iconStartX = (int) (textStartX + textWidth);
        // Puts the icon's centre on the hint background's middle line.
        int iconStartY = getHeight() - DensityUtils.dp2px(17.0F) - mGradientBitmap.getHeight() / 2 - iconWidth / 2;
        mRewardDstRect.set(iconStartX, iconStartY, iconStartX + iconWidth, iconStartY + iconWidth);
        canvas.drawBitmap(mRewardBitmap, mRewardSrcRect, mRewardDstRect, mTextPaint);
        canvas.drawText("图案得最大奖", iconStartX + iconWidth, textY, mTextPaint);
    }

    private void drawPath() {
        // Commits the stroke to the layer and restarts the path at the last point, so each move
        // draws only a short segment that joins the previous one.
        this.mErasePath.lineTo(this.mX, this.mY);
        this.mCanvas.drawPath(this.mErasePath, this.mErasePaint);
        mTouchPath.reset();
        this.mErasePath.reset();
        this.mErasePath.moveTo(this.mX, this.mY);

        // Every committed segment asks for a measurement; the thread limit drops requests that
        // arrive while two are running.
        checkRevealed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false after the reveal lets touches reach the views underneath.
        if (isRevealed()) {
            return false;
        }

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            // Other actions, such as extra pointers, are consumed without drawing.
            default:
                return true;
            case MotionEvent.ACTION_DOWN:
                // Keeps scrolling parents from taking the gesture while scratching; released again
                // on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                touch_start(x, y);
                this.invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                this.invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                touch_up();
                this.invalidate();
                return true;
        }
    }

    public void setAmount(float amount) {
        this.mAmount = amount;
    }

    public void setCoverResId(int coverResId) {
        // Decodes only when the id changes. The field starts at 0, so passing 0 first does
        // nothing.
        if (this.mCoverResId != coverResId) {
            this.mCoverResId = coverResId;
            mCoverBitmap = BitmapFactory.decodeResource(getResources(), coverResId);
        }
    }

    public void setEraserMode() {
        getErasePaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setRevealListener(IRevealListener revealListener) {
        this.mRevealListener = revealListener;
    }

    public void setRewardResId(int rewardResId) {
        // Uses the same caching as the cover. The source rect spans the whole decoded icon, so
        // drawText scales it into a square iconWidth box.
        if (mRewardResId != rewardResId) {
            mRewardResId = rewardResId;
            mRewardBitmap = BitmapFactory.decodeResource(getResources(), rewardResId);
            mRewardSrcRect.set(0, 0, mRewardBitmap.getWidth(), mRewardBitmap.getHeight());
        }
    }

    public void setStrokeWidth(int width) {
        this.mErasePaint.setStrokeWidth(width * STROKE_WIDTH);
    }

    public void startDraw() {
        // Repaints the cover over the current layer on the next draw. The share and animating flag
        // return to zero 200 ms later, so isRevealed can still hold until then.
        isCoverDraw = false;
        mIsTouchDown = false;
        invalidate();
        if (mRevealPercent != 0) {
            postDelayed(() -> resetReveal(), 200);
        }
    }

    // The card's setup as GglFragment calls it: the prize icons, the cover and the top amount,
    // then load() draws the fresh card.
    private java.util.List<Integer> mIcons = new java.util.ArrayList<>();
    private boolean mIsReward;

    public NewScratchView setScratchRevealListener(IRevealListener revealListener) {
        setRevealListener(revealListener);
        return this;
    }

    public NewScratchView setIcons(java.util.List<Integer> icons) {
        mIcons = icons;
        return this;
    }

    public NewScratchView setIsReward(boolean isReward) {
        mIsReward = isReward;
        return this;
    }

    public NewScratchView setCover(int coverResId) {
        setCoverResId(coverResId);
        return this;
    }

    public NewScratchView setMaxAmout(float amount) {
        setAmount(amount);
        return this;
    }

    /** Draws the card anew; the hint shows the first prize icon (the cover when none is dealt). */
    public NewScratchView load() {
        setRewardResId(mIcons.isEmpty() ? mCoverResId : mIcons.get(0));
        startDraw();
        return this;
    }

    /**
     * Callbacks run on the main thread: share changes and the reveal come from onPostExecute, and
     * touch down comes from onTouchEvent.
     */
    public interface IRevealListener {

        void onRevealPercentChangedListener(NewScratchView view, float percent);

        void onRevealed(NewScratchView view);

        void onTouchDown(NewScratchView view);
    }
}
