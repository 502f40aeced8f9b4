package com.zaltavia.module_man_clothes.route

import android.content.Context
import androidx.fragment.app.Fragment
import app.game.base.service.provider.ModuleProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.module_man_clothes.fragment.ClothesMineFragment
import com.zaltavia.module_man_clothes.fragment.ClothesStoreFragment

/**
 * The men's-clothes pages that no screen of the code hosts, each under a route path, so that the
 * server's navigation config can show them as main-screen tabs.
 */
@Route(path = "/moduleManClothes/ClothesMineFragment")
class ClothesMineService : ModuleProvider {
    override fun init(context: Context?) {}
    override fun getFragment(): Fragment = ClothesMineFragment.newInstance()
}

@Route(path = "/moduleManClothes/ClothesStoreFragment")
class ClothesStoreService : ModuleProvider {
    override fun init(context: Context?) {}
    override fun getFragment(): Fragment = ClothesStoreFragment.newInstance()
}
