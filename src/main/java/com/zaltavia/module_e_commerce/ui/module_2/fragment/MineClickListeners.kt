package com.zaltavia.module_e_commerce.ui.module_2.fragment

import android.view.View

// The e-commerce "Mine" tab's menu rows that open nothing, as in its other skin (E_C_MineFragment).

object WithdrawClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}

typealias OrderClickListener = WithdrawClickListener
typealias CollectClickListener = WithdrawClickListener
typealias AboutUsClickListener = WithdrawClickListener
typealias WriteOffClickListener = WithdrawClickListener
typealias FeedbackClickListener = WithdrawClickListener
typealias ContactUsClickListener = WithdrawClickListener
typealias RecommendSettingClickListener = WithdrawClickListener
