package app.game.guessidiom.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import app.text.AppContextHolder;

/**
 * Font helpers for the mini-game module.
 *
 * <p>
 * All fonts are loaded from the module assets.
 * </p>
 */
public class AppFonts {

    /**
     * Load the DIN 1451 typeface.
     */
    public static Typeface loadDinRegular() {
        // Needs AppContextHolder to hold a context already, and the file must sit at this exact
        // path under the module assets.
        AssetManager assetManager = AppContextHolder.getContext().getAssets();
        return Typeface.createFromAsset(assetManager, "fonts/DIN1451.ttf");
    }

    /**
     * Load the DIN Pro Medium typeface.
     */
    public static Typeface loadDinMedium() {
        AssetManager assetManager = AppContextHolder.getContext().getAssets();
        return Typeface.createFromAsset(assetManager, "fonts/DINPro_Medium.ttf");
    }
}
