package com.zaltavia.frame.common.helper

import android.content.Context

/**
 * Reads the device's advertising ids (OAID, VAID, AAID) through the phone maker's MSA service.
 * No MSA service answers here, so the ids are reported unsupported and empty.
 */
class OaidHelper(private val callback: IdsCallback) {
    interface IdsCallback {
        fun onOaidResult(isSupported: Boolean, oaid: String, vaid: String, aaid: String)
    }

    fun getDeviceIds(context: Context) {
        callback.onOaidResult(false, "", "", "")
    }
}
