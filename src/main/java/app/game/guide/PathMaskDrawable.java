/*
 * Wraps another drawable and cuts a hole in it shaped by a mask path. draw stretches the wrapped
 * drawable to this drawable's bounds and paints it into an offscreen layer. It then clears the
 * mask area in that layer before compositing. Opacity, alpha and color filter are passed straight
 * to the wrapped drawable.
 */
package app.game.guide;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.text.AppLogger;

public class PathMaskDrawable extends Drawable {

    private Drawable drawable;

    public void setMaskPath(Path maskPath) {
        this.maskPath = maskPath;
    }

    /**
     * Starts as a 50×50 rectangle at the top-left, in canvas pixels, until setMaskPath replaces
     * it. A null or empty path turns masking off.
     */
    private Path maskPath = new Path();
    private Paint paint;

    public PathMaskDrawable(Drawable drawable) {
        super();
        this.drawable = drawable;
        maskPath.addRect(0, 0, 50, 50, Path.Direction.CW);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffffffff);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        drawable.setBounds(this.getBounds());
        AppLogger.debug("draw", "------");
        if (maskPath != null && !maskPath.isEmpty()) {
            AppLogger.debug("draw", "------2222222222222");
            // The offscreen layer makes CLEAR erase only the wrapped drawable's pixels, not what
            // is already on the canvas underneath.
            int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
            // 绘制原始图形(一定要先绘制，否则干不过遮罩)
            drawable.draw(canvas);
            // 绘制遮罩图形
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPath(maskPath, paint);
            // Reset so that the shared paint carries no xfermode into the next saveLayer call,
            // which reuses it.
            paint.setXfermode(null);
            // 还原画布
            canvas.restoreToCount(saveCount);
        } else {
            AppLogger.debug("draw", "------1111111");
            drawable.draw(canvas);
        }
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }
}
