package com.zaltavia.module_pet.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The pet home's view model: the page reads its data from assets and preferences, so it holds none. */
class HomeViewModel(application: Application) : AndroidViewModel(application)
