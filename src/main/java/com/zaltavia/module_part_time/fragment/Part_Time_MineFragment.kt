/*
 * Builds the profile tab of the part-time module from the base fragment's hooks. initView sets the
 * publish image's visibility from stored flags. initData shows a guest name built from a random
 * code. initListener wires each row to a page, a dialog or a toast. Login starts when btnLogin is
 * tapped: a WEIXIN authorization runs through ShareHelper and, on success, overwrites the name, id
 * and avatar views. The random code is computed lazily once per fragment instance, so every label
 * that uses it shows the same number. All view lookups go through requireView(), so these hooks
 * only work while the fragment's view exists.
 */
package com.zaltavia.module_part_time.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.sound.ARouterHelper
import app.core.share.ShareHelper
import app.text.ToastUtils
import app.text.image.ImageLoader
import app.prefs.SpUtils
import app.dialog2.JumpLuckyBagDialog
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_part_time.Part_Time_OfficialAssistantActivity
import com.zaltavia.module_part_time.Part_time_EmptyActivity
import com.zaltavia.module_part_time.R
import com.zaltavia.module_part_time.mvvm.factory.HomeModelFactory
import com.zaltavia.module_part_time.mvvm.viewmodel.HomeViewModel
import com.zaltavia.module_part_time.widget.Part_Time_PublicDialog
import de.hdodenhof.circleimageview.CircleImageView

/**
 * @Description:  Fragment_Parttime_mine-我的
 */
class Part_Time_MineFragment : BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(): Part_Time_MineFragment {
            return Part_Time_MineFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.part_time_fragment_mine

    override fun initView() {
        // 发布
        val repostMeBeanS : Int? = SpUtils.getInstance().get("key_config_navigation_mine_publish", 0)


        // is_skin defaults to false when the key was never stored.
        val isSkin: Boolean = SpUtils.getInstance().get("is_skin", false)
        if (isSkin){
            if (repostMeBeanS==1){
               requireView().findViewById<ImageView>(R.id.iv_fabu).visibility = View.GONE
            }else{
                requireView().findViewById<ImageView>(R.id.iv_fabu).visibility = View.GONE
            }
        }else{
            requireView().findViewById<ImageView>(R.id.iv_fabu).visibility = View.GONE
        }
    }

    override fun initData() {
        // The code comes from the lazy property below, so this guest label and the later id label
        // share one value, e.g. 48213 gives the guest label and, after login, the id label with
        // the same 48213.
        requireView().findViewById<TextView>(R.id.tvName).text = "游客："+getRandomCode().toString()
    }

