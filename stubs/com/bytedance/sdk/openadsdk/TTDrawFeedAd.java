// Stand-in for the CSJ ad SDK's draw (full-screen vertical video) feed ad: a feed ad whose
// placeholder fills the size asked for; its GroMore info reports the eCPM once it has shown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {
    TTDrawFeedAd(Context context, AdSlot slot) {
        super(context, slot);
    }
}
