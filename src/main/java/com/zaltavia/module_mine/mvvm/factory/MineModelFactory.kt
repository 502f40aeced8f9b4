/*
 * Builds this module's view models by reflection for ViewModelProvider, handing each the one
 * Application the factory was made with.
 */
package com.zaltavia.module_mine.mvvm.factory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes module_mine's view models, each over the application. */
class MineModelFactory private constructor(private val application: Application) : ViewModelProvider.Factory {
    /**
     * The model class needs a public constructor taking only an Application, or getConstructor
     * throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(Application::class.java).newInstance(application)

    companion object {
        // Makes a new factory on each call; create is the same call under another name.
        @JvmStatic
        fun getInstance(application: Application): MineModelFactory? = MineModelFactory(application)

        @JvmStatic
        fun create(application: Application): MineModelFactory? = getInstance(application)
    }
}
