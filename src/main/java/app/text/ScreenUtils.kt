/*
 * Reads the display's pixel width and height from the application context's metrics; screenWidth
 * and screenHeight only delegate.
 */
package app.text

/**
 * 屏幕尺寸(像素)
 */
object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(): Int = AppContextHolder.getContext().resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = AppContextHolder.getContext().resources.displayMetrics.heightPixels

    @JvmStatic
    fun screenWidth(): Int = getScreenWidth()

    @JvmStatic
    fun screenHeight(): Int = getScreenHeight()
}
