/*
 * Supplies LoginViewModel for the application, whatever class is asked for.
 */
package com.zaltavia.module_login.mvvm.factory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zaltavia.module_login.mvvm.viewmodel.LoginViewModel

class LoginModelFactory private constructor(private val application: Application) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked: asking for any class other than LoginViewModel fails only where the
     * result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LoginViewModel(application) as T

    companion object {
        @JvmStatic
        fun getInstance(application: Application): LoginModelFactory? = LoginModelFactory(application)
    }
}
