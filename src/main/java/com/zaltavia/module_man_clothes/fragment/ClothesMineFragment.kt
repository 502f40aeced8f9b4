/*
 * Builds the profile tab of the clothes module. It shows a random guest name, hides the publish
 * button and links each row to a destination screen or a shared listener. Setup happens in the
 * BaseMvvmFragment hooks that this class overrides, and the views come from the synthetic layout
 * accessors, so they are only usable once the layout from onBindLayout is inflated. Login goes
 * through ShareHelper with the WeChat platform. Only a completed login changes the screen: it
 * replaces the guest name and avatar, then hides the login button through changeLoginStatus. The
 * view model and factory are bound, but no observers are registered.
 */
package com.zaltavia.module_man_clothes.fragment

import android.annotation.SuppressLint
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_man_clothes.R
import com.zaltavia.module_man_clothes.activity.ClothesCouponActivity
import com.zaltavia.module_man_clothes.activity.ClothesMyOrderActivity
import com.zaltavia.module_man_clothes.activity.ClothesNoticeActivity
import com.zaltavia.module_man_clothes.activity.ClothesSettingActivity
import com.zaltavia.module_man_clothes.mvvm.factory.HomeModelFactory
import com.zaltavia.module_man_clothes.mvvm.viewmodel.ClothesViewModel

import app.sound.ARouterHelper
import app.text.image.ImageLoader
import app.dialog2.JumpLuckyBagDialog
import app.core.share.ShareHelper
import app.prefs.SpUtils as SPUtils
import kotlinx.android.synthetic.main.fragment_clothes_mine.*

class ClothesMineFragment : BaseMvvmFragment<ViewDataBinding, ClothesViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance() = ClothesMineFragment()
    }

    // Twenty fixed guest ids. initData shows one of them as the name until a completed login
    // replaces it.
    private val guestIds = arrayOf(
        "1000001", "1000002", "1000003", "1000004", "1000005",
        "1000006", "1000007", "1000008", "1000009", "1000010",
        "1000011", "1000012", "1000013", "1000014", "1000015",
        "1000016", "1000017", "1000018", "1000019", "1000020"
    )

    override fun onBindVariableId(): Int {
        return 0
    }

    override fun onBindLayout(): Int {
        return R.layout.fragment_clothes_mine
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // indices.random() picks uniformly over 0..19, so every id is equally likely; for example,
        // index 4 shows the label ending in 1000005.
        val randomIndex = (guestIds.indices).random()
        tv_name.text = "游客:${guestIds[randomIndex]}"
    }

    override fun initView() {
        // Both preferences are read with defaults. The casts assume the stored values are a
        // Boolean and an Int, so a value of another type under either key throws
        // ClassCastException.
        val skin = SPUtils.getInstance().get("is_skin", false) as Boolean
        val mineConfig = SPUtils.getInstance().get("key_config_navigation_mine_publish", 0) as Int?
        if (skin) {
            if (mineConfig == 1) {
                iv_fabu.visibility = View.GONE
            } else {
                iv_fabu.visibility = View.GONE
            }
        } else {
            iv_fabu.visibility = View.GONE
        }
    }

    override fun initListener() {
        iv_setting.setOnClickListener {
            ARouterHelper.startActivity(requireContext(), ClothesSettingActivity::class.java)
        }

        tv_login.setOnClickListener {
            // Only onComplete acts. The start, error and cancel callbacks leave the screen
            // unchanged, so a failed or cancelled login keeps the guest name and the login button.
            ShareHelper.login(requireActivity(), SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                override fun onStart(platform: SHARE_MEDIA?) {
                }

                override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>) {
                    // A missing key gives null here: a null name clears the name text, and a null
                    // avatar URL is passed on as an empty string.
                    var nickname = data["name"]
                    var icon = data["profile_image_url"]
                    tv_name.text = nickname
                    ImageLoader.getInstance().displayImage(requireContext(), icon ?: "", img_head)

                    // Runs after the name and avatar are set and hides the login button, so a
                    // login cannot be started again from this screen once one has completed.
                    changeLoginStatus()
                }

                override fun onError(platform: SHARE_MEDIA?, action: Int, throwable: Throwable?) {

                }

                override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                }

            })
        }

        // The four order rows open the same activity and differ only in the index they pass, 0 to
        // 3.
        ll_dfk.setOnClickListener {
            ARouterHelper.startActivityWithIndex(requireContext(), ClothesMyOrderActivity::class.java, 0)
        }
        ll_dfh.setOnClickListener {
            ARouterHelper.startActivityWithIndex(requireContext(), ClothesMyOrderActivity::class.java, 1)
        }
        ll_qbdd.setOnClickListener {
            ARouterHelper.startActivityWithIndex(requireContext(), ClothesMyOrderActivity::class.java, 2)
        }
        ll_shdd.setOnClickListener {
            ARouterHelper.startActivityWithIndex(requireContext(), ClothesMyOrderActivity::class.java, 3)
        }
        ll_yhq.setOnClickListener {
            ARouterHelper.startActivity(requireContext(), ClothesCouponActivity::class.java)
        }
        ll_kf.setOnClickListener(CustomerServiceClickListener)

        ll_gwxz.setOnClickListener {
            ARouterHelper.startActivity(requireContext(), ClothesNoticeActivity::class.java)
        }
        ll_hydj.setOnClickListener(UnderDevelopmentClickListener)

        // Navigation to the route happens only when the dialog invokes jump on this listener.
        iv_fabu.setOnClickListener {
            JumpLuckyBagDialog.showJumpLuckyBag(requireContext(), object :
                JumpLuckyBagDialog.JumpListener {
                override fun jump() {
                    ARouterHelper.navigate("/moduleCoreFindyr/LuckyBagActivity")
                }
            })
        }
    }

    private fun changeLoginStatus() {
        tv_login.visibility = View.GONE
    }

    override fun onBindViewModel(): Class<ClothesViewModel> {
        return ClothesViewModel::class.java
    }

    override fun onBindViewModelFactory(): ViewModelProvider.Factory {
        // The !! throws NullPointerException if the factory lookup returns null, so view model
        // creation fails instead of receiving null.
        return HomeModelFactory.getInstance(requireActivity().application)!!
    }

    override fun initViewObservable() {
    }
}
