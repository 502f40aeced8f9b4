/*
 * One shared instance, reached through getInstance, instance() or the instance property, loads a
 * model into a view with Glide, optionally cropped to a circle. A null context or view makes a
 * load do nothing.
 */
package app.text.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * 图片加载 (Glide): 地址或资源加载进 ImageView, 可裁成圆形
 */
class ImageLoader private constructor() {

    fun loadImage(context: Context?, url: Any?, imageView: ImageView?) {
        if (context == null || imageView == null) return
        Glide.with(context).load(url).into(imageView)
    }

    fun displayImage(context: Context?, url: Any?, imageView: ImageView?) = loadImage(context, url, imageView)

    fun loadCircleImage(context: Context?, url: Any?, imageView: ImageView?) {
        if (context == null || imageView == null) return
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView)
    }

    companion object {
        private val INSTANCE = ImageLoader()

        @get:JvmName("instanceValue")
        val instance: ImageLoader get() = INSTANCE

        @JvmStatic
        fun getInstance(): ImageLoader = INSTANCE

        @JvmStatic
        fun instance(): ImageLoader = INSTANCE
    }
}
