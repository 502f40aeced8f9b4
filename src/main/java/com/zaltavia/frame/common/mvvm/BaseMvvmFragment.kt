package com.zaltavia.frame.common.mvvm

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A lazily loading fragment with a layout, a view model and, where the layout has one, a binding.
 * Subclasses name each under one of several names: the layout (getLayoutId, onBindLayout,
 * getLayoutResId), the view model's class (getViewModelClass, onBindViewModel, getViewModel), its
 * factory (getViewModelFactory, createViewModelFactory, onBindViewModelFactory) and the binding
 * variable the view model goes in (getVariableId, onBindVariableId, getBindingVariable,
 * initVariableId, getViewModelId). The view model is made through the factory, then initView,
 * initData, initListener and the observers run, in that order.
 *
 * Each time the page comes into sight it hears onLazyLoad, loadData, onFragmentVisible,
 * onFragmentResume, onVisibleRefresh, onViewDestroyedChanged, onViewDestroyChanged and
 * onFragmentShow, with whether its view was made anew after an earlier one was destroyed; the
 * first time after its view was made also onLazyLoad(), loadData() and onLazyLoadEnd(). Leaving
 * sight it hears onFragmentPause and onInvisible. A title bar shows only for a page with a title.
 */
abstract class BaseMvvmFragment<V : ViewDataBinding, VM : ViewModel> : BaseFragment() {
    /** The view model; set before initView runs (a field, as Java subclasses read it). */
    @JvmField var viewModel: VM = notYet()
    /** The layout's binding, or null when the layout has no binding class. */
    @JvmField var binding: V? = null
    val mViewModel: VM get() = viewModel

    override fun makeView(inflater: LayoutInflater, container: ViewGroup?): View {
        val layoutId = listOf(getLayoutId(), onBindLayout(), getLayoutResId()).firstOrNull { it != 0 } ?: 0
        val factory = getViewModelFactory() ?: createViewModelFactory() ?: onBindViewModelFactory()
        val modelClass = getViewModelClass() ?: onBindViewModel() ?: getViewModel()
            ?: throw IllegalStateException("${javaClass.name} names no view model class")
        viewModel = (if (factory != null) ViewModelProvider(this, factory) else ViewModelProvider(this)).get(modelClass)

        val page: View
        val top = ArrayList<View>()
        if (enableToolbar() && isTitleBarVisible() && isShowTitleBar() && getTitle().isNotEmpty()) {
            top.add(PageFrame.toolbar(requireContext(), getTitle(), getMenuResId()) { goBack() })
        }
        if (getHeaderLayoutId() != 0) top.add(inflater.inflate(getHeaderLayoutId(), container, false))
        if (top.isEmpty()) {
            val (view, viewBinding) = PageFrame.inflateAlone<V>(inflater, layoutId, requireContext())
            page = view
            binding = viewBinding
        } else {
            val column = PageFrame.column(requireContext(), *top.toTypedArray())
            binding = PageFrame.inflateInto(inflater, layoutId, PageFrame.content(column))
            page = column
        }
        binding?.let {
            it.lifecycleOwner = this
            val variableId = listOf(getVariableId(), onBindVariableId(), getBindingVariable(), initVariableId(), getViewModelId())
                .firstOrNull { id -> id != 0 } ?: 0
            if (variableId != 0) it.setVariable(variableId, viewModel)
        }
        return page
    }

    override fun setUpView(view: View) {
        initView(view)
        initData()
        initListener()
        initViewObservable()
        initObserver()
        observeData()
        observeViewModel()
        observeLiveData()
        observeUserInfo()
        bindUserInfo()
    }

    override fun pageShown(first: Boolean, viewRemade: Boolean) {
        super.pageShown(first, viewRemade)
        if (isStatusBarEnabled()) activity?.window?.statusBarColor = getStatusBarColor()
        onLazyLoad(viewRemade)
        loadData(viewRemade)
        onFragmentVisible(viewRemade)
        onFragmentResume(viewRemade)
        onVisibleRefresh(viewRemade)
        onViewDestroyedChanged(viewRemade)
        onViewDestroyChanged(viewRemade)
        onFragmentShow(viewRemade)
        if (first) {
            onLazyLoad()
            loadData()
            onLazyLoadEnd()
        }
    }

    override fun pageHidden() {
        super.pageHidden()
        onInvisible()
    }

    // The layout, the view model and its factory, the binding variable (0: none).
    override fun getLayoutId(): Int = 0
    open fun onBindLayout(): Int = 0
    open fun getLayoutResId(): Int = 0
    open fun getHeaderLayoutId(): Int = 0
    open fun getEmptyLayoutId(): Int = 0
    open fun getViewModelClass(): Class<VM>? = null
    open fun onBindViewModel(): Class<VM>? = null
    open fun getViewModel(): Class<VM>? = null
    open fun getViewModelFactory(): ViewModelProvider.Factory? = null
    open fun createViewModelFactory(): ViewModelProvider.Factory? = null
    open fun onBindViewModelFactory(): ViewModelProvider.Factory? = null
    open fun getVariableId(): Int = 0
    open fun onBindVariableId(): Int = 0
    open fun getBindingVariable(): Int = 0
    open fun initVariableId(): Int = 0
    open fun getViewModelId(): Int = 0

    // Setting up the view, then the observers.
    override fun initView() {}
    open fun initView(view: View) = initView()
    override fun initData() {}
    open fun initViewObservable() {}
    open fun initObserver() {}
    open fun observeData() {}
    open fun observeViewModel() {}
    open fun observeLiveData() {}
    open fun observeUserInfo() {}
    open fun bindUserInfo() {}

    // Coming into sight and leaving it.
    open fun onLazyLoad() {}
    open fun onLazyLoad(isViewDestroyed: Boolean?) {}
    open fun loadData() {}
    open fun loadData(isViewDestroyed: Boolean?) {}
    open fun onLazyLoadEnd() {}
    open fun onFragmentVisible(isViewDestroyed: Boolean?) {}
    open fun onFragmentResume(isViewDestroyed: Boolean?) {}
    open fun onVisibleRefresh(isViewDestroyed: Boolean?) {}
    open fun onViewDestroyedChanged(isViewDestroyed: Boolean?) {}
    open fun onViewDestroyChanged(viewDestroy: Boolean?) {}
    open fun onFragmentShow(lazyLoad: Boolean?) {}
    open fun onInvisible() {}

    // The title bar and the status bar.
    open fun enableToolbar(): Boolean = true
    open fun isTitleBarVisible(): Boolean = true
    open fun isShowTitleBar(): Boolean = true
    open fun getTitle(): String = ""
    open fun getMenuResId(): Int = 0
    open fun isStatusBarEnabled(): Boolean = true
    open fun getStatusBarColor(): Int = activity?.window?.statusBarColor ?: Color.TRANSPARENT

    /** The kind of page, for a subclass that has several; 0 for the plain one. */
    open fun getPageType(): Int = 0

    fun finishActivity() {
        activity?.finish()
    }

    fun pop() = goBack()
}

/** Stands for a value that a field gets later, before it is read. */
@Suppress("UNCHECKED_CAST")
private fun <T> notYet(): T = null as T
