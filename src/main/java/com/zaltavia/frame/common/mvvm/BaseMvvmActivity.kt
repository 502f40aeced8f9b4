/*
 * Builds a screen from a data-binding layout and a view model: dependencies are injected first,
 * then the layout is set and bound, and an activity-scoped ViewModelProvider hands back the view
 * model, which goes into the binding's variable when one is named. Each setting is read from a
 * preferred hook with a fallback, where 0 or null means unnamed. One loading dialog is made on
 * first use and reused.
 */
package com.zaltavia.frame.common.mvvm

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.sound.ActivityManager2
import com.alibaba.android.arouter.launcher.ARouter

/**
 * An activity with a layout and a view model. Subclasses name the layout, the view model's class
 * and its factory (each under one of several names), then onCreate runs initView, the listeners,
 * the observers and initData, in that order.
 */
abstract class BaseMvvmActivity<V : ViewDataBinding, VM : ViewModel> : AppCompatActivity() {
    @JvmField var binding: V? = null
    lateinit var viewModel: VM
    val mViewModel: VM get() = viewModel
    private var loadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
        // The first nonzero of getLayoutId and onBindLayout. DataBindingUtil goes through this
        // activity's own setContentView(int), so a subclass override of it shapes the content.
        binding = DataBindingUtil.setContentView<V>(this, if (getLayoutId() != 0) getLayoutId() else onBindLayout())
        // With all three hooks null, the provider below uses its default factory.
        val factory = getViewModelFactory() ?: createViewModelFactory() ?: onBindViewModelFactory()
        // When both hooks give null, the cast to Class<VM> fails and onCreate throws.
        val modelClass = getViewModelClass() ?: onBindViewModel()
        @Suppress("UNCHECKED_CAST")
        viewModel = (if (factory != null) ViewModelProvider(this, factory) else ViewModelProvider(this))
            .get(modelClass as Class<VM>)
        val variableId = if (getVariableId() != 0) getVariableId() else onBindVariableId()
        // Lets LiveData read in the layout update the views while the activity is active.
        binding?.lifecycleOwner = this
        if (variableId != 0) binding?.setVariable(variableId, viewModel)
        // The hooks run only after binding and viewModel are set. initData comes last, so its
        // first results reach observers that are already registered.
        initView()
        initListener()
        initObservers()
        observeViewModel()
        initViewObservable()
        initData()
    }

    open fun getLayoutId(): Int = 0
    open fun onBindLayout(): Int = 0
    open fun getViewModelClass(): Class<VM>? = null
    open fun onBindViewModel(): Class<VM>? = null
    open fun getViewModelFactory(): ViewModelProvider.Factory? = null
    open fun createViewModelFactory(): ViewModelProvider.Factory? = null
    open fun onBindViewModelFactory(): ViewModelProvider.Factory? = null
    open fun getVariableId(): Int = 0
    open fun onBindVariableId(): Int = 0
    /** The router fills the page's @Autowired fields (services, extras). */
    open fun injectDependencies() = ARouter.getInstance().inject(this)
    abstract fun initView()
    open fun initListener() {}
    open fun initObservers() {}
    open fun observeViewModel() {}
    open fun initViewObservable() {}
    open fun initData() {}
    open fun getToolbarTitle(): String = ""
    open fun getTitleResId(): Int = 0
    open fun isToolbarEnabled(): Boolean = false
    open fun isTitleBarVisible(): Boolean = false
    open fun isFitsSystemWindows(): Boolean = true

    /** A modal spinner while a request runs. */
    fun showDialog() {
        if (loadingDialog == null) {
            // Not cancelable, so the back key cannot dismiss the spinner while a request runs.
            loadingDialog = Dialog(this).apply { setContentView(ProgressBar(context)); setCancelable(false) }
        }
        loadingDialog?.show()
    }

    fun dismissDialog() {
        // Does nothing when showDialog never ran.
        loadingDialog?.dismiss()
    }

    fun finishActivity() = finish()

    fun finishAll() = ActivityManager2.getInstance().exitApp()
}
