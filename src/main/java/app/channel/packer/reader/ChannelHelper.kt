package app.channel.packer.reader

import android.content.Context
import android.content.pm.PackageManager

/** The app's distribution channel, as its package declares it (meta-data "CHANNEL"), else the default given. */
object ChannelHelper {
    @JvmStatic
    fun getChannel(context: Context?, defaultChannel: String): String {
        if (context == null) return defaultChannel
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("CHANNEL") ?: defaultChannel
    }
}
