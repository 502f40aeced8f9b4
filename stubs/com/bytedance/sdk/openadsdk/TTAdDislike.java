// Stand-in for the CSJ ad SDK's dislike ("not interested") callback, reported by the placeholder's close mark.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
