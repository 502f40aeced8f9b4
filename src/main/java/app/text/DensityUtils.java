/*
 * Converts between dp, sp and pixels. The overloads without a Context read metrics from the
 * holder's application, while the Context overloads use that context's metrics.
 */
package app.text;

import android.content.Context;

/**
 * dp, sp and px conversions at the application's display density.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * density() + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int sp2px(float sp) {
        // scaledDensity follows the user's font size setting.
        return (int) (sp * AppContextHolder.getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float pxToDp(int px) {
        return px2dp(px);
    }

    public static float px2dp(float px) {
        return px / density();
    }

    public static float px2dp(int px) {
        return px / density();
    }

    private static float density() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics().density;
    }
}
