/*
 * Clickable text span that forwards clicks to an optional listener. It styles its text with a
 * color resource, a 16 dp size and no underline. Without a color argument it uses color_white.
 */
package app.view.common.span;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zaltavia.view.R;

public class ClickableLinkSpan extends ClickableSpan {
    public View.OnClickListener listener;
    private int colorRes;
    private Context context;

    public ClickableLinkSpan(Context context, View.OnClickListener listener) {
        this(context,listener,R.color.color_white);
    }

    /**
     * @param context 上下文
     * @param colorRes 所要显示的字体颜色
     */
    public ClickableLinkSpan(Context context,View.OnClickListener listener,int colorRes) {
        this.listener = listener;
        this.context = context;
        this.colorRes = colorRes;
    }


    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(context.getResources().getColor(colorRes));//设置文本颜色
        // dpToPx converts 16 dp to pixels: at density 3.0 that is 16 × 3.0 + 0.5 = 48.5, truncated
        // to 48.
        ds.setTextSize(dpToPx(16));
        ds.setUnderlineText(false); //去掉下划线
    }

    public static int dpToPx(float dp) {
        // Uses the system display metrics rather than the span's context, and adds 0.5 before the
        // int cast so the result rounds to the nearest pixel.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
