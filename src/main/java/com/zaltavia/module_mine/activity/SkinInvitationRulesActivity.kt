/*
 * Shows an invitation rules page with the title bar visible. The layout supplies the fixed text,
 * and initView fills two lines with sentences built by joining literal text with fragments
 * returned by StringLookup.get.
 */
package com.zaltavia.module_mine.activity

import android.annotation.SuppressLint
import app.text.StringLookup
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_mine.R
import com.alibaba.android.arouter.facade.annotation.Route
import kotlinx.android.synthetic.main.activity_rule.*

@Route(path = "/moduleMine/SkinInvitationRuleActivity", name = "规则邀请")
class SkinInvitationRulesActivity :BaseActivity(){

    override fun getLayoutId() = R.layout.activity_rule

    // The lint warning is suppressed because the text is built in code by concatenation rather
    // than from a resource with placeholders.
    @SuppressLint("SetTextI18n")
    override fun initView()  {
        // Each phrase is built from two lookups, such as "tx_t" followed by "tx_x", so changing
        // one key changes every sentence that uses it.
        tv_tx1.text = "②好友首次进行${StringLookup.get("tx_t")}${StringLookup.get("tx_x")}，您获得2元${StringLookup.get("jl_j")}${StringLookup.get("jl_l")}"
        tv_tx2.text = "5.${StringLookup.get("tx_t")}${StringLookup.get("tx_x")}${StringLookup.get("jl_j")}${StringLookup.get("jl_l")}仅限用户${StringLookup.get("ye_y")}${StringLookup.get("ye_e")}${StringLookup.get("tx_t")}${StringLookup.get("tx_x")}，所有${StringLookup.get("sy_s")}${StringLookup.get("sy_y")}均发放到个人${StringLookup.get("zh_z")}${StringLookup.get("zh_h")}，可直接${StringLookup.get("tx_t")}${StringLookup.get("tx_x")}；"

    }

    override fun isTitleBarVisible(): Boolean = true

    override fun initData() {
    }

}
