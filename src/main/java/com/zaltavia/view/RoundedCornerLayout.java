/*
 * Clips the layout and its children to rounded corners of 4dp. Each draw renders everything into
 * an offscreen ARGB bitmap, then draws a mask over it with CLEAR mode, which erases the pixels
 * outside the rounded rectangle. The result is then drawn onto the real canvas. The mask is cached
 * and rebuilt only when the canvas size changes.
 */
package com.zaltavia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class RoundedCornerLayout extends FrameLayout {

    private static final float CORNER_RADIUS = 4.0f; // Corner radius in dp
    private Paint maskPaint;
    private Paint layerPaint;
    private float cornerRadius;
    private Bitmap maskBitmap;

    public RoundedCornerLayout(Context context) {
        super(context);
        initPaints(context, null, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs, defStyleAttr);
    }

    private void initPaints(Context context, AttributeSet attrs, int defStyleAttr) {
        // Converts the radius to pixels; at density 2.75, 4dp becomes 11px.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS, context.getResources().getDisplayMetrics());

        layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // With CLEAR, wherever the mask has alpha the layer's pixels become transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // A ViewGroup with willNotDraw set can skip draw(), so it is cleared here to make sure the
        // override runs.
        setWillNotDraw(false);
    }

    private Bitmap createMask(int width, int height) {
        // ALPHA_8 stores coverage only, which is all the mask needs.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);

        canvas.drawRect(0, 0, width, height, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Fills the whole rectangle and then clears the rounded rectangle, so only the four corner
        // regions stay opaque.
        canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, paint);

        return mask;
    }

    @Override
    public void draw(Canvas canvas) {
        // A full-size layer is allocated on every draw.
        Bitmap layerBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas layerCanvas = new Canvas(layerBitmap);

        // Children and background render into the layer, not the screen.
        super.draw(layerCanvas);

        // Built from the canvas size and rebuilt whenever that size changes.
        if (maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth()
                || maskBitmap.getHeight() != canvas.getHeight()) {
            maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
        }

        // Erases the corner pixels of the layer.
        layerCanvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.drawBitmap(layerBitmap, 0, 0, layerPaint);
    }
}
