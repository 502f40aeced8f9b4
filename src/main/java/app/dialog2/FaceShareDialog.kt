/*
 * Opens a dimmed bottom sheet through AnyLayer for sharing a face image and routes taps on its
 * rows to a FaceShareListener. show registers FaceShareClickListener for five view ids through
 * onClickToDismiss, so a tap on any of them closes the layer. FaceShareImageBinder is installed as
 * the layer's data binder to load the preview picture into iv_pic. Nothing is kept between calls.
 */
package app.dialog2

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zaltavia.view.R
import app.common.utils.image.BitmapUtil
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer
import per.goweii.anylayer.DragLayout

object FaceShareDialog {

    interface FaceShareListener {
        fun onShareWechat()

        fun onShareQq()

        fun onShareCircle()

        fun onShareDownLoad()
    }


    /**
     * 分享面单点击监听
     */
    class FaceShareClickListener internal constructor(private val listener: FaceShareListener) :
        Layer.OnClickListener {
        override fun onClick(holder: Layer?, v: View?) {
            val id = v?.id
            // tv_cancel is registered for dismissal but has no branch here, so it only closes the
            // layer; a null view gives a null id and matches no branch.
            when (id) {
                R.id.ll_wechat -> listener.onShareWechat()
                R.id.ll_qq -> listener.onShareQq()
                R.id.ll_circle -> listener.onShareCircle()
                R.id.ll_download -> listener.onShareDownLoad()
            }
        }
    }

    /**
     * 面单分享绑定
     */
    class FaceShareImageBinder internal constructor(
        private val imageUrl: String,
        private val context: Context
    ) : Layer.DataBinder {
        override fun bindData(holder: Layer?) {
            // imageUrl is split on commas and only the second element is loaded, for example
            // "a,b,c" loads getFullUrl("b"); a string without a comma leaves iv_pic unchanged.
            if ((imageUrl.split(",")).size >= 2) {
                Glide.with(context).load(BitmapUtil.getFullUrl(imageUrl.split(",")[1]))
                    .into(holder!!.getView<ImageView>(R.id.iv_pic))
            }
        }
    }


    fun show(context: Context, imageUrl: String, listener: FaceShareListener) {
        // Outside touches and a downward drag also dismiss the layer, without any listener
        // callback.
        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_invitation_face_share)
            .backgroundDimDefault()
            .cancelableOnTouchOutside(true)
            .dragDismiss(DragLayout.DragStyle.Bottom)
            .onClickToDismiss(
                FaceShareClickListener(listener),
                R.id.ll_wechat,
                R.id.ll_qq,
                R.id.ll_circle,
                R.id.ll_download,
                R.id.tv_cancel
            )
            .bindData(
                FaceShareImageBinder(
                    imageUrl,
                    context
                )
            )
            .show()
    }

}
