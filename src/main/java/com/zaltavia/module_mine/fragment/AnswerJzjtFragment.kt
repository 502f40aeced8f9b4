/*
 * Shows a withdrawal screen with the task balance from the shared MineViewModel and a button that
 * starts a withdrawal. initView builds its labels by joining StringLookup entries with literal
 * text. A tap on withdraw calls viewModel.withdraw; the withdrawSuccess observer then shows a
 * toast and reloads user info, and the userInfoData observer updates the balance in turn.
 */
package com.zaltavia.module_mine.fragment

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.core.util.MoneyFormatter
import app.text.StatusBarHelper
import app.text.StringLookup
import app.text.ToastUtils
import com.bumptech.glide.Glide
import com.zaltavia.frame.api.bean.AnswerUserInfoData
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_mine.R
import com.zaltavia.module_mine.mvvm.factory.MineModelFactory
import com.zaltavia.module_mine.mvvm.viewmodel.MineViewModel
import kotlin.jvm.JvmStatic

class AnswerJzjtFragment : BaseMvvmFragment<ViewDataBinding, MineViewModel>() {

    override fun onBindVariableId(): Int = 0

    override fun onBindLayout(): Int = R.layout.fragment_answer_jzjt

    override fun onBindViewModel(): Class<MineViewModel> = MineViewModel::class.java

    override fun onBindViewModelFactory(): ViewModelProvider.Factory =
        MineModelFactory.getInstance(requireActivity().application)!!

    @SuppressLint("SetTextI18n")
    override fun initView() {
        StatusBarHelper.setDarkMode(requireActivity(), false)

        // Both background images are fetched by Glide from remote addresses and set into their
        // ImageViews once they load.
        Glide.with(requireContext()).load("http://cdn.example/files/20221008/shang.png")
            .into(requireView().findViewById<ImageView>(R.id.iv_bg1))
        Glide.with(requireContext()).load("http://cdn.example/files/20221008/hksj.png")
            .into(requireView().findViewById<ImageView>(R.id.iv_bg2))

        // All three go labels get the same text: a literal prefix plus the same two lookups.
        // tv_dz1 and tv_dz2 reuse one other pair of lookups inside longer literal sentences.
        requireView().findViewById<TextView>(R.id.tv_zq1).text =
            "去" + StringLookup.lookup("zq_z") + StringLookup.lookup("zq_q")
        requireView().findViewById<TextView>(R.id.tv_zq2).text =
            "去" + StringLookup.lookup("zq_z") + StringLookup.lookup("zq_q")
        requireView().findViewById<TextView>(R.id.tv_zq3).text =
            "去" + StringLookup.lookup("zq_z") + StringLookup.lookup("zq_q")
        requireView().findViewById<TextView>(R.id.tv_dz1).text =
            "即赚即提 实时" + StringLookup.lookup("dz_d") + StringLookup.lookup("dz_z")
        requireView().findViewById<TextView>(R.id.tv_dz2).text =
            "每日限提3次，100元以上需人工审核（次日" + StringLookup.lookup("dz_d") + StringLookup.lookup("dz_z") + "）"
        requireView().findViewById<TextView>(R.id.tv_yue).text =
            StringLookup.lookup("rw_r") + StringLookup.lookup("rw_w") + StringLookup.lookup("ye_y") + StringLookup.lookup(
                "ye_e")
    }

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            pop()
        }

        requireView().findViewById<ImageView>(R.id.iv_withdraw_record).setOnClickListener {
        }

        requireView().findViewById<ImageView>(R.id.iv_withdraw).setOnClickListener {
            // The outcome does not come back from this call; it arrives through the
            // withdrawSuccess observer in initViewObservable.
            viewModel.withdraw()
        }

        requireView().findViewById<LinearLayout>(R.id.ll_go1).setOnClickListener {
        }
        requireView().findViewById<LinearLayout>(R.id.ll_go2).setOnClickListener {
        }
        requireView().findViewById<LinearLayout>(R.id.ll_go3).setOnClickListener {
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initViewObservable() {
        viewModel?.userInfoData?.observe(
            this,
            object : Observer<AnswerUserInfoData> {
                override fun onChanged(data: AnswerUserInfoData) {
                    // This screen shows task_balance, not the balance field used on the challenge
                    // screen, and formats it with MoneyFormatter.
                    requireView().findViewById<TextView>(R.id.tv_balance).text =
                        MoneyFormatter.format(data.task_balance)
                }
            })
        viewModel?.withdrawSuccess?.observe(
            this,
            object : Observer<Any> {
                // The emitted value is ignored, so any emission counts as a success. The reload of
                // user info then refreshes the balance through the observer above.
                override fun onChanged(t: Any?) {
                    ToastUtils.show(StringLookup.lookup("tx_t") + StringLookup.lookup("tx_x") + "成功")
                    viewModel?.loadUserInfo()
                }
            })
    }

    override fun loadData(isViewDestroyed: Boolean?) {
        // Only user info is requested here; later balance refreshes after a withdrawal are driven
        // by the withdrawSuccess observer.
        super.loadData(isViewDestroyed)
        viewModel?.loadUserInfo()
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun newInstance() = AnswerJzjtFragment()
    }
}
