/*
 * Builds the settings screen: it shows the installed version name, sends each menu row to its
 * route through ARouterHelper, and handles update checks and logout. The update check runs in two
 * steps. A tap calls viewModel.checkUpdate(), and the result comes back through the LiveData from
 * getUpdateEvent, which observeViewModel subscribes to. If the server's version_number is above
 * the local version code, an UpdateDialog opens; otherwise a toast is shown. Logout clears the
 * "login_data_file" preferences and then navigates to the login route.
 */
package com.zaltavia.module_man_clothes.activity

import android.annotation.SuppressLint
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.sound.ARouterHelper
import app.text.DeviceUtils as AppUtils
import app.text.ToastUtils
import app.text.TopActivityUtils
import app.prefs.SpUtils
import app.dialog2.UpdateDialog
import com.zaltavia.frame.api.bean.UpdateVersionData
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.module_man_clothes.R
import com.zaltavia.module_man_clothes.mvvm.factory.HomeModelFactory
import com.zaltavia.module_man_clothes.mvvm.viewmodel.ClothesViewModel
import kotlinx.android.synthetic.main.activity_man_clothes_setting.*

class ClothesSettingActivity : BaseMvvmActivity<ViewDataBinding, ClothesViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_man_clothes_setting
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun getViewModelClass(): Class<ClothesViewModel> {
        return ClothesViewModel::class.java
    }

    override fun createViewModelFactory(): ViewModelProvider.Factory {
        return HomeModelFactory.getInstance(this.getApplication())!!
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        val versionName = AppUtils.getVersionName(this)
        // The label is a fixed Chinese prefix joined to the version name, which is why the
        // SetTextI18n lint warning is suppressed.
        tv_current_version.setText("当前版本$versionName")
    }

    override fun getToolbarTitle(): String {
        return "设置"
    }

    override fun initListener() {
        ll_about.setOnClickListener { ARouterHelper.navigate("/moduleDalneMex/about") }
        ll_suggestion.setOnClickListener { ARouterHelper.navigate("/moduleDalneMex/suggestion") }
        ll_privacy.setOnClickListener { ARouterHelper.navigate("/moduleDalneMex/privacy") }
        ll_user_agreement.setOnClickListener { ARouterHelper.navigate("/moduleDalneMex/userAgreement") }
        ll_unsubscribe.setOnClickListener { ARouterHelper.navigate("/moduleDalneMex/unsubscribe") }

        ll_update.setOnClickListener {
            // If viewModel is null the tap does nothing; otherwise the answer arrives later in the
            // observer registered in observeViewModel, not here.
            viewModel?.checkUpdate()
        }

        ll_logout.setOnClickListener {
            // 清空登录态
            SpUtils.getInstance("login_data_file").clear()
            // 跳转登录页
            ARouterHelper.navigate("/moduleLogin/main2")
            // The login route is requested before finishAll, so the navigation starts while this
            // activity still exists.
            finishAll()
        }
    }

    override fun observeViewModel() {
        viewModel?.getUpdateEvent()?.observe(this, object : Observer<UpdateVersionData.BusData> {
            override fun onChanged(it: UpdateVersionData.BusData) {
                // The check compares integer version numbers, not the version string. For example,
                // server 12 against local 11 opens the dialog, while 11 against 11 only shows the
                // toast.
                if (it.version_number > TopActivityUtils.getVersionCode()) {//有新版本
                    // The dialog receives the display version, its number, the release notes, a
                    // download address built by prefixing apk_url, and update_type.
                    UpdateDialog.show(
                        this@ClothesSettingActivity, "发现新版本", it.version,
                        it.version_number, it.content, "https://files.example/" + it.apk_url, it.update_type
                    )
                } else {//已是最新版本
                    ToastUtils.show("已是最新版本")
                }
            }
        })
    }

    override fun initData() {
    }
}
