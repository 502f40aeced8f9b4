/*
 * Shows a share sheet anchored to the bottom of the screen, over a dimmed background, that can be
 * dragged down to close. Taps are routed to the caller's ShareListener. Any of the five registered
 * buttons dismisses the sheet. Four of them also call the matching listener method, while
 * btn_cancel only closes it.
 */
package app.dialog2;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.zaltavia.view.R;

import per.goweii.anylayer.AnyLayer;

import per.goweii.anylayer.DragLayout;

public class ShareDialogHelper {
    /**
     * 打开分享弹窗
     */
    public static void showShareDialog(@NonNull Context context,@NonNull ShareListener shareListener) {


        AnyLayer.dialog(context)
                .contentView(R.layout.dialog_share)
                .backgroundDimDefault().dragDismiss(DragLayout.DragStyle.Bottom)
                .gravity(Gravity.BOTTOM).onClickToDismiss((v, vv) -> {
                            // The handler runs for the five ids passed after it. The one id
                            // without a branch here, btn_cancel, falls through, so that tap just
                            // dismisses.
                            int vid = vv.getId();
                            if (vid == R.id.btn_share_qq) {
                                shareListener.onQqShare();

                            } else if (vid == R.id.btn_share_qqzone) {
                                shareListener.onQqZoneShare();

                            } else if (vid == R.id.btn_share_wechat) {
                                shareListener.onShareWechat();

                            } else if (vid == R.id.btn_share_circle) {
                                shareListener.onShareWeCircle();
                            }

                        }, R.id.btn_share_qq,R.id.btn_share_qqzone,R.id.btn_share_wechat, R.id.btn_share_circle
                        , R.id.btn_cancel).show();

    }

    public interface ShareListener{

        void onQqShare();

        void onQqZoneShare();

        void onShareWechat();

        void onShareWeCircle();

    }
}
