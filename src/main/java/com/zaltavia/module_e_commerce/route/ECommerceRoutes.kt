package com.zaltavia.module_e_commerce.route

import android.content.Context
import androidx.fragment.app.Fragment
import app.game.base.service.provider.ModuleProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.module_e_commerce.ui.module_2.fragment.E_C_1_RankListFragment
import com.zaltavia.module_e_commerce.ui.module_1.fragment.E_C_MineFragment
import com.zaltavia.module_e_commerce.ui.module_2.fragment.E_C_1_MineFragment

/**
 * The e-commerce pages that no screen of the code hosts, each under a route path, so that the
 * server's navigation config can show them as main-screen tabs.
 */
@Route(path = "/moduleECommerce/E_C_1_RankListFragment")
class RankListService : ModuleProvider {
    override fun init(context: Context?) {}
    override fun getFragment(): Fragment = E_C_1_RankListFragment.newInstance()
}

@Route(path = "/moduleECommerce/E_C_MineFragment")
class MineService : ModuleProvider {
    override fun init(context: Context?) {}
    override fun getFragment(): Fragment = E_C_MineFragment.newInstance()
}

@Route(path = "/moduleECommerce/E_C_1_MineFragment")
class Mine1Service : ModuleProvider {
    override fun init(context: Context?) {}
    override fun getFragment(): Fragment = E_C_1_MineFragment.newInstance()
}
