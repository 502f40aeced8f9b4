// Stand-in for the CSJ ad SDK's constants: the video orientations and the show scene the code names.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
