/*
 * Reads strings, colors and asset text through the holder's application context. read, readText
 * and readAssetFile all delegate to readAsset.
 */
package app.text;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the application's resources and assets.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return AppContextHolder.getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return AppContextHolder.getContext().getResources().getColor(resId);
    }

    /** The asset's text, or "" when it can't be read. */
    public static String readAsset(String fileName) {
        // try-with-resources closes the stream on success and on failure.
        try (InputStream in = AppContextHolder.getContext().getAssets().open(fileName)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            AppLogger.e("ResourceUtils", "readAsset " + fileName + ": " + e);
            // A missing or unreadable asset gives "" just as an empty one does, so callers can't
            // tell them apart; only the failure is logged.
            return "";
        }
    }

    public static String read(String fileName) {
        return readAsset(fileName);
    }

    public static String readText(String fileName) {
        return readAsset(fileName);
    }

    public static String readAssetFile(String fileName) {
        return readAsset(fileName);
    }
}
