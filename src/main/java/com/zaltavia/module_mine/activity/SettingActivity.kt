/*
 * Settings screen that shows the installed version name, two recommendation switches, an update
 * check and logout. Each switch is a pair of checked/unchecked ImageViews, with exactly one
 * visible, backed by a boolean in the default SPUtils store under is_recommend1 or is_recommend2.
 * Turning a switch off goes through a RecommendDialog confirmation, while turning it on applies at
 * once. The update check is split in two: the click only asks MineViewModel to check, and the
 * answer arrives through the update event observed in initViewObservable. Logout clears the
 * login_data_file store, routes to the login screen and finishes this activity.
 */
package com.zaltavia.module_mine.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zaltavia.frame.api.bean.UpdateVersionData
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.module_mine.R
import com.zaltavia.module_mine.mvvm.factory.MineModelFactory
import com.zaltavia.module_mine.mvvm.viewmodel.MineViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import app.sound.ARouterHelper
import app.prefs.SpUtils as SPUtils
import app.text.DeviceUtils as AppUtils
import app.text.TopActivityUtils
import app.text.ToastUtils
import app.dialog2.UpdateDialog
import app.lib.mine.dialog.RecommendDialog

@Route(path = "/moduleMine/MineSettingActivity", name = "设置页面")
class SettingActivity : BaseMvvmActivity<ViewDataBinding, MineViewModel>() {

    companion object {
        private val AboutClickListener = View.OnClickListener { }
        private val SuggestionClickListener = View.OnClickListener { }
        private val PrivacyClickListener = View.OnClickListener { }
        private val UserAgreementClickListener = View.OnClickListener { }
        private val UnsubscribeClickListener = View.OnClickListener { }
        private val PersonInfoCollectClickListener = View.OnClickListener { }
        private val OtherInfoCollectClickListener = View.OnClickListener { }
    }

    override fun initData() {

    }

    @SuppressLint("SetTextI18n")
    override fun initView() {

        val currentVersion = AppUtils.getVersionName(this)
        findViewById<TextView>(R.id.tv_current_version).setText("当前版本$currentVersion")

        // Defaults to true, so on a fresh install both switches show as on; the cast assumes
        // anything stored under this key is a Boolean.
        var isShowRecommend1 = SPUtils.getInstance()["is_recommend1", true] as Boolean
        if (isShowRecommend1) {
            // Only one image of each pair is visible at a time; every listener below flips both
            // images together to keep that.
            findViewById<ImageView>(R.id.iv_toggle1_checked).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_toggle1_unchecked).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_toggle1_checked).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_toggle1_unchecked).visibility = View.VISIBLE
        }

        var isShowRecommend2 = SPUtils.getInstance()["is_recommend2", true] as Boolean
        if (isShowRecommend2) {
            findViewById<ImageView>(R.id.iv_toggle2_checked).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_toggle2_unchecked).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_toggle2_checked).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_toggle2_unchecked).visibility = View.VISIBLE
        }
    }

    override fun initListener() {

        findViewById<LinearLayout>(R.id.ll_about).setOnClickListener(AboutClickListener)

        findViewById<LinearLayout>(R.id.ll_suggestion).setOnClickListener(SuggestionClickListener)

        findViewById<LinearLayout>(R.id.ll_privacy).setOnClickListener(PrivacyClickListener)

        findViewById<LinearLayout>(R.id.ll_user_agreement).setOnClickListener(UserAgreementClickListener)

        findViewById<LinearLayout>(R.id.ll_unsubscribe).setOnClickListener(UnsubscribeClickListener)

        findViewById<LinearLayout>(R.id.ll_update).setOnClickListener {

            // No result is handled here; the response comes back asynchronously through the
            // observer set up in initViewObservable.
            viewModel?.checkUpdateVersion()
        }

        findViewById<LinearLayout>(R.id.ll_logout).setOnClickListener {

            // Only the login_data_file store is cleared, so the recommendation switches kept in
            // the default store survive logout.
            SPUtils.getInstance("login_data_file").clear()
            ARouterHelper.navigate("/moduleLogin/main2")
            finishActivity()
        }

        // Turning off needs confirmation; if the dialog is closed without onConfirm, the view and
        // the stored value stay unchanged.
        findViewById<ImageView>(R.id.iv_toggle1_checked).setOnClickListener {

            RecommendDialog.show(this, "个性化内容推荐", "关闭后将无法为你推荐更多感兴趣的内容", object : RecommendDialog.Listener {
                override fun onConfirm() {

                    findViewById<ImageView>(R.id.iv_toggle1_checked).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_toggle1_unchecked).visibility = View.VISIBLE
                    // The preference is written only after the views are flipped, so the stored
                    // value always matches what was last shown.
                    SPUtils.getInstance().put("is_recommend1", false)
                }
            })
        }

        findViewById<ImageView>(R.id.iv_toggle2_checked).setOnClickListener {

            RecommendDialog.show(this, "个性化广告推荐", "关闭后将无法为你过滤更多不感兴趣的广告", object : RecommendDialog.Listener {
                override fun onConfirm() {

                    findViewById<ImageView>(R.id.iv_toggle2_checked).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_toggle2_unchecked).visibility = View.VISIBLE
                    SPUtils.getInstance().put("is_recommend2", false)
                }
            })
        }

        // Turning back on is applied immediately, with no dialog.
        findViewById<ImageView>(R.id.iv_toggle1_unchecked).setOnClickListener {

            findViewById<ImageView>(R.id.iv_toggle1_checked).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_toggle1_unchecked).visibility = View.GONE
            SPUtils.getInstance().put("is_recommend1", true)
        }

        findViewById<ImageView>(R.id.iv_toggle2_unchecked).setOnClickListener {

            findViewById<ImageView>(R.id.iv_toggle2_checked).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_toggle2_unchecked).visibility = View.GONE
            SPUtils.getInstance().put("is_recommend2", true)
        }

        findViewById<LinearLayout>(R.id.ll_person_information_collect).setOnClickListener(PersonInfoCollectClickListener)

        findViewById<LinearLayout>(R.id.ll_other_information_collect).setOnClickListener(OtherInfoCollectClickListener)
    }

    override fun onBindViewModelFactory(): ViewModelProvider.Factory {

        // The non-null assertion throws if the factory returns null.
        return MineModelFactory.getInstance(application)!!
    }

    override fun onBindViewModel(): Class<MineViewModel> {

        return MineViewModel::class.java
    }

    /**
     * The observer is bound to this activity's lifecycle, so it is registered once here and reacts
     * to every check the update row triggers.
     */
    override fun initViewObservable() {

        // 服务端版本号更高时弹出更新对话框
        viewModel?.getUpdateVersionEvent()?.observe(this, Observer<UpdateVersionData.BusData> {

            // Compares the server's numeric version_number with the local version code: server 12
            // against local 11 opens UpdateDialog, while 11 or lower shows the up-to-date toast.
            // The apk_url is appended to a fixed base address to form the download location.
            if (it.version_number > TopActivityUtils.getVersionCode()) {
                UpdateDialog.show(this, "发现新版本", it.version, it.version_number, it.content, "https://upload.example/" + it.apk_url, it.update_type)
            } else {
                ToastUtils.show("已是最新版本")
            }
        })
    }

    override fun getToolbarTitle(): String {

        return "设置"
    }

    override fun onBindLayout(): Int {

        return R.layout.activity_setting
    }

    override fun onBindVariableId(): Int {

        return 0
    }

}
