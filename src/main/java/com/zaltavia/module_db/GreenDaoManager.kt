package com.zaltavia.module_db

import android.app.Application

/** Holds the application for the app's local database; no table is used yet. */
object GreenDaoManager {
    private var application: Application? = null

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }
}
