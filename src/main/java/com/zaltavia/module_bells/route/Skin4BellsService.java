package com.zaltavia.module_bells.route;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaltavia.module_bells.fragment.Skin4BellsFragment;

import app.game.base.service.provider.ModuleProvider;

/** Gives the guess-the-ring game (skin 4) as a main-screen tab, the way the guess-idiom services give theirs. */
@Route(name = "猜铃声", path = "/moduleCoreBells/Skin4BellsFragment")
public class Skin4BellsService implements ModuleProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public Fragment getFragment() {
        return Skin4BellsFragment.newInstance();
    }
}
