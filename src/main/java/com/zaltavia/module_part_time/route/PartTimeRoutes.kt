/*
 * Registers eight ARouter providers, each pairing one route path with one fragment factory. A
 * caller that resolves a path gets the provider and asks getFragment for the tab page. Every init
 * is empty, so the providers hold no state and their methods can be called in any order.
 */
package com.zaltavia.module_part_time.route

import android.content.Context
import androidx.fragment.app.Fragment
import app.game.base.service.provider.ModuleProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.module_part_time.fragment.*

/**
 * The part-time pages that no screen of the code hosts, each under a route path, so that the
 * server's navigation config can show them as main-screen tabs.
 */
@Route(path = "/Modulecore_Part_Time/Skin4PartTimeFragment")
class Skin4PartTimeService : ModuleProvider {
    // Empty because the fragment factories below need no context.
    override fun init(context: Context?) {}
    override fun getFragment(): Fragment = Skin4PartTimeFragment.newInstance()
}

@Route(path = "/Modulecore_Part_Time/PartTimeStoreFragment1")
class PartTimeStore1Service : ModuleProvider {
    override fun init(context: Context?) {}
    override fun getFragment(): Fragment = PartTimeStoreFragment1.newInstance()
}

@Route(path = "/Modulecore_Part_Time/PartTimeStoreFragment2")
class PartTimeStore2Service : ModuleProvider {
    override fun init(context: Context?) {}
    /**
     * This provider and the store 3 and private-letter providers call getInstance rather than
     * newInstance; whether a fragment is shared or new is decided by that fragment class.
     */
    override fun getFragment(): Fragment = PartTimeStoreFragment2.getInstance()
}

@Route(path = "/Modulecore_Part_Time/PartTimeStoreFragment3")
class PartTimeStore3Service : ModuleProvider {
    override fun init(context: Context?) {}
    override fun getFragment(): Fragment = PartTimeStoreFragment3.getInstance()
}

@Route(path = "/Modulecore_Part_Time/Part_Time_AvocationFragment")
class AvocationService : ModuleProvider {
    override fun init(context: Context?) {}
    override fun getFragment(): Fragment = Part_Time_AvocationFragment.newInstance()
}

@Route(path = "/Modulecore_Part_Time/Part_Time_AvocationPrivateLetterFragment")
class PrivateLetterService : ModuleProvider {
    override fun init(context: Context?) {}
    override fun getFragment(): Fragment = Part_Time_AvocationPrivateLetterFragment.getInstance()
}

@Route(path = "/Modulecore_Part_Time/Part_Time_MineFragment")
class PartTimeMineService : ModuleProvider {
    override fun init(context: Context?) {}
    override fun getFragment(): Fragment = Part_Time_MineFragment.newInstance()
}

/**
 * The route string is the lookup key, so renaming it breaks every navigation entry that names the
 * old path.
 */
@Route(path = "/Modulecore_Part_Time/HomeFragment")
class PartTimeHomeService : ModuleProvider {
    override fun init(context: Context?) {}
    override fun getFragment(): Fragment = HomeFragment.newInstance()
}
