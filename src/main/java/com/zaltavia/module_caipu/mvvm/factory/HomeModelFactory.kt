package com.zaltavia.module_caipu.mvvm.factory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the recipe module's view models, each from the application. */
class HomeModelFactory private constructor(private val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(Application::class.java).newInstance(application)

    companion object {
        @JvmStatic
        fun getInstance(application: Application): HomeModelFactory? = HomeModelFactory(application)
    }
}
