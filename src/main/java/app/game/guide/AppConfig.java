package app.game.guide;

/**
 * <p>
 * Build configuration constants.
 * </p>
 */
public final class AppConfig {

    /*
     * Package name of this module.
     */
    public static final String PACKAGE_NAME = "com.zaltavia.view";

    /*
     * Build variant.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * These switches are compile-time constants, so javac drops any code guarded by a false one.
     */
    public static final boolean ENABLE_DEBUG = false;

    public static final boolean ENABLE_LOG = false;

    public static final boolean ENABLE_ANALYTICS = false;
}
