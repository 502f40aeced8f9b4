/*
 * Registers module_mine fragments with ARouter as ModuleProvider services, each under its own
 * route path, so a host that looks up the path gets the fragment from getFragment. Each init is
 * empty, no state is held, and each getFragment call goes to the fragment's own factory afresh.
 */
package com.zaltavia.module_mine.route

import android.content.Context
import androidx.fragment.app.Fragment
import app.game.base.service.provider.ModuleProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.module_mine.fragment.AccessibilityFragment
import com.zaltavia.module_mine.fragment.AnswerChallengeFragment
import com.zaltavia.module_mine.fragment.AnswerJzjtFragment
import com.zaltavia.module_mine.fragment.Mine94Fragment
import com.zaltavia.module_mine.fragment.Mine96Fragment
import com.zaltavia.module_mine.fragment.MineFragment7
import com.zaltavia.module_mine.fragment.MineFragmentNew4
import com.zaltavia.module_mine.fragment.MineAnswerFragment
import com.zaltavia.module_mine.fragment.MineIdPhotoFragment
import com.zaltavia.module_mine.fragment.MineMarketFragment
import com.zaltavia.module_mine.fragment.RecordListFragment
import com.zaltavia.module_mine.fragment.SkinAnswerMain2Fragment
import com.zaltavia.module_mine.fragment.SkinSign2Fragment
import com.zaltavia.module_mine.fragment.SkinSign3Fragment

/**
 * The module_mine fragments that no screen of the code hosts, each under a route path, so that a
 * main-screen tab whose navigation config names the path shows it.
 */
@Route(path = "/moduleMine/AccessibilityFragment")
class AccessibilityFragmentService : ModuleProvider {
    /**
     * Nothing to set up: the provider holds no state between lookups.
     */
    override fun init(context: Context?) {}

    /**
     * Asks the create() factory on each call; no instance is kept here, so two lookups may yield
     * two fragments.
     */
    override fun getFragment(): Fragment = AccessibilityFragment.create()
}

@Route(path = "/moduleMine/AnswerJzjtFragment")
class AnswerJzjtFragmentService : ModuleProvider {
    override fun init(context: Context?) {}

    /**
     * Built by newInstance(), unlike the create() factories used for the Accessibility, New4 and
     * ID-photo tabs.
     */
    override fun getFragment(): Fragment = AnswerJzjtFragment.newInstance()
}

/** The balance records (category "1"). */
@Route(path = "/moduleMine/RecordListFragment")
class RecordListFragmentService : ModuleProvider {
    override fun init(context: Context?) {}

    /**
     * Both record routes share RecordListFragment and differ only in the category string passed to
     * newInstance.
     */
    override fun getFragment(): Fragment = RecordListFragment.newInstance("1")
}

/** The coin records (any other category). */
@Route(path = "/moduleMine/RecordListFragment/coin")
class CoinRecordListFragmentService : ModuleProvider {
    override fun init(context: Context?) {}

    /**
     * A path suffix gives the coin list its own route while reusing the same fragment class.
     */
    override fun getFragment(): Fragment = RecordListFragment.newInstance("2")
}

@Route(path = "/moduleMine/AnswerChallengeFragment")
class AnswerChallengeFragmentService : ModuleProvider {
    override fun init(context: Context?) {}

    /**
     * Each service pairs one route with one fragment factory, so a new tab needs a new class with
     * a path of its own.
     */
    override fun getFragment(): Fragment = AnswerChallengeFragment.newInstance()
}

@Route(path = "/moduleMine/SkinAnswerMain2Fragment")
class SkinAnswerMain2FragmentService : ModuleProvider {
    override fun init(context: Context?) {}

    override fun getFragment(): Fragment = SkinAnswerMain2Fragment.newInstance()
}

@Route(path = "/moduleMine/SkinSign3Fragment")
class SkinSign3FragmentService : ModuleProvider {
    override fun init(context: Context?) {}

    /**
     * Sign-in skins 2 and 3 are routed here as fragments, while the first sign-in skin is an
     * activity reached by path.
     */
    override fun getFragment(): Fragment = SkinSign3Fragment.newInstance()
}

@Route(path = "/moduleMine/SkinSign2Fragment")
class SkinSign2FragmentService : ModuleProvider {
    override fun init(context: Context?) {}

    override fun getFragment(): Fragment = SkinSign2Fragment.newInstance()
}

@Route(path = "/moduleMine/Mine94Fragment")
class Mine94FragmentService : ModuleProvider {
    override fun init(context: Context?) {}

    override fun getFragment(): Fragment = Mine94Fragment.newInstance()
}

@Route(path = "/moduleMine/Mine96Fragment")
class Mine96FragmentService : ModuleProvider {
    override fun init(context: Context?) {}

    override fun getFragment(): Fragment = Mine96Fragment.newInstance()
}

@Route(path = "/moduleMine/MineFragment7")
class MineFragment7Service : ModuleProvider {
    override fun init(context: Context?) {}

    /**
     * The class name appears in the path verbatim, so renaming the fragment does not change its
     * route.
     */
    override fun getFragment(): Fragment = MineFragment7.newInstance()
}

@Route(path = "/moduleMine/MineFragmentNew4")
class MineFragmentNew4Service : ModuleProvider {
    override fun init(context: Context?) {}

    /**
     * create() is the factory here too, as for AccessibilityFragment and MineIdPhotoFragment.
     */
    override fun getFragment(): Fragment = MineFragmentNew4.create()
}

/** The user's ID-photo orders. */
@Route(path = "/moduleMine/IdPhotoOrderFragment")
class IdPhotoOrderFragmentService : ModuleProvider {
    override fun init(context: Context?) {}

    /**
     * Fully qualified because IdPhotoOrderFragment is not among the imports.
     */
    override fun getFragment(): Fragment = com.zaltavia.module_mine.fragment.IdPhotoOrderFragment.newInstance()
}

@Route(path = "/moduleMine/MineIdPhotoFragment")
class MineIdPhotoFragmentService : ModuleProvider {
    override fun init(context: Context?) {}

    override fun getFragment(): Fragment = MineIdPhotoFragment.create()
}

@Route(path = "/moduleMine/MineMarketFragment")
class MineMarketFragmentService : ModuleProvider {
    override fun init(context: Context?) {}

    override fun getFragment(): Fragment = MineMarketFragment.newInstance()
}

@Route(path = "/moduleMine/MineAnswerFragment")
class MineAnswerFragmentService : ModuleProvider {
    override fun init(context: Context?) {}

    override fun getFragment(): Fragment = MineAnswerFragment.newInstance()
}
