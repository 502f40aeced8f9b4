/*
 * Wraps one SharedPreferences file per instance, opened in private mode through the app-wide
 * context from AppContextHolder. Every getInstance variant builds a new wrapper instead of caching
 * one. The generic get picks the matching getter from the runtime class of the default, and put
 * picks the setter from the class of the value. Each write goes through apply, so it is committed
 * to memory at once and written to disk asynchronously.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.text.AppContextHolder;

/**
 * SharedPreferences by file name; getInstance() is the app's default file. get and put take the
 * value's type from the default or the value given.
 */
public class SpUtils {
    private static final String DEFAULT_FILE = "sp_data";
    private final SharedPreferences prefs;

    private SpUtils(String name) {
        prefs = AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance() {
        return getInstance(DEFAULT_FILE);
    }

    public static SpUtils getInstance(String name) {
        return new SpUtils(name);
    }

    public static SpUtils getDefault() {
        return getInstance();
    }

    public static SpUtils getEditor(String name) {
        return getInstance(name);
    }

    public static SpUtils getPrefs(String name) {
        return getInstance(name);
    }

    public static SpUtils getSp(String name) {
        return getInstance(name);
    }

    public static SpUtils instance(String name) {
        return getInstance(name);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object value;
        if (defaultValue instanceof String) {
            value = prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            // If the key already holds a value of another type, this typed getter throws
            // ClassCastException instead of returning the default.
            value = prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = prefs.getFloat(key, (Float) defaultValue);
        } else {
            // With a null default or one of another type, the raw stored value comes back
            // unconverted, or the default when the key is missing. A mismatch with T then shows up
            // only as a ClassCastException where the caller uses the result.
            value = prefs.getAll().get(key);
            if (value == null) value = defaultValue;
        }
        return (T) value;
    }

    public <T> void put(String key, T value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A String, Set or any other object is stored as its toString() text, so a Set does
            // not become a string set. A null value is passed as a null string, which
            // SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    public void clearData() {
        clear();
    }
}
