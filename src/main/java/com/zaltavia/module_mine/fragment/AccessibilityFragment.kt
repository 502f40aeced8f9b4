/*
 * Provides a screen with two controls for this app's accessibility service. tv_open sends the user
 * to the system accessibility settings. is_open checks whether any enabled service belongs to this
 * app's package and toasts 已打开 or 未打开. Listeners are wired in initListener, which needs the
 * fragment's view to exist. initData and loadData do nothing, and MineViewModel is built through
 * MineModelFactory.
 */
package com.zaltavia.module_mine.fragment

import android.accessibilityservice.AccessibilityServiceInfo
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

import app.text.StatusBarHelper
import app.text.ToastUtils
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_mine.R
import com.zaltavia.module_mine.mvvm.factory.MineModelFactory
import com.zaltavia.module_mine.mvvm.viewmodel.MineViewModel

class AccessibilityFragment : BaseMvvmFragment<ViewDataBinding, MineViewModel>() {
    companion object {
        /**
         * JvmStatic lets Java callers write AccessibilityFragment.create() without going through
         * Companion.
         */
        @JvmStatic
        fun create() : AccessibilityFragment {
            return AccessibilityFragment()
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_accessibility
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {

    }

    override fun loadData() {
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun getViewModelClass(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        // The !! turns a null from getInstance into a NullPointerException, and requireActivity
        // throws if the fragment is not attached.
        return MineModelFactory.getInstance(requireActivity().application)!!
    }

    override fun initListener() {
        // requireView throws IllegalStateException unless the fragment's view has been created, so
        // these listeners can only be set once the view exists.
        requireView().findViewById<TextView>(R.id.tv_open).setOnClickListener {
            openAccessibilitySettings()
        }

        requireView().findViewById<TextView>(R.id.is_open).setOnClickListener {
            if (isServiceEnabled(requireContext(),requireActivity().packageName)){
                ToastUtils.show("已打开")
            }else{
                ToastUtils.show("未打开")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        StatusBarHelper.setStatusBar(requireActivity(), false)
    }

    // True when any enabled accessibility service belongs to the given package name
    private fun isServiceEnabled(context: Context, packageName: String): Boolean {
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // FEEDBACK_ALL_MASK asks for enabled services of every feedback type rather than one kind.
        val enabledServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
        if (enabledServices.size == 0) {
            return false
        }
        // With package a.b, an id a.b/.S matches, while a.bc/.S does not, because the slash must
        // follow the full package name.
        for (info in enabledServices) {
            // Service ids take the form package/class, so only the package part is compared.
            if (info.id.startsWith("$packageName/")) {
                return true
            }
        }
        return false
    }
    private fun openAccessibilitySettings() {
        val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
        // NEW_TASK starts the settings screen in its own task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }


}
