/*
 * Fragment for the user's own page. It gets its view model from MineModelFactory, fills the fixed
 * views and the recommendation toggle in initView, and wires click handlers in initListener.
 * Profile fields are redrawn each time userInfoLiveData emits. The update row calls checkUpdate,
 * and the result comes back through updateLiveData, which either opens UpdateDialog or shows a
 * toast. The preference key "is_recommend1" is shared state: initView reads it and the two toggle
 * icons write it.
 */
package com.zaltavia.module_mine.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.zaltavia.frame.api.bean.AnswerUserInfoData
import com.zaltavia.frame.api.bean.UpdateVersionData
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_mine.R
import com.zaltavia.module_mine.fragment.Mine94Fragment.SettingClickListener as HeadClickListener
import com.zaltavia.module_mine.fragment.Mine94Fragment.WithdrawClickListener
import com.zaltavia.module_mine.fragment.UserAgreementClickListener as AgreementClickListener
import com.zaltavia.module_mine.mvvm.factory.MineModelFactory
import com.zaltavia.module_mine.mvvm.viewmodel.MineViewModel
import de.hdodenhof.circleimageview.CircleImageView
import app.sound.ARouterHelper
import app.text.DeviceUtils as AppUtils
import app.core.util.MoneyFormatter as MoneyUtils
import app.text.StatusBarHelper
import app.text.StringLookup
import app.text.ToastUtils
import app.text.TopActivityUtils
import app.prefs.SpUtils as SPUtils
import app.dialog2.UpdateDialog
import app.ads.gromore.CoinService
import app.ads.gromore.CoinService.CoinServiceCallback as ResultCallback
import app.ads.AdConfig
import app.core.mine.dialog.ConfirmDialog

class MineAnswerFragment : BaseMvvmFragment<ViewDataBinding, MineViewModel>() {


    /**
     * Factory with no arguments; the fragment carries no argument bundle.
     */
    companion object {
        @JvmStatic
        fun newInstance(): MineAnswerFragment = MineAnswerFragment()
    }

    /**
     * Builds a new CoinService on every call and initialises it with the full-media id from
     * AdConfig. It is called once per initView, so each new view starts another instance.
     */
    private fun initSdk() {
        CoinService().init(
            requireContext(),
            AdConfig.getFullMediaId(),
            ResultCallback()
        )
    }


    /**
     * The return type is non-null, so a missing factory is turned into a NullPointerException here
     * rather than being passed on as null.
     */
    override fun getViewModelFactory(): ViewModelProvider.Factory {
        val factory = MineModelFactory.getInstance(requireActivity().application)
        if (factory == null) {
            throw NullPointerException()
        } else {
            return factory
        }
    }

    override fun getEmptyLayoutId(): Int = 0

    override fun getLayoutId(): Int = R.layout.fragment_answer_mine

    /**
     * Runs the base handling first, then asks the view model to refresh whatever the flag's value
     * is (true, false or null). If viewModel is null, the safe call skips the refresh.
     */
    override fun onViewDestroyChanged(viewDestroy: Boolean?) {
        super.onViewDestroyChanged(viewDestroy)
        viewModel?.refresh()
    }

    override fun getViewModelClass(): Class<MineViewModel> = MineViewModel::class.java

    @SuppressLint("SetTextI18n")
    override fun observeLiveData() {
        // The observer is bound to the fragment itself, and each emission looks views up through
        // requireView. The view must therefore exist when data arrives, otherwise requireView
        // throws.
        viewModel?.userInfoLiveData?.observe(this, object : Observer<AnswerUserInfoData> {
            override fun onChanged(data: AnswerUserInfoData) {

                // Glide.with(it) ties the avatar request to the image view it loads into.
                requireView().findViewById<CircleImageView>(R.id.img_head).let {
                    Glide.with(it).load(data.headimgurl).into(it)
                }


                requireView().findViewById<TextView>(R.id.tv_name).let { it1 ->
                    it1.text = data.nickname
                }

                // Built by string concatenation, so an id of 1024 shows as "ID：1024" and a null id
                // shows as "ID：null".
                requireView().findViewById<TextView>(R.id.tv_id).let { it1 ->
                    it1.text = "ID：" + data.id
                }


                // Only the balance goes through MoneyFormatter; coin and bsn are shown exactly as
                // received.
                requireView().findViewById<TextView>(R.id.tv_balance).let { it1 ->
                    it1.text = MoneyUtils.format(data.balance)
                }

                requireView().findViewById<TextView>(R.id.tv_coins).let { it1 ->
                    it1.text = data.coin
                }


                requireView().findViewById<TextView>(R.id.tv_bsn).let { it1 ->
                    it1.text = data.bsn
                }

                // The listener is replaced on every emission so that copying always uses the
                // latest data's id.
                requireView().findViewById<TextView>(R.id.tv_copy)
                    .setOnClickListener(CopyIdClickListener(data))
            }
        })
        viewModel?.updateLiveData?.observe(this, object : Observer<UpdateVersionData.BusData> {
            override fun onChanged(data: UpdateVersionData.BusData) {
                // Compares the server's version_number with the installed version code. For
                // example, server 12 against installed 11 opens the dialog, while 11 against 11
                // only shows the toast.
                if (data.version_number > TopActivityUtils.getVersionCode()) {
                    // The apk_url is appended to a fixed base address to form the download
                    // location, and update_type is passed through unchanged.
                    UpdateDialog
                        .show(
                            requireActivity(), "发现新版本",
                            data.version, data.version_number, data.content,
                            "http://files.example/" + data.apk_url, data.update_type
                        )
                } else {
                    ToastUtils.show("已是最新版本")
                }
            }
        })

    }

