/*
 * Builds view models by reflection, passing the application and a new GglModel to each.
 */
package com.zaltavia.module_ggl.mvvm.factory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.ggl.mvvm.model.GglModel

/** Makes the scratch card's view model over its model. */
class GglModelFactory private constructor(private val application: Application) : ViewModelProvider.Factory {
    /**
     * The requested class needs a public (Application, GglModel) constructor, or getConstructor
     * throws NoSuchMethodException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(Application::class.java, GglModel::class.java).newInstance(application, GglModel())

    companion object {
        // Each call makes a new factory; none is cached.
        @JvmStatic
        fun getInstance(application: Application): GglModelFactory = GglModelFactory(application)
    }
}
