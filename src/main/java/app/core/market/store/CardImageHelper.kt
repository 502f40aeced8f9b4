package app.core.market.store

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.text.ToastUtils

/** Opens the app's page in the phone's app market. */
object CardImageHelper {
    @JvmStatic
    fun openMarket(context: Context, packageName: String) {
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // market.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.show("未安装应用市场")
        }
    }
}
