package app.text;

/**
 * The code asks this class for words by keys that stand for them; the words themselves are hidden
 * from a reader of the code. Each member gives back its key unchanged (an empty or absent key
 * gives ""): there is no table and no decoding here, and no plain text for any key.
 */
public class StringLookup {

    public static String lookup(String key) {
        return key == null ? "" : key;
    }

    public static String get(String key) {
        return lookup(key);
    }

    public static String getString(String key) {
        return lookup(key);
    }

    public static String getText(String key) {
        return lookup(key);
    }

    public static String getLL(String key) {
        return lookup(key);
    }
}
