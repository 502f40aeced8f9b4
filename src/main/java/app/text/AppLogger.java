/*
 * Writes to Logcat: e and error at error level, debug at debug level and log at info level. A null
 * message is written as the text "null".
 */
package app.text;

import android.util.Log;

public class AppLogger {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
