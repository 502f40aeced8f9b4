package app.text;

/**
 * dp, sp and px conversions at the application's display density.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        return (int) (dp * density() + 0.5f);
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
