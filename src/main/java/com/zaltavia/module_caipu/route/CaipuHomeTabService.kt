package com.zaltavia.module_caipu.route

import android.content.Context
import androidx.fragment.app.Fragment
import app.game.base.service.provider.ModuleProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.module_caipu.fragment.HomeFragment

/**
 * The recipe home, which no screen of the code hosts, as a main-screen tab under its route path
 * (/moduleCaipu/HomeFragment is the recipe home's list service already).
 */
@Route(path = "/moduleCaipu/CaipuHomeFragment", name = "菜谱")
class CaipuHomeTabService : ModuleProvider {
    override fun init(context: Context?) {}

    override fun getFragment(): Fragment = HomeFragment.newInstance()
}
