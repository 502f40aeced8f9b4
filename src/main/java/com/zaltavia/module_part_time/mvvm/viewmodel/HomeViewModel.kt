package com.zaltavia.module_part_time.mvvm.viewmodel

import android.app.Application
import com.zaltavia.frame.common.mvvm.viewmodel.BaseViewModel

/** The part-time pages' view model: their data is local (assets), so it holds no requests. */
class HomeViewModel(application: Application) : BaseViewModel<Any>(application, null)