    override fun initListener() {

        // A tap does nothing unless tvId still shows the not-logged-in text; onComplete replaces
        // that text, so taps after a successful login are ignored.
        requireView().findViewById<LinearLayout>(R.id.btnLogin).setOnClickListener {
            val btnId = requireView().findViewById<TextView>(R.id.tvId)
            if (btnId.text.toString() != "点击登录") {
                return@setOnClickListener
            }
            // Requires an attached activity at click time because of activity!!; error and cancel
            // both end in the same failure toast, and only onComplete changes any view.
            ShareHelper.authorize(activity!!, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                override fun onStart(platform: SHARE_MEDIA?) {
                    ToastUtils.showToast("登录中...")
                }

                // The result arrives asynchronously, so it is ignored once the view or activity is
                // gone, and the avatar loads only when "iconurl" is present.
                override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
                    if (view == null || activity == null) return
                    // A key missing from the result map yields null, and the name is written to
                    // tvName as it is.
                    val title = data["name"]
                    val img = data["iconurl"]
                    requireView().findViewById<TextView>(R.id.tvName).text = title
                    // The id shown is the fragment's random code, not a value taken from the
                    // authorization data.
                    requireView().findViewById<TextView>(R.id.tvId).text = "id："+ getRandomCode().toString()
                    if (img != null) ImageLoader.getInstance().loadCircleImage(activity!!, img, requireView().findViewById<CircleImageView>(R.id.imgHead))

                }

                override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {

                    ToastUtils.showToast("登录失败")
                }

                override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                    ToastUtils.showToast("登录失败")
                }
            })
        }

        // 发布
        requireView().findViewById<LinearLayout>(R.id.btn_public).setOnClickListener {
            // Several rows open the same placeholder activity and differ only in the title passed
            // to it.
            ARouterHelper.startActivityWithTitle(requireActivity(), Part_time_EmptyActivity::class.java, "发布")
        }

        // 关注
        requireView().findViewById<LinearLayout>(R.id.btn_attention).setOnClickListener {
            ARouterHelper.startActivityWithTitle(requireActivity(), Part_time_EmptyActivity::class.java, "关注")
        }

        // 粉丝
        requireView().findViewById<LinearLayout>(R.id.btn_fenshi).setOnClickListener {
            ARouterHelper.startActivityWithTitle(requireActivity(), Part_time_EmptyActivity::class.java, "粉丝")
        }

        // 创作
        requireView().findViewById<TextView>(R.id.btn_creation).setOnClickListener {
            Part_Time_PublicDialog.show(requireActivity())
        }

        // 收藏
        requireView().findViewById<TextView>(R.id.btn_collect).setOnClickListener {
            ARouterHelper.startActivityWithTitle(requireActivity(), Part_time_EmptyActivity::class.java, "收藏")
        }

        // 点赞
        requireView().findViewById<TextView>(R.id.btn_dianzan).setOnClickListener {
            ARouterHelper.startActivityWithTitle(requireActivity(), Part_time_EmptyActivity::class.java, "点赞")
        }

        // 评论
        requireView().findViewById<TextView>(R.id.btn_comment).setOnClickListener {
            ARouterHelper.startActivityWithTitle(requireActivity(), Part_time_EmptyActivity::class.java, "评论")
        }

        // 领券
        requireView().findViewById<TextView>(R.id.btn_lq).setOnClickListener {
            ARouterHelper.startActivityWithTitle(requireActivity(), Part_time_EmptyActivity::class.java, "领券")
        }

        // 客服
        requireView().findViewById<TextView>(R.id.btn_kefu).setOnClickListener {
            // Customer service is the one row that opens its own activity without a title.
            ARouterHelper.startActivity(requireActivity(), Part_Time_OfficialAssistantActivity::class.java)
        }

        // 服装
        requireView().findViewById<TextView>(R.id.btn_fuzhuang).setOnClickListener {
            // This row and the next route by path string to the same details activity and differ
            // only in the title they pass.
            ARouterHelper.navigateWithTitle("/Modulecore_Part_Time/Part_Time_AvocationDetailsActivity", "鲸骑19元服装")
        }

        // 办公用品
        requireView().findViewById<TextView>(R.id.btn_bangongyongping).setOnClickListener {
            ARouterHelper.navigateWithTitle("/Modulecore_Part_Time/Part_Time_AvocationDetailsActivity", "奇心办公用品")
        }

        // 创建项目
        requireView().findViewById<LinearLayout>(R.id.btn_creat_project).setOnClickListener {
            // Creating a project and the sharing center only show a fixed level message; nothing
            // is opened.
            ToastUtils.showToast("该功能需要LV3才能使用，您当前的等级为LV1!")
        }

        // 共享中心
        requireView().findViewById<LinearLayout>(R.id.btn_sharing_center).setOnClickListener {
            ToastUtils.showToast("该功能需要LV3才能使用，您当前的等级为LV1!")
        }

        requireView().findViewById<ImageView>(R.id.iv_fabu).setOnClickListener {
            // The lucky-bag page opens only if the dialog calls jump().
            JumpLuckyBagDialog.showJumpLuckyBag(requireContext(), object : JumpLuckyBagDialog.JumpListener{
                override fun jump() {
                    ARouterHelper.navigate("/moduleCoreFindyr/LuckyBagActivity")
                }
            })
        }

        requireView().findViewById<ImageView>(R.id.iv_setting).setOnClickListener {
            ARouterHelper.navigate("/moduleMine/MineSettingActivity")
        }
    }

    override fun getPageType(): Int = 0
    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java
    override fun createViewModelFactory(): ViewModelProvider.Factory {
        // getInstance may return null by its type; the !! turns that into an exception when the
        // base class asks for the factory.
        return HomeModelFactory.getInstance(requireActivity().application)!!
    }

    /**
     * Nothing loads lazily here; all content is set in initView, initData and initListener.
     */
    override fun onLazyLoad() {

    }

    // 在Kotlin中使用随机数
    @get:JvmName("randomCodeLazy")
    private val randomCode: Int by lazy {
        (0..999999).random()
    }
    /**
     * The lazy property above picks a number from 0 to 999999 inclusive on first access and keeps
     * it, with no zero padding, so 4071 shows as 4071. Its JVM getter is renamed so it does not
     * clash with this getRandomCode function.
     */
    fun getRandomCode(): Int = randomCode

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