    /**
     * The avatar reuses Mine94Fragment's SettingClickListener under the alias HeadClickListener.
     * The other row listeners are shared objects passed as they are.
     */
    override fun initListener() {
        requireView().findViewById<CircleImageView>(R.id.img_head)
            .setOnClickListener(HeadClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_withdraw)
            .setOnClickListener(WithdrawClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_coin)
            .setOnClickListener(CoinClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_suggestion)
            .setOnClickListener(SuggestionClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_privacy)
            .setOnClickListener(PrivacyClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_user_agreement)
            .setOnClickListener(AgreementClickListener)
        // This id is looked up as a TextView, so the layout must declare it on a TextView or a
        // subclass, or the cast fails.
        requireView().findViewById<TextView>(R.id.ll_unsubscribe)
            .setOnClickListener(UnsubscribeClickListener)


        requireView().findViewById<LinearLayout>(R.id.ll_update).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // No result is returned here; the outcome arrives in the updateLiveData observer.
                viewModel?.checkUpdate()
            }

        })

        requireView().findViewById<LinearLayout>(R.id.ll_logout).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Clears the stored login data first, then navigates to the login route, then
                // calls finishActivity.
                SPUtils.getSp("login_data_file").clear()
                ARouterHelper.navigate("/moduleLogin/main2")
                finishActivity()
            }

        })



        // Switching off needs confirmation. Only onConfirm swaps the icons and stores false;
        // dismissing the dialog leaves both the icons and the preference unchanged.
        requireView().findViewById<ImageView>(R.id.iv_toggle_checked).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                ConfirmDialog.show(requireContext(), "个性化内容推荐", "关闭后将无法为你推荐更多感兴趣的内容", object :
                    ConfirmDialog.Callback {
                    override fun onConfirm() {
                        requireView().findViewById<ImageView>(R.id.iv_toggle_checked)
                            .visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_toggle_unchecked)
                            .visibility = View.VISIBLE
                        // Same key that initView reads, so the choice survives the next view
                        // creation.
                        SPUtils.getInstance().put("is_recommend1", false)
                    }
                })



            }

        })
        // Switching back on happens at once, with no dialog, and stores true.
        requireView().findViewById<ImageView>(R.id.iv_toggle_unchecked).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<ImageView>(R.id.iv_toggle_checked).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_toggle_unchecked).visibility =
                    View.GONE
                SPUtils.getInstance().put("is_recommend1", true)
            }

        })


    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Sets translucency on the host activity, so the setting persists after this fragment
        // leaves.
        StatusBarHelper.setTranslucent(requireActivity(), false)

        Glide.with(requireContext()).load("http://files.example/files/20221008/txbj.png").into(requireView().findViewById<ImageView>(R.id.iv_bg1))
        Glide.with(requireContext()).load("http://files.example/files/20221008/xbj.png").into(requireView().findViewById<ImageView>(R.id.iv_bg2))
        // Both labels get identical text assembled from the two StringLookup entries.
        requireView().findViewById<TextView>(R.id.tv_tx1).let {
                it.text = "去${StringLookup.get("tx_t")}${StringLookup.get("tx_x")} >"
        }
        requireView().findViewById<TextView>(R.id.tv_tx2).let {
            it.text = "去${StringLookup.get("tx_t")}${StringLookup.get("tx_x")} >"
        }
        requireView().findViewById<TextView>(R.id.tv_current_version).let { it1 ->
            it1.text = "当前版本${AppUtils.getVersionName(requireContext())}"
        }
        // Defaults to true when the key has never been written, so on first run the checked icon
        // is shown.
        val recommend = SPUtils.getInstance().get("is_recommend1", true)
        if (recommend) {
            requireView().findViewById<ImageView>(R.id.iv_toggle_checked).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_toggle_unchecked).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_toggle_checked).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_toggle_unchecked).visibility =
                View.VISIBLE
        }


        // Runs last, after all views are populated.
        initSdk()
    }

    /**
     * Nothing is done when lazy loading ends.
     */
    override fun onLazyLoadEnd() {}



}
