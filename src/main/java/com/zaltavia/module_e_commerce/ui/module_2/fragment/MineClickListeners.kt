package com.zaltavia.module_e_commerce.ui.module_2.fragment

import android.view.View

// The e-commerce "Mine" tab's menu rows that open nothing, as in its other skin (E_C_MineFragment).

object WithdrawClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}

object OrderClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}

object CollectClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}

object AboutUsClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}

object WriteOffClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}

object FeedbackClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}

object ContactUsClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}

object RecommendSettingClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
